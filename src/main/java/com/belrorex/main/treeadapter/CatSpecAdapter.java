/*
 * Shows catalogue specs with an icon for their value kind. Newly imported specs get red text and
 * all others black.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatSpecClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.RGB;

public class CatSpecAdapter extends TreeObjectAdapter
{
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		// The flags are checked in the order combo, multi-value, then text as the default. They
		// are read directly with no fetch, so unlike the search-spec view no exception is caught.
		if (((CatSpecClient)((ITreeObject)o).getNodeObject()).isComboValue())
			return Activator.getImageDescriptor("icons/SMALL/SEARCH_COMBO_SMALL.png");
		else if (((CatSpecClient)((ITreeObject)o).getNodeObject()).isComboMultiValue())
			return Activator.getImageDescriptor("icons/SMALL/SEARCH_MULTI_SMALL.png");
		else
			return Activator.getImageDescriptor("icons/SMALL/SEARCH_TEXT_SMALL.png");
	}
	
	@Override
	public RGB getForeground(Object element)
	{
		if (((CatSpecClient)((ITreeObject)element).getNodeObject()).isNewImportedSpec())
			return new RGB(255,0,0);
		else
			return new RGB(0,0,0);
	}
}
