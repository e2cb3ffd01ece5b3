/*
 * Collapses every node of the tree viewer given at construction; its class name is its id, so the
 * inherited permission check decides whether it starts enabled.
 */
package com.belrorex.main.action;

import com.belrorex.main.Activator;

import org.eclipse.jface.viewers.TreeViewer;

public class CollapseAllAction extends BelrorexAllowedAction {
	public static final String ID = CollapseAllAction.class.getCanonicalName();

	private TreeViewer viewer;

	public CollapseAllAction(TreeViewer _viewer) {
		super(ID);
		this.viewer = _viewer;
		this.setText("&Collapse All");
		this.setToolTipText("Collapse All");
		this.setImageDescriptor(Activator.getImageDescriptor("icons/SMALL/COLLAPSE_SMALL.png"));
	}


	public void run() {
		this.viewer.collapseAll();
	}
}
