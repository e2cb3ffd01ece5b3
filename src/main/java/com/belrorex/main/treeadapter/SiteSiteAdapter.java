/*
 * Shows site nodes with the same page icon as SitePageAdapter, with all other styling inherited.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class SiteSiteAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("images/PAGE_SMALL.png");
	}
}
