/*
 * Document view for one customer account. setInput chooses the account and reloads its documents,
 * and newly attached documents are tied to an event made for that account. The list keeps only
 * documents whose event belongs to the account and is not on an order, whether they come from
 * loading or from DAO save notices. Attaching is refused until the account has a DAO key.
 */
package com.belrorex.main.custdocument;

import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.cust.CustDocumentClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.service.exception.FetchException;
import com.belrorex.utils.Convertion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;

public class CustomerDocumentComposite extends AbstractDocumentComposite {

	private static final Logger logger = Logger.getLogger(CustomerDocumentComposite.class); 

	private Composite parent;
	private CustAccountClient account;
	
	public static final String ID = CustomerDocumentComposite.class.getCanonicalName();
	/**
	 * This tag is used for loading documents. The inherited methods keep using the base class's
	 * own TAG.
	 */
	public final ClientTag TAG = ClientPoolTagger.getInstance().createClientTag(ID);

	public CustomerDocumentComposite(Composite _parent) {
		super(_parent);
		parent = _parent;
	}

	/**
	 * Reached only after setInput has stored an account, since refresh is called from there. An
	 * account without an id, not yet saved, gives an empty list.
	 */
	protected List<CustDocumentClient> loadDocuments() {

		if (account.getAccountId() != null) {
			return CustFactory.getInstance().loadAccountDocuments(account.getAccountId(), TAG); 
		}

		return new ArrayList<CustDocumentClient>();
		
	}

	/**
	 * The same account instance causes no reload, and input of any other type leaves the current
	 * account and list as they are.
	 */
	public void setInput(Object input) {
		if (input == account) 
			return;
		if (input instanceof CustAccountClient) {
			account =(CustAccountClient) input;
			refresh();
		}
	}

	@Override
	protected CustEventClient createNewEvent() {

		// The event is marked done at creation and typed as a document event, so it records the
		// attachment itself.
		CustEventClient event = CustFactory.getInstance().createVolatileCustEventClient();
		
		event.setName("Account's Documents");
		event.setDone(true);
		event.setDoneDate(new Date());
		event.setEmpUserOwner(ApplicationContext.getInstance().getSystemUser());
		event.setLuEventType(LuFactory.getInstance().getDocEventType());
		
		event.setCustAccount(account);		
		
		return event;
	}

	@Override
	protected boolean canAttachDocuments() {
		if (account == null) {
			return false;
		}
		
		try {
			
			String daoKey = DaoClientProvider.getInstance().getKey(account);
			
			// A missing key, an empty one or the text "null" counts as an unsaved account.
			if (daoKey == null || daoKey.equals("") || daoKey.equals("null") ) {
				MessageDialog.openWarning(parent.getShell(),"Cannot attach documents", "Save your Customer Account before attaching documents.");
				return false;
			}
			
			return true;
			
		} catch (ClassNotFoundException e) {
			logger.error(e);
			MessageDialog.openError(parent.getShell(), "Fatal Error", "can't work contact IT.");
		}
		
		return false;
	}

	@Override
	protected String getFolder() {
	
		// Files go under the account's creation year and id. For account 17 the folder is
		// "CustAccount/<year>/17/", and uploadFiles appends the file name.
		return "CustAccount/" + Convertion.dateFormatter_yyyy.format(account.getCreatedDate()) + "/" + account.getAccountId() + "/";
	
	}

	@Override
	protected boolean isValidCandidate(CustDocumentClient doc) {
		try {
			if (account == null) {
				return false;
			}
			if (doc.getCustEvent().getCustAccount().getAccountId().equals(account.getAccountId())) {
				// A document is shown only when it belongs to this account and its event is on no
				// order, as loadDocuments lists them.
				if (doc.getCustEvent().getOmOrder() == null) {
					return true;
				}				
			}
		} catch (FetchException e) {
			// A document whose event or account cannot be fetched is treated as not belonging
			// here.
			logger.error(e);
		}
		return false;
	}

}
