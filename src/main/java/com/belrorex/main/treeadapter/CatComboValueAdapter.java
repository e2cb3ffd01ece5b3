/*
 * Shows combo values with one fixed icon and a background that marks values whose spec is a
 * full-text value.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatComboValueClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.RGB;

public class CatComboValueAdapter extends TreeObjectAdapter
{
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		return Activator.getImageDescriptor("icons/SMALL/SEARCH_COMBO_SMALL.png");
	}
	
	@Override
	public RGB getBackground(Object element)
	{
		try
		{
			// A full-text spec gives the 239,239,239 background. A fetch failure is swallowed
			// without logging, and the value then gets the white background like any other.
			if(((CatComboValueClient)((ITreeObject)element).getNodeObject()).getCatSpec().isFullTextValue())
				return new RGB(239,239,239);
		}
		catch (FetchException e)
		{
		}
		
		return new RGB(255,255,255);
	}
}
