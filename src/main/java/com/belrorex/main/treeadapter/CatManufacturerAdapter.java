/*
 * Gives every manufacturer node the same fixed icon; all other appearance queries are left to
 * TreeObjectAdapter.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class CatManufacturerAdapter extends TreeObjectAdapter
{	
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		return Activator.getImageDescriptor("icons/SMALL/MANUFACTURER_SMALL.png");
	}
}
