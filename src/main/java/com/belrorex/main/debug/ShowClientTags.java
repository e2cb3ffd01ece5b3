/*
 * Debug action whose base class takes its icon, welcome text, ID and dialog from here; each
 * getBelrorexDialog call builds a new DialogTaggedIClients on the currently active shell.
 */
package com.belrorex.main.debug;

import com.belrorex.main.Activator;
import com.belrorex.main.dirtytools.BelrorexDialog;
import com.swtdesigner.ResourceManager;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Action opening a dialog to display ClientTags
 */
public class ShowClientTags extends AbstractDebugAction implements IWorkbenchWindowActionDelegate{

	public static final String ID = ShowClientTags.class.getCanonicalName();
	
	public ShowClientTags() {
		super(ResourceManager.getImage(Activator.getImageDescriptor("icons/SMALL/plumator.gif")), "Welcome in the plumator !!!\n...C\ufffdtc\ufffdt");
	}

	@Override
	protected String getId() {
		return ID;
	}

	@Override
	protected BelrorexDialog getBelrorexDialog() {
		return new DialogTaggedIClients(Display.getDefault().getActiveShell());
	}
	
}
