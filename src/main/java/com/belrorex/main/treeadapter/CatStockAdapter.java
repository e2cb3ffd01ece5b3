/*
 * Gives stock nodes a crate icon and colours their text by the available quantity of the
 * CatStockClient they wrap.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatStockClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.RGB;

public class CatStockAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/SUPPLIERCRATE_SMALL.png");
	}
	
	public RGB getForeground( Object element ){
		// amounts subtracted from white for each component
		int alpha = 0;
		int beta = 0;
		int gamma = 0;
		
		// Any non-zero quantity gives 255-209, 255-71, 255-255 = (46,184,0), green. A quantity of
		// exactly 0 swaps the first two amounts and gives (184,46,0), red.
		if (!((CatStockClient) ((ITreeObject) element).getNodeObject()).getQuantityAvail().equals(0L)){
			alpha=209;
			beta=71;
			gamma=255;
		}
		else {
			alpha=71;
			beta=209;
			gamma=255;	
		}
		
		return new RGB(255-alpha,255-beta,255-gamma);
	}
}
