/*
 * Gives buy order rows one of two plugin icons, chosen by isEdiBuyOrder, and gives other elements
 * no image. Colours and fonts come from TreeOrderDeliveryColorProvider.
 */
package com.belrorex.main.treetools;

import com.belrorex.data.om.OmBuyOrderClient;
import com.belrorex.main.Activator;
import com.swtdesigner.ResourceManager;

import org.eclipse.swt.graphics.Image;

public class TreeOrderDeliveryColorImageEdiProvider extends
		TreeOrderDeliveryColorProvider {
	@Override
	public Image getImage(Object element) {
		if (element instanceof OmBuyOrderClient) {
		
			if (((OmBuyOrderClient) element).isEdiBuyOrder())
				return ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/EDI_SMALL.png");
			else
				return ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/EDIKO_SMALL.png");
		}
		return null;
	}
}
