/*
 * Opens the workbench About dialog and is created under its own class name as id, so the inherited
 * permission mask decides whether it starts enabled.
 */
package com.belrorex.main.action;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Opens the workbench About dialog, subject to the same permission check as every
 * BelrorexAllowedAction.
 */
public class AboutAction extends BelrorexAllowedAction {
	public static final String ID = AboutAction.class.getCanonicalName();

	public AboutAction() {
		super(ID);
	}

	public String getToolTipText() {
		return "About";
	}

	public ImageDescriptor getImageDescriptor() {
		return AbstractUIPlugin.imageDescriptorFromPlugin("com.belrorex.main", "images/images/about.png");
	}

	public void run() {
		// A new About action is built from the factory on each run and run at once, so it targets
		// the window active at that moment.
		ActionFactory.ABOUT.create(
                PlatformUI.getWorkbench().getActiveWorkbenchWindow()).run();

	}
}
