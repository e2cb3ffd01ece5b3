/*
 * Gives app component role nodes their own icon, keeping all other rendering defaults from
 * TreeObjectAdapter.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class LuAppComponentRoleAdapter extends TreeObjectAdapter {	
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/APPCOMPOROLE_SMALL.png");
	}
}
