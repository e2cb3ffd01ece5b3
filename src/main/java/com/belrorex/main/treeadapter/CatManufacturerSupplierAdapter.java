/*
 * Gives manufacturer-supplier links one fixed icon and a label. The label joins the supplier's
 * name and the manufacturer name that supplier references.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.cat.CatManufacturerSupplierClient;
import com.belrorex.data.cat.CatSupplierClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.eclipse.jface.resource.ImageDescriptor;

public class CatManufacturerSupplierAdapter extends TreeObjectAdapter
{
	public CatManufacturerSupplierAdapter ()
	{
		super ();
	}
	
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		return Activator.getImageDescriptor("icons/SMALL/MANUFSUP_SMALL.png");
	}
	
	@Override
	public String getLabel(Object o)
	{
		ITreeObject object = (ITreeObject)o;
		String name = "";
		
		// The label stays empty unless the node has a parent holding a CatSupplierClient or
		// CatManufacturerClient. A root node or any other kind of parent yields "".
		if(object.getParent() != null)
		{
			if(object.getParent().getNodeObject() instanceof CatSupplierClient || object.getParent().getNodeObject() instanceof CatManufacturerClient)
			{
				try
				{
					// The label reads supplier name, " - ", then the referenced manufacturer, for
					// example "S - M". If either fetch throws, nothing is appended before the
					// catch, so the label is just "<FetchException>".
					name += ((CatManufacturerSupplierClient)((ITreeObject)o).getNodeObject()).getCatSupplier().getName() + " - " + 
							((CatManufacturerSupplierClient)((ITreeObject)o).getNodeObject()).getSupplierReferencedManufacturer();
				}
				catch (FetchException e)
				{
					name += "<FetchException>";
				}
			}
		}
		return name;
	}
}
