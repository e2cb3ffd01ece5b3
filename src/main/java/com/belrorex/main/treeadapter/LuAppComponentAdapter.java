/*
 * Gives app component nodes their own icon, leaving labels, colours and fonts to
 * TreeObjectAdapter.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class LuAppComponentAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/APPCOMPONENT_SMALL.png");
	}
}
