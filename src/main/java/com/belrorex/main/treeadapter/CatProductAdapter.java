/*
 * Gives product nodes an icon that reflects their description mark. Their text colour reflects
 * whether their basic tree node is a last node.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatProductClient;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.RGB;

public class CatProductAdapter extends TreeObjectAdapter
{
	public CatProductAdapter ()
	{
		super ();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		CatProductClient product = (CatProductClient)((ITreeObject)o).getNodeObject();
		
		// The threshold comes from LuFactory.getDescriptionMarkIceCat(), and a mark equal to it
		// already counts. For example, a mark of 5 against a threshold of 5 gives the OK icon.
		if (product.getDescriptionMark() >= LuFactory.getInstance().getDescriptionMarkIceCat())
			return Activator.getImageDescriptor("icons/SMALL/PRODUCTOK_SMALL.png");
		else
			return Activator.getImageDescriptor("icons/SMALL/PRODUCT_SMALL.png");
	}
	
	@Override
	public RGB getForeground(Object element)
	{
		Object ele = ((ITreeObject)element).getNodeObject();
		// mélange bleu / rouge
		try
		{
			// The unbraced else branches pair by nesting: the first belongs to isLastNode and the
			// second to instanceof. Only a CatProductClient under a last node is black, and any
			// other node object gets 0xB8,0x00,0x2E. Any exception gives 0x8A,0x00,0xB8, whether
			// it is a FetchException or not.
			if(ele instanceof CatProductClient)
				if(((CatProductClient)ele).getCatBasicTree().isLastNode())
					return new RGB(0,0,0);
				else
					return new RGB(0xB8,0x00,0x2E);
			else
				return new RGB(0xB8,0x00,0x2E);
		}
		catch (FetchException e)
		{
			return new RGB(0x8A,0x00,0xB8);
		}
		catch (Exception e)
		{
			return new RGB(0x8A,0x00,0xB8);
		}
	}
}
