/*
 * Gives local-product nodes an icon and text colour taken from the catalogue product they wrap,
 * which is reached through getCatProduct(). Both methods need that fetch to succeed to show
 * anything but their fallback.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatProductLocalClient;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.RGB;

public class CatProductLocalAdapter extends TreeObjectAdapter
{
	private static final Logger logger = Logger.getLogger(CatProductLocalAdapter.class);
	
	public CatProductLocalAdapter ()
	{
		super ();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		CatProductLocalClient product = (CatProductLocalClient)((ITreeObject)o).getNodeObject();
		
		try
		{
			// The OK icon requires the wrapped product's mark to reach LuFactory's threshold. A
			// fetch failure is logged and then, like a low mark, falls through to the plain icon.
			if (product.getCatProduct().getDescriptionMark() >= LuFactory.getInstance().getDescriptionMarkIceCat())
				return Activator.getImageDescriptor("icons/SMALL/PRODUCTOK_SMALL.png");
		}
		catch (FetchException e)
		{
			logger.error("", e);
		}
		return Activator.getImageDescriptor("icons/SMALL/PRODUCT_SMALL.png");
	}
	
	@Override
	public RGB getForeground(Object element)
	{
		Object ele = ((ITreeObject)element).getNodeObject();
		
		// mélange bleu / rouge
		try
		{
			// Black appears only when the wrapped product's basic tree node is a last node, and
			// any other node object gets 0xB8,0x00,0x2E. A FetchException or any other exception
			// gives 0x8A,0x00,0xB8.
			if(ele instanceof CatProductLocalClient)
			{
				if(((CatProductLocalClient)ele).getCatProduct().getCatBasicTree().isLastNode())
					return new RGB(0,0,0);
				else
					return new RGB(0xB8,0x00,0x2E);
			}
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
