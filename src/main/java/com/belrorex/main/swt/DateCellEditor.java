/*
 * Edits a Date in a table cell with a DateChooserCombo. Key presses in the combo go through
 * handleKey to CellEditor's keyReleaseOccured, whose default handling applies the value on Return
 * and cancels on Escape.
 */
package com.belrorex.main.swt;

import java.util.Date;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class DateCellEditor extends CellEditor {

	final static Logger LOGGER = Logger.getLogger(DateCellEditor.class);
	
	public DateCellEditor(Composite parent) {
		super(parent);
		
	}

	void handleKey(KeyEvent e) {
		LOGGER.info("#################### extracted Code:" + e.keyCode);
		// Every pressed key is passed on as if released, so CellEditor's own key handling runs on
		// key press.
		keyReleaseOccured(e);
	}

	@Override
	protected Control createControl(Composite parent) {
		DateChooserCombo dcc = new DateChooserCombo(parent, SWT.NONE) {
		};
		dcc.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				LOGGER.info("#################### keyPressed Code:" + e.keyCode);
				handleKey(e);

				if (getControl() != null && !getControl().isDisposed()) {
					return;
				}
			}
		});
		dcc.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
//			IF THE TRAVERSAL IS TRAVERSE_ESCAPE OR TRAVERSE_RETURN
//			WE CANCEL IT
				if (e.detail == SWT.TRAVERSE_ESCAPE || e.detail == SWT.TRAVERSE_RETURN) {
					e.doit = false;
				}
			}
		});

		return dcc;
	}
	
	@Override
	public void setFocus() {
		super.setFocus();
	}

	@Override
	protected Object doGetValue() {
			return ((DateChooserCombo)getControl()).getValue();
	}

	@Override
	protected void doSetFocus() {
			if (getControl() != null) {
				getControl().setFocus();
			}
	}

	@Override
	protected void doSetValue(Object value) {
		((DateChooserCombo)getControl()).setValue((Date)value);
	}

	@Override
	public LayoutData getLayoutData() {
		LayoutData result = new LayoutData();
		Control control = getControl();
		        if (control != null) {
		                // Passing true flushes cached sizes, so the minimum width follows the
		                // combo's current preferred width.
		                result.minimumWidth = control.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x;
		        }
		return result;
	}
	
	private void sleep(long mills) {
		try {
			Thread.sleep(mills);
		} catch (InterruptedException e) {
			Logger.getLogger(getClass()).warn("Exception occurs", e);
		}
	}
	

}
