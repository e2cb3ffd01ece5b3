/*
 * Shows contained products with the plain product icon and colours their text by the state of
 * their basic tree node.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatProductRelationContainClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.RGB;

public class CatProductRelationContainAdapter extends TreeObjectAdapter
{
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		return Activator.getImageDescriptor("icons/SMALL/PRODUCT_SMALL.png");
	}
	
	@Override
	public RGB getForeground(Object element)
	{
		// mélange bleu / rouge
		try
		{
			// The contained product in a last node gives black and in any other node 0xB8,0x00,0x2E.
			// A FetchException gives 0x8A,0x00,0xB8, while other exceptions are not caught here.
			if(((CatProductRelationContainClient)((ITreeObject)element).getNodeObject()).getCatProduct().getCatBasicTree().isLastNode())
				return new RGB(0,0,0);
			else
				return new RGB(0xB8,0x00,0x2E);
		}
		catch (FetchException e)
		{
			return new RGB(0x8A,0x00,0xB8);
		}
	}
}
