/*
 * Gives the order tree its colours and font. Order header rows are white with dark red, bold,
 * 8-point text, and detail rows get a light blue background. Other rows are white and keep the
 * viewer's default foreground and font.
 */
package com.belrorex.main.treetools;

import com.belrorex.data.om.OmBuyOrderClient;
import com.belrorex.data.om.OmBuyOrderDetailClient;
import com.swtdesigner.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;

public class TreeOrderDeliveryColorProvider extends
		TreeListObjectViewerColorAdapter {

	@Override
	public Color getBackground(Object element) {
		if (element instanceof OmBuyOrderClient)
			return SWTResourceManager.getColor(SWT.COLOR_WHITE);
		if (element instanceof OmBuyOrderDetailClient)
		{
			return SWTResourceManager.getColor(198, 229, 246);
		}
		return SWTResourceManager.getColor(SWT.COLOR_WHITE);
	}

	@Override
	public Color getForeground(Object element) {
		if (element instanceof OmBuyOrderClient)
			return SWTResourceManager.getColor(SWT.COLOR_DARK_RED);
		// Returning null leaves the viewer's default foreground in place.
		return null;
	}

	@Override
	public Font getFont(Object element) {
		if (element instanceof OmBuyOrderClient)
			return SWTResourceManager.getFont("", 8, SWT.BOLD);
		return null;
	}
}
