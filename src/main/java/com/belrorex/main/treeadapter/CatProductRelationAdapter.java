/*
 * Shows related products with the plain product icon and colours them by whether their basic tree
 * node is a last node.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatProductRelationClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.RGB;

public class CatProductRelationAdapter extends TreeObjectAdapter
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
			// The colour is black when the relation's product is in a last node and 0xB8,0x00,0x2E
			// otherwise, with 0x8A,0x00,0xB8 on a fetch failure. Only FetchException is caught, so
			// the node object must be a CatProductRelationClient.
			if(((CatProductRelationClient)((ITreeObject)element).getNodeObject()).getCatProduct().getCatBasicTree().isLastNode())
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
