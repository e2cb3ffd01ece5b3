package com.belrorex.main.dirtytools;

import com.swtdesigner.ResourceManager;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Mirrors an Action's text, image and enabled state onto a plain SWT Button, so the button follows
 * later changes made through the action.
 */
public class ActionButton implements IPropertyChangeListener {

	private Button button;

	public ActionButton(Composite parent,Action action) {
		super();
		this.button=new Button(parent,action.getStyle());
		// The button only reacts to changes made after this point; current text and image must be
		// set by the caller.
		action.addPropertyChangeListener(this);
	}
	@Override
	public void propertyChange(PropertyChangeEvent event) {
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
