/*
 * Gives nodes handled here the home icon, and takes labels and styling from TreeObjectAdapter.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class StringAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/HOME_SMALL.png");
	}
}
