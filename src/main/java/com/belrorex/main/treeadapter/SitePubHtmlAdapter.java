/*
 * Gives HTML publication nodes their own icon, leaving labels, colours and fonts to
 * TreeObjectAdapter.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class SitePubHtmlAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/PUBHTML_SMALL.png");
	}
}
