/*
 * Save action whose enabled state follows the view's DirtyControler: it subscribes in the
 * constructor and recomputes enabled as allowed and dirty on each notification from a
 * DirtyControler. Running it calls the view's saveAction under a busy cursor.
 */
package com.belrorex.main.dirtytools;

import com.belrorex.main.Activator;
import com.belrorex.main.action.BelrorexAllowedAction;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

public class SaveAction extends BelrorexAllowedAction
	implements Observer
{
	public static final String ID = SaveAction.class.getCanonicalName();
	private ISaveCancelActionGui view;
	
	public SaveAction(ISaveCancelActionGui saveView)
	{
		super(ID);
		setText("Save");
		setToolTipText("Save");
		setImageDescriptor(Activator.getImageDescriptor("icons/SMALL/SAVE_SMALL.png"));
		view = saveView;
		view.getDirtyControler().addObserver(this);
		resetMenu();
	}
	
	public void run() {
		BusyIndicator.showWhile( Display.getCurrent(), 
				new Runnable()
					{
						public void run()
						{
							// Enabled state is recomputed only after a successful save; a false
							// result leaves it unchanged.
							if(view.saveAction()){
								resetMenu(); // You can disable since it has been saved
							}
						}
					});
	}

	//To Dirty control the save menu
	public void update(Observable o, Object arg) {
		if( o instanceof DirtyControler){
			resetMenu();
		}
	}
	
	void resetMenu() {
		setEnabled(  isAllowed() && view.getDirtyControler().isDirty());
	}
}
