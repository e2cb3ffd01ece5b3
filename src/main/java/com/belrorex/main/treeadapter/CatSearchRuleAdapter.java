/*
 * Gives every search-rule node one fixed icon. The constructor only calls super(), and other
 * appearance queries come from TreeObjectAdapter.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class CatSearchRuleAdapter extends TreeObjectAdapter
{
	public CatSearchRuleAdapter ()
	{
		super ();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		return Activator.getImageDescriptor("icons/SMALL/SEARCH_SMALL.png");
	}
}
