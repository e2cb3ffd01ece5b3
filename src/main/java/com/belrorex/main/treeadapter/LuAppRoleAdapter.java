/*
 * Shows app role nodes with the same APPROLE icon that EmpAppRoleUserAdapter uses, with other
 * styling inherited.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class LuAppRoleAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/APPROLE_SMALL.png");
	}
}
