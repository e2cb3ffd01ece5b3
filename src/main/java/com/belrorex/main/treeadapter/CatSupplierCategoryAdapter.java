/*
 * Shows supplier-category nodes with a crate icon and a label built from the
 * CatSupplierCategoryClient. The label holds its supplier name, category code, description and
 * linked basic tree id. The text colour flags categories whose basic tree is the factory's default
 * basic tree.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatSupplierCategoryClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.RGB;

public class CatSupplierCategoryAdapter extends TreeObjectAdapter {
	private static final Logger logger = Logger.getLogger(CatSupplierCategoryAdapter.class);
	
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/SUPPLIERCRATE_SMALL.png");
	}
	
	public String getLabel( Object o ){
		String label = "";
		try
		{
			// Each part is appended in turn, so a failure part-way keeps the text already built.
			// For example, supplier "Acme", code "X12", description "Cables" and tree 42 give
			// "Acme (X12) Cables -> (BT:42)".
			label += ((CatSupplierCategoryClient) ((ITreeObject) o).getNodeObject()).getCatSupplier().getName();
			label += " (";
			label += ((CatSupplierCategoryClient) ((ITreeObject) o).getNodeObject()).getSupplierCategory();
			label += ") ";
			label += ((CatSupplierCategoryClient) ((ITreeObject) o).getNodeObject()).getDescription();
			label += " -> " + "(BT:";
			label += ((CatSupplierCategoryClient) ((ITreeObject) o).getNodeObject()).getCatBasicTree().getBasicTreeId();
		}
		catch( FetchException e ){
			// A fetch failure adds "NotFetched" after the partial text. Any other exception is
			// only logged and adds nothing.
			label += "NotFetched";
			logger.error("", e);
		}
		catch( Exception e ){
			logger.error("", e);
		}
		// The closing parenthesis is added on every path, so it pairs with "(BT:" only when the
		// build reached that step.
		label += ")";
		
		return label;
	}
	
	public RGB getForeground( Object element ){
		// amounts subtracted from white for each component
		int alpha = 255;
		int beta = 255;
		int gamma = 255;
		
		// Black (0,0,0) is kept when the category's basic tree differs from the default one. A
		// match or a fetch failure both give 255-71, 255-209, 0 = (184,46,0).
		try {
			if (!((CatSupplierCategoryClient) ((ITreeObject) element).getNodeObject()).getCatBasicTree()
				.equals(CatFactory.getInstance().getDefaultBasicTree())){
			}
			else {
				alpha=71;
				beta=209;
				gamma=255;	
			}
		} catch (FetchException e) {
			logger.error("",e);
			alpha=71;
			beta=209;
			gamma=255;	
		}
		
		return new RGB(255-alpha,255-beta,255-gamma);
	}
}
