package com.belrorex.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;

/**
 * Paints the selected rows of a table in a light tint of the system selection colour, the same
 * whether the table has the focus or not, so the selection stays readable and visible.
 */
public class SelectionFormater {

	/** Share of the system selection colour in the tint (the rest is white). */
	private static final double TINT = 0.35;

	/** Applies the selection painting to the table, until the table is disposed. */
	public void formatSelection(final Table _table) {
		Display display = _table.getDisplay();
		RGB selection = display.getSystemColor(SWT.COLOR_LIST_SELECTION).getRGB();
		final Color background = new Color(display, tint(selection.red), tint(selection.green), tint(selection.blue));
		final Color foreground = display.getSystemColor(SWT.COLOR_LIST_FOREGROUND);
		_table.addListener(SWT.EraseItem, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if ((event.detail & SWT.SELECTED) == 0) {
					return;
				}
				GC gc = event.gc;
				Color oldBackground = gc.getBackground();
				gc.setBackground(background);
				gc.fillRectangle(event.getBounds());
				gc.setBackground(oldBackground);
				gc.setForeground(foreground);
				event.detail &= ~SWT.SELECTED;
			}
		});
		_table.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				background.dispose();
			}
		});
	}

	private static int tint(int _component) {
		return (int) Math.round(_component * TINT + 255 * (1 - TINT));
	}
}
