/*
 * Picks a status icon for each buy order row of the order tree; colours and fonts come from
 * TreeOrderDeliveryColorProvider.
 */
package com.belrorex.main.treetools;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.om.OmBuyOrderClient;
import com.belrorex.main.Activator;
import com.swtdesigner.ResourceManager;

import org.apache.log4j.Logger;
import org.eclipse.swt.graphics.Image;

/**
 * Provide Image for Order Tree View
 *
 */

public class TreeOrderDeliveryColorImageProvider extends TreeOrderDeliveryColorProvider{

	private static final Logger logger = Logger.getLogger(TreeOrderDeliveryColorImageProvider.class);
	@Override
	public Image getImage(Object element) {
		if (element instanceof OmBuyOrderClient) {
			try 
			{
        OmBuyOrderClient bo = ((OmBuyOrderClient) element);
				
				// The checks run in order and the first match wins. Each compares the current
				// status with a value from LuFactory; a status that matches none falls through to
				// the isReady4Wip test.
				if (bo.getCurrentStatut().equals(LuFactory.getInstance().getBuyOrderStatutReadyToPrint()))
						return ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/PRINTOK_SMALL.png");
				if (bo.getCurrentStatut().equals(LuFactory.getInstance().getBuyOrderStatutSourced()))
					return ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/SUPPLIERCRATE_SMALL.png");
			if (bo.getCurrentStatut().equals(LuFactory.getInstance().getBuyOrderStatutDelivered()))
				  return ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/DELIVERED_SMALL.png");
			if (bo.getCurrentStatut().equals(LuFactory.getInstance().getBuyOrderStatutSupplierReceived()))
						return ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/DELIVERY_SMALL.png");
		
				if (bo.isReady4Wip())
					return ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/CANCEL_SMALL.png");
		
			} catch (Exception e) {
				// Any exception, including a null current status failing the equals call, is
				// logged and shown as its own icon.
				logger.error("",e);
				return ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/BUG_SMALL.png");
			}

		}
		// Non-order elements, and orders that match no case, get no image.
		return null;
	}
}
