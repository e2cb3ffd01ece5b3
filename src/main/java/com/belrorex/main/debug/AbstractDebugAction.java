/*
 * A workbench action that shows a system tray icon with the subclass's image and message, opens
 * the subclass's dialog, and then says goodbye from the tray before removing the icon. Subclasses
 * pass the image and message to the constructor. They also supply `getId`, which keys the
 * permission check, and `getBelrorexDialog`, which is called on every run. The action is enabled
 * or disabled on each selection change, based on the lowest bit of the permission value for the
 * current system user.
 */
package com.belrorex.main.debug;

import com.belrorex.data.factory.EmpFactory;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.dirtytools.BelrorexDialog;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public abstract class AbstractDebugAction implements
		IWorkbenchWindowActionDelegate {

	private AbstractDebugAction() {
		// subclasses must give an image and a message
	}
	protected AbstractDebugAction(Image _image, String _message) {
		this();
		this.image = _image;
		this.message = _message;
	}
	
	/**
	 * Component id passed to the permission lookup in `selectionChanged`.
	 */
	protected abstract String getId();
	protected abstract BelrorexDialog getBelrorexDialog();
	private Image image = null;
	private String message = null;
	final static Logger logger = Logger.getLogger(AbstractDebugAction.class);
	
	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	/**
	 * Creates the tray item first, then opens the dialog, then runs the goodbye step on that same
	 * item.
	 */
	public void run(IAction action) {
		TrayItem item = TrayProofOfConcept();
		
		BelrorexDialog dialog = getBelrorexDialog();
		dialog.open(null);

		// item is null when there is no system tray, and disposed when the user hid it, and then the
		// closing tooltip and the wait are skipped.
		if(item !=null && !item.isDisposed()){
			ToolTip tip = new ToolTip(Display.getDefault().getActiveShell(), SWT.ICON_INFORMATION);
			tip.setMessage("ByeBye...");
			tip.setAutoHide(true);
			item.setToolTip(tip);
			tip.setVisible(true);
			// Pumps the SWT event loop until 2000 ms after this point, so the tooltip can appear
			// and the UI keeps responding. The loop sleeps whenever no event is pending.
			long t = System.currentTimeMillis()+2000;
			while (t > System.currentTimeMillis()) {
				if(!Display.getDefault().readAndDispatch()) Display.getDefault().sleep();
			}
			// Removes the icon from the tray, so each run leaves no tray item behind.
			item.dispose();
		}
	}
	
	/**
	 * Shows a system tray item with a tooltip and a popup menu.
	 */
	private TrayItem TrayProofOfConcept(){
		// SWT returns null here on platforms without a system tray, and run then skips its tray
		// steps.
		final Tray tray = Display.getDefault().getSystemTray();
		if (tray == null) {
			logger.warn("The system tray is not available");
			return null;
		}else {
			final TrayItem item = new TrayItem(tray, SWT.NONE);
			item.setToolTipText("C\ufffdtc\ufffdt...");
			item.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					logger.debug("selection");
				}
			});
			item.addListener(SWT.DefaultSelection, new Listener() {
				public void handleEvent(Event event) {
					logger.debug("default selection");
				}
			});
			// The loop runs once and creates a single item labelled "Hide Me0". Choosing it
			// disposes the tray item, which is the disposed case that run checks for.
			final Menu menu = new Menu(Display.getDefault().getActiveShell(), SWT.POP_UP);
			for (int i = 0; i < 1; i++) {
				MenuItem mi = new MenuItem(menu, SWT.POP_UP);
				mi.setText("Hide Me" + i);
				mi.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent event) {
						item.dispose();
					}
				});
			}
			// A menu-detect event on the icon, such as a right click, pops up the menu built
			// above.
			item.addListener(SWT.MenuDetect, new Listener() {
				public void handleEvent(org.eclipse.swt.widgets.Event event) {
					menu.setVisible(true);
				}
			});
			

			item.setImage(image);
			ToolTip tip = new ToolTip(Display.getDefault().getActiveShell(), SWT.ICON_INFORMATION);
			tip.setMessage(message);
			tip.setAutoHide(true);
			item.setToolTip(tip);
			tip.setVisible(true);
			return item;
			
		}
	}

	public void selectionChanged(IAction action, ISelection selection) {
		// Only bit 0 of the permission value counts. For example, 3 enables the action, while 2 or
		// 0 disables it.
		if( (EmpFactory.getInstance().isGuiComponentAllowed(ApplicationContext.getInstance().getSystemUserId().longValue(), getId()) &1) ==0){
			action.setEnabled(false);
		}else {
			action.setEnabled(true);
		}
	}


}
