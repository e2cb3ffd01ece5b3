/*
 * Gives every node handled here the app-role icon, inheriting label, colour and font behaviour
 * from TreeObjectAdapter.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class EmpAppRoleUserAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/APPROLE_SMALL.png");
	}
}
