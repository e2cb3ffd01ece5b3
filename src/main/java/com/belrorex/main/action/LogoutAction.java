/*
 * Permission-gated action whose run hands logout to the ReadRegistry singleton; the window passed
 * to the constructor is not stored.
 */
package com.belrorex.main.action;

import com.belrorex.main.ReadRegistry;

import org.eclipse.ui.IWorkbenchWindow;

public class LogoutAction extends BelrorexAllowedAction {
	public static final String ID = LogoutAction.class.getCanonicalName();

	public LogoutAction(final IWorkbenchWindow window) {
		super(ID);
	}

	public void dispose() {
	}


	public void run() {
		ReadRegistry.getInstance().logout();
	}
}
