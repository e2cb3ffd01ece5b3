/*
 * Expands every node of the tree viewer given at construction; its class name is its id, so the
 * inherited permission check decides whether it starts enabled.
 */
package com.belrorex.main.action;

import com.belrorex.main.Activator;

import org.eclipse.jface.viewers.TreeViewer;

public class ExpandAllAction extends BelrorexAllowedAction {
	public static final String ID = ExpandAllAction.class.getCanonicalName();

	private TreeViewer viewer;

	public ExpandAllAction(TreeViewer _viewer) {
		super(ID);
		this.viewer = _viewer;
		this.setText("&Expand All");
		this.setToolTipText("Expand All");
		this.setImageDescriptor(Activator.getImageDescriptor("icons/SMALL/EXPAND_SMALL.png"));
	}


	public void run() {
		this.viewer.expandAll();
	}
}
