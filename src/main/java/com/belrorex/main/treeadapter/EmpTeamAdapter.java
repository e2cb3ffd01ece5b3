/*
 * Gives team nodes the agt_forum_16 icon, and takes labels, colours and fonts unchanged from
 * TreeObjectAdapter.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;

import org.eclipse.jface.resource.ImageDescriptor;

public class EmpTeamAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/agt_forum_16.png");
	}
}
