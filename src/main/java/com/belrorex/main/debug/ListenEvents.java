/*
 * Workbench action that opens the DialogListenEvents dialog, building it on the first run and
 * reusing it afterwards, and that enables itself only for users granted this GUI component.
 */
package com.belrorex.main.debug;

import com.belrorex.data.factory.EmpFactory;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.dialog.DialogListenEvents;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ListenEvents implements IWorkbenchWindowActionDelegate {
	
	private static final String ID = ListenEvents.class.getCanonicalName();
	
	private DialogListenEvents dlg = null;
	
	@Override
	public void dispose() {
	}

	@Override
	public void init(IWorkbenchWindow window) {
	}

	@Override
	public void run(IAction action) {
		if(null == dlg) {
			dlg = new DialogListenEvents();
		}
		
		dlg.open();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Only the lowest bit of the permission value for the current system user and this ID
		// decides: an odd value enables the action, an even one disables it.
		if((EmpFactory.getInstance().isGuiComponentAllowed(ApplicationContext.getInstance().getSystemUserId().longValue(), ID) & 1) == 0) {
			action.setEnabled(false);
		} else {
			action.setEnabled(true);
		}
	}

}
