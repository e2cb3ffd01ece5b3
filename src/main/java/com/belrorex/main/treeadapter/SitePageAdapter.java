/*
 * Gives site page nodes an icon loaded from images/ rather than icons/SMALL, with other styling
 * inherited.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class SitePageAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("images/PAGE_SMALL.png");	
	}
}
