package com.belrorex.utils.gui;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * Combo viewer over a list of records (usually IClient, shown through a label provider). Items are
 * sorted by their label until the comparator is changed, and typing in the combo completes the
 * text with the first item starting with what was typed and selects that item (setCompletion).
 */
public class ComboBelrorex extends ComboViewer {

	private boolean completion = true;

	/** A viewer on an existing combo. */
	public ComboBelrorex(Combo _combo) {
		super(_combo);
		init();
	}

	/** A viewer on an existing custom combo (cell editors). */
	public ComboBelrorex(CCombo _combo) {
		super(_combo);
		init();
	}

	/** A viewer on a new combo of the given style. */
	public ComboBelrorex(Composite _parent, int _style) {
		super(_parent, _style);
		init();
	}

	private void init() {
		setComparator(new ViewerComparator());
		getControl().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				complete(e);
			}
		});
	}

	/** This viewer, for the callers that set its comparator, sorter, filters or listeners. */
	public ComboViewer getComboViewer() {
		return this;
	}

	/** Turns the completion of typed text on (the default) or off. */
	public void setCompletion(boolean _completion) {
		completion = _completion;
	}

	/** The selected records (empty when nothing is selected). */
	@Override
	public IStructuredSelection getSelection() {
		return (IStructuredSelection) super.getSelection();
	}

	/**
	 * After a printable key, selects the first item whose label starts with the text before the
	 * caret (ignoring case), keeping what was typed and selecting the completed rest.
	 */
	private void complete(KeyEvent _event) {
		Control control = getControl();
		if (!completion || control.isDisposed() || (control.getStyle() & SWT.READ_ONLY) != 0) {
			return;
		}
		if (_event.character == 0 || Character.isISOControl(_event.character)) {
			return;
		}
		String text;
		Point caret;
		String[] items;
		if (control instanceof Combo) {
			text = ((Combo) control).getText();
			caret = ((Combo) control).getSelection();
			items = ((Combo) control).getItems();
		} else {
			text = ((CCombo) control).getText();
			caret = ((CCombo) control).getSelection();
			items = ((CCombo) control).getItems();
		}
		String typed = text.substring(0, Math.min(caret.x, text.length())).toLowerCase();
		if (typed.length() == 0) {
			return;
		}
		for (int i = 0; i < items.length; i++) {
			if (items[i].toLowerCase().startsWith(typed)) {
				Point rest = new Point(typed.length(), items[i].length());
				if (control instanceof Combo) {
					((Combo) control).select(i);
					((Combo) control).setSelection(rest);
				} else {
					((CCombo) control).select(i);
					((CCombo) control).setSelection(rest);
				}
				// select() sends no event: tell the viewer and the other listeners.
				control.notifyListeners(SWT.Selection, new Event());
				return;
			}
		}
	}
}
