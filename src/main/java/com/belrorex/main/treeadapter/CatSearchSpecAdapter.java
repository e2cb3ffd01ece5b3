/*
 * Styles search-spec nodes. The icon follows the kind of the linked spec: combo, multi-value combo
 * or plain text, with an error icon when the spec cannot be fetched. The label and font call
 * getId().getSpecId() only to see whether it throws FetchException. A failing spec gets an "E>"
 * prefix and an italic font, and a working one its plain name and a normal font.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatSearchSpecClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

public class CatSearchSpecAdapter extends TreeObjectAdapter
{
	private static final Logger logger = Logger.getLogger(CatSearchSpecAdapter.class);
	
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		try
		{
			// Combo is tested before multi-value, so a spec that reports both gets the combo icon.
			// A spec that reports neither reaches the text icon after the try.
			if (((CatSearchSpecClient)((ITreeObject)o).getNodeObject()).getCatSpec().isComboValue())
				return Activator.getImageDescriptor("icons/SMALL/SEARCH_COMBO_SMALL.png");
			else if (((CatSearchSpecClient)((ITreeObject)o).getNodeObject()).getCatSpec().isComboMultiValue())
				return Activator.getImageDescriptor("icons/SMALL/SEARCH_MULTI_SMALL.png");
		}
		catch (FetchException e)
		{
			logger.error("", e);
			return Activator.getImageDescriptor("icons/SMALL/ERROR_SMALL.png");
		}

		return Activator.getImageDescriptor("icons/SMALL/SEARCH_TEXT_SMALL.png");
	}
	
	@Override
	public String getLabel(Object o)
	{
		String name = "";
		
		// a spec that cannot be fetched is flagged with "E>"
		try
		{
			((CatSearchSpecClient)((ITreeObject)o).getNodeObject()).getId().getSpecId();
		}
		catch (FetchException e)
		{
			name += "E>";
		}
		
		name += ((ITreeObject)o).getName();
		
		return name;
	}
	
	@Override
	public FontData getFont(Object element)
	{
		try
		{
			((CatSearchSpecClient)((ITreeObject)element).getNodeObject()).getId().getSpecId();
		 	// The fetched id is discarded; only reaching this line without an exception selects
		 	// the normal font.
		 	return new FontData("", 8, SWT.NORMAL);
		}
		catch (FetchException e)
		{
			// This failure is logged as a warning, while the icon path logs the same kind of
			// failure as an error.
			logger.warn("", e);
			return new FontData("", 8, SWT.ITALIC);
		}
	}
}
