/*
 * A clickable button made of a Composite holding an image Label above a text Label, drawn over a
 * plugin background image. Each constructor calls createContent first and then sets the image and
 * text, and each of those setters resizes the composite to its preferred size. Mouse listeners are
 * registered on the composite and on both labels, so a click or hover anywhere on the button
 * reaches them.
 */
package com.belrorex.main.swt;

import com.belrorex.main.Activator;
import com.swtdesigner.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class ButtonBelrorex extends Composite {

	GridLayout gl;
	Label img;
	Label lbl;
	
	public ButtonBelrorex(Composite parent, int style) {
		super(parent, style);
		
		createContent();
	}


	public ButtonBelrorex(Composite parent, int style, String label) {
		super(parent, style);
		
		createContent();
		setLabel(label);
	}

	public ButtonBelrorex(Composite parent, int style, String label, Image image, boolean enable) {
		super(parent, style);
		
		createContent();
		
		// A disabled button shows the disabled background and ignores input through
		// setEnabled(false).
		if(! enable) {
			setEnabled(false);
			setBackgroundImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/bg_btn_disable.png"));
			// When disabled, a grayed copy of the given image is shown on the disabled background;
			// the button disposes of the copy with itself.
			final Image gray = new Image(Display.getDefault(), image, SWT.IMAGE_GRAY);
			setImage(gray);
			addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent _event) {
					gray.dispose();
				}
			});
		} else {
			setBackgroundImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/bg_btn.png"));
			setImage(image);
		}
		setLabel(label);		
	}
	
	private void createContent() {
		gl = new GridLayout(1, false);
		gl.verticalSpacing = 0;
		gl.marginWidth = 2;
		gl.marginHeight = 2;
		this.setLayout(gl);
		
		// INHERIT_DEFAULT lets the labels show the composite's background image instead of
		// painting their own background.
		this.setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		img = new Label(this, SWT.CENTER);
		// Both labels share the single column, centered and stacked; verticalSpacing 0 keeps the
		// text directly under the image.
		img.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));
		
		lbl = new Label(this, SWT.LEFT);
		lbl.setLayoutData(new GridData(SWT.CENTER, SWT.TOP, true, false));		
	}
	
	@Override
	public void addMouseListener(MouseListener listener) {
		// The listener is added to the children too, because a click on a Label is not delivered
		// to its parent composite.
		super.addMouseListener(listener);
		img.addMouseListener(listener);
		lbl.addMouseListener(listener);
	}

	@Override
	public void addMouseTrackListener(MouseTrackListener listener) {
		super.addMouseTrackListener(listener);
		img.addMouseTrackListener(listener);
		lbl.addMouseTrackListener(listener);
	}
	
	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
	}

	@Override
	public void setBackgroundImage(Image bg) {
		super.setBackgroundImage(bg);
	}
	
	public void setImage(Image image) {
		img.setImage(image);
		// After a new image, the label and then the whole composite are resized to their preferred
		// size.
		img.setSize(img.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		super.setSize(super.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	public void setLabel(String label) {
		lbl.setText(label);
		lbl.setSize(lbl.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		super.setSize(super.computeSize(SWT.DEFAULT, SWT.DEFAULT));		
	}
	
	@Override
	public void setLayoutData(Object ld) {
		super.setLayoutData(ld);
	}

	@Override
	public void setFont(Font font) {
		// Font and foreground go only to the text label; the composite itself keeps its own font
		// and color.
		lbl.setFont(font);
	}

	@Override
	public void setForeground(Color color) {
		lbl.setForeground(color);
	}

}
