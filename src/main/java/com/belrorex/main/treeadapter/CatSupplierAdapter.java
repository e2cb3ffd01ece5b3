/*
 * Renders supplier nodes with a supplier icon and picks their font from their children. A leaf
 * node gets the normal font. Otherwise the font is italic when a CatManufacturerSupplierClient
 * child points at the supplier from CatFactory.getCnetSupplier(), and bold when no child does.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatManufacturerSupplierClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

public class CatSupplierAdapter extends TreeObjectAdapter {
	private static final Logger logger = Logger.getLogger(CatSupplierAdapter.class);
	
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/SUPPLIER_SMALL.png");
	}
	
	public FontData getFont( Object o ){
		ITreeObject[] enfants = ((ITreeObject) o).getChildren();
		// A node with no children keeps the plain 8-point font and skips the scan.
		if (enfants.length==0){
			return new FontData("",8,SWT.NORMAL);
		}

		boolean catalSupplier = false;
		for (ITreeObject enfant : enfants){
			if (enfant.getNodeObject() instanceof CatManufacturerSupplierClient){
				try{
					// Each matching child overwrites the flag, so the loop must stop at the first
					// match. A fetch failure is logged and leaves the flag false, because it can
					// only still be false at that point.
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
		
		// Children that are not CatManufacturerSupplierClient are ignored, so a node with children
		// but no matching supplier ends up bold.
		int style = SWT.BOLD;
		if (catalSupplier){
			style = SWT.ITALIC;
		}
		return new FontData("",8,style);
	}
}
