/*
 * Pairs a JFace menu manager with the viewer whose control gets its context menu;
 * BelrorexDialog.open builds the menu from one and sets it on the other.
 */
package com.belrorex.main.dirtytools;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.Viewer;

public class ContexteMenu {

	private MenuManager menu = null;
	private Viewer viewer;

	public ContexteMenu(MenuManager _menu, Viewer _viewer) {
		this.menu = _menu;
		this.viewer = _viewer;
	}
	
	public MenuManager getMenuManager() {
		return this.menu;
	}

	public Viewer getViewer() {
		return this.viewer;
	}


}
