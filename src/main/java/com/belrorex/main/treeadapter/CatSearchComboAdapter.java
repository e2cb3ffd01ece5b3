/*
 * Styles search-combo nodes entirely from isSelectable(). Selectable combos get the green icon,
 * normal font and black text. The others get the red icon, italic font and light grey 180,180,180
 * text. Each method reads the flag on its own, so the three results agree only while the flag does
 * not change between calls.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatSearchComboClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class CatSearchComboAdapter extends TreeObjectAdapter
{
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		if (((CatSearchComboClient)((ITreeObject)o).getNodeObject()).isSelectable())
			return Activator.getImageDescriptor("icons/SMALL/GREEN_SMALL.png");
		else
			return Activator.getImageDescriptor("icons/SMALL/RED_SMALL.png");
	}
	
	@Override
	public FontData getFont(Object element)
	{
		if (((CatSearchComboClient)((ITreeObject)element).getNodeObject()).isSelectable())
			return new FontData("", 8, SWT.NORMAL);
		else
			return new FontData("", 8, SWT.ITALIC);
	}
	
	@Override
	public RGB getForeground(Object element)
	{
		if (((CatSearchComboClient)((ITreeObject)element).getNodeObject()).isSelectable())
			return new RGB(0,0,0);
		else
			return new RGB(180,180,180);
	}
}
