/*
 * Debug action that supplies AbstractDebugAction with the volatile icon, a welcome text, its ID
 * and a factory for DialogVolatiles.
 */
package com.belrorex.main.debug;

import com.belrorex.main.Activator;
import com.belrorex.main.dirtytools.BelrorexDialog;
import com.swtdesigner.ResourceManager;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Action opening DialogVolatiles to control and monitor Volatiles in client pools
 */
public class ShowVolatiles extends AbstractDebugAction implements IWorkbenchWindowActionDelegate{

	public static final String ID = ShowVolatiles.class.getCanonicalName();
	
	public ShowVolatiles() {
		super(ResourceManager.getImage(Activator.getImageDescriptor("icons/SMALL/volatile.gif")), "Welcome in the henhouse !!!\n...C\ufffdtc\ufffdt");
	}

	@Override
	protected String getId() {
		return ID;
	}

	@Override
	protected BelrorexDialog getBelrorexDialog() {
		// A fresh dialog is built on every call, parented to whichever shell is active at that
		// moment.
		return new DialogVolatiles(Display.getDefault().getActiveShell());
	}
	
}
