/*
 * Wraps an SWT button around a JFace action so the button follows the action. The constructor
 * picks a check, radio or push button from the action's style and registers the wrapper as a
 * property listener on the action. Later changes to the action's text, image or enabled state are
 * copied onto the button, but none of them is copied at construction, so callers must set the
 * button's first state themselves.
 */
package com.belrorex.main.dirtytools;

import com.swtdesigner.ResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ActionButton implements IPropertyChangeListener {

	private Button button;

	public ActionButton(Composite parent,final Action action) {
		super();
		// The action's styles are IAction constants, not SWT button styles.
		this.button=new Button(parent,action.getStyle()==IAction.AS_CHECK_BOX ? SWT.CHECK : action.getStyle()==IAction.AS_RADIO_BUTTON ? SWT.RADIO : SWT.PUSH);
		action.addPropertyChangeListener(this);
		// The action may outlive the button, so the button stops following it once disposed.
		this.button.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent _event) {
				action.removePropertyChangeListener(ActionButton.this);
			}
		});
	}
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// Only these three properties are handled, so changes such as the checked state or tool
		// tip leave the button as it is; each new value is cast to the type its property carries:
		// String, ImageDescriptor or Boolean.
		if(event.getProperty().equals(Action.TEXT)) {
			button.setText((String)event.getNewValue());
		} else if(event.getProperty().equals(Action.IMAGE)) {
			button.setImage(ResourceManager.getImage((ImageDescriptor)event.getNewValue()));
		} else if(event.getProperty().equals(Action.ENABLED)) {
			button.setEnabled((Boolean)event.getNewValue());
		}
	}
	public Button getButton() {
		return button;
	}

}
