/*
 * Action that discards pending changes of an ISaveCancelActionGui. It observes the view's
 * DirtyControler and stays enabled only while the action is allowed and the controller reports
 * dirty. run calls the view's cancelUpdateAction under a busy cursor, then recomputes enablement.
 */
package com.belrorex.main.dirtytools;

import com.belrorex.main.Activator;
import com.belrorex.main.action.BelrorexAllowedAction;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

public class CancelAction extends BelrorexAllowedAction implements Observer {

	public static final String ID = "com.belrorex.main.dirtyTools.CancelSaveAction";

	
	
	private ISaveCancelActionGui view;
	

	public CancelAction(ISaveCancelActionGui v) {
		super(ID);
		this.setText("Cancel changes");
		this.setToolTipText("Cancel changes");
		this.setImageDescriptor(Activator.getImageDescriptor("icons/SMALL/CANCEL_SMALL.png"));
		this.view = v;
		this.view.getDirtyControler().addObserver(this);
		// Sets the first enabled state, since no notification has arrived yet.
		resetMenu();
	}

	@Override
	public void run() {
		BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
			@Override
			public void run() {
					view.cancelUpdateAction();
					resetMenu();
			}
		});
	}

	@Override
	public void update(Observable o, Object arg) {
		if(o instanceof DirtyControler) {
			resetMenu();
		}
	}

	void resetMenu() {
		setEnabled(isAllowed() && view.getDirtyControler().isDirty());
	}

}
