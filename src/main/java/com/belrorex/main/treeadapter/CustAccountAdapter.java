/*
 * Renders customer account nodes. The icon shows whether the CustAccountClient's current category
 * is the prospect category from LuFactory. The font follows the same child scan used for supplier
 * nodes: italic when a CatManufacturerSupplierClient child refers to CatFactory's Cnet supplier,
 * otherwise bold, or normal for a leaf.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatManufacturerSupplierClient;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

public class CustAccountAdapter extends TreeObjectAdapter {
	private static final Logger logger = Logger.getLogger(CustAccountAdapter.class);

	public ImageDescriptor getImageDescriptor(Object o){
		try {
			// Categories are compared by id with equals, so any category object carrying the
			// prospect id counts as prospect.
			Long accountCategoryId = ((CustAccountClient)((ITreeObject)o).getNodeObject()).getCurrentCategory().getAccountCategoryId();
			if(accountCategoryId.equals(LuFactory.getInstance().getAccountCategoryProspect().getAccountCategoryId())){
				return Activator.getImageDescriptor("icons/SMALL/PROSPECT_SMALL.png");
			}
		} catch (FetchException e) {
			logger.error("", e);
		}
		// Non-prospect accounts and fetch failures both fall through to the customer icon.
		return Activator.getImageDescriptor("icons/SMALL/CUSTOMER_SMALL.png");
	}
	
	public FontData getFont( Object o ){
		// Leaf accounts get the normal font. Otherwise the first child whose supplier matches
		// stops the scan, and a failed fetch is logged and treated as no match.
		ITreeObject[] enfants = ((ITreeObject) o).getChildren();
		if (enfants.length==0){
			return new FontData("",8,SWT.NORMAL);
		}

		boolean catalSupplier = false;
		for (ITreeObject enfant : enfants){
			if (enfant.getNodeObject() instanceof CatManufacturerSupplierClient){
				try{
					catalSupplier = ((CatManufacturerSupplierClient)enfant.getNodeObject()).getCatSupplier().equals(CatFactory.getInstance().getCnetSupplier());
				}
				catch(FetchException e){
					logger.error("",e);
				}
				if (catalSupplier){
					break;
				}
			}
		}
		
		// Accounts with children but no matching supplier are shown bold.
		int style = SWT.BOLD;
		if (catalSupplier){
			style = SWT.ITALIC;
		}
		return new FontData("",8,style);
	}
}
