/*
 * Checks, on the UI thread, whether a SIRET already belongs to a customer group other than the
 * given account's own group, and tells the user in a message dialog when it does. Both lookups go
 * through CustFactory under a client tag that is created for each call, named with the class name
 * plus the current time, and removed in the finally block.
 */
package com.belrorex.main.dialog;

import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.service.exception.FetchException;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class InputValidations {

	public static final String ID = InputValidations.class.getCanonicalName();
	
	/**
	 * Check if the siret is already in use
	 * @param siret
	 * @param custAccountBusiness
	 * @return
	 * @throws FetchException
	 */
	public static boolean isValidSiret(String siret, CustAccountClient custAccountBusiness) throws FetchException{
		
		/*
		 * 
		 * On va checker si le siret est pas assign au mÃªme groupId
		 * 
		 */
		ClientTag tag = ClientPoolTagger.getInstance().createClientTag(ID+System.currentTimeMillis());
		try{
			List<Long> groupeIdz = CustFactory.getInstance().loadCustGroupIdBySiret(siret, tag);
			
			if( groupeIdz == null ){
				// A null result is treated as a failure: an error dialog is shown and false is
				// returned.
				MessageDialog.openError(Display.getCurrent().getActiveShell(), "Unexpected error", "Please contact IT : loadCustGroupIdBySiret return null");
				return false;
			}
			
			
			// Example: the SIRET is found in groups [7, 12] and the account's group is 7, so
			// groupIdzFound becomes [12] and the SIRET is reported as in use. If it is found only
			// in [7], the result is true.
			Long cabGroupId = custAccountBusiness.getCustGroup().getGroupId();
			List<Long> groupIdzFound = new LinkedList<Long>();
			for( Long gID : groupeIdz ){
				if ( ! gID.equals(cabGroupId) ){
					groupIdzFound.add(gID);
				}
			}	
							
			
			if (groupIdzFound.size() == 0){
				return true;
			}else{	
	
				// Only accounts in the other groups are loaded, and each becomes one " * name :
				// accountId" line of the message.
				List<CustAccountClient> custAccountList = CustFactory.getInstance().loadCustAccountByGroupIds(groupIdzFound, siret, tag);
				StringBuffer msg = new StringBuffer();
				for( CustAccountClient cac : custAccountList  ){
					msg.append(" * ").append(cac.getName()).append(" : ").append(cac.getAccountId()).append("\n");
				}
				
				siretAlreadyInUse(siret,msg.toString() );
				return false;
			}
		}finally{
			ClientPoolTagger.getInstance().removeTag(tag);
		}
	}
	
	/**
	 * Display.getCurrent() returns a display only on the UI thread, so this method and
	 * isValidSiret must be called from it.
	 */
	private static void siretAlreadyInUse(String siret,String msg){
		MessageDialog.openInformation(Display.getCurrent().getActiveShell(), "Siret already used.", 
				new StringBuilder("The SIRET ID (").append(siret).append(") is already used in :\n").append(msg).toString());
		
	}
	

}
