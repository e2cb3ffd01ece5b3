package com.belrorex.widget.imageCombo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * A read-only combo whose entries have an image and a text. The entries are the items of a table
 * in a drop-down window ({@link #getTable()}, filled by a TableViewer); the chosen entry is shown
 * with its image in the combo. Choosing an entry in the drop-down selects its table row, so the
 * table's own selection events tell the choice.
 */
public class ImageCombo extends Composite {

	/** Rows shown at most in the drop-down before it scrolls. */
	private static final int VISIBLE_ITEMS = 8;

	private final CLabel label;
	private final Button arrow;
	private final Shell popup;
	private final Table table;

	/**
	 * @param _parent the parent composite
	 * @param _style the composite style (SWT.BORDER)
	 */
	public ImageCombo(Composite _parent, int _style) {
		super(_parent, _style);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 0;
		setLayout(layout);

		label = new CLabel(this, SWT.NONE);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		label.setBackground(getDisplay().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		arrow = new Button(this, SWT.ARROW | SWT.DOWN);
		arrow.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, true));

		popup = new Shell(getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		popup.setLayout(new FillLayout());
		table = new Table(popup, SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.BORDER);

		Listener toggle = new Listener() {
			@Override
			public void handleEvent(Event _event) {
				dropDown(!popup.isVisible());
			}
		};
		arrow.addListener(SWT.Selection, toggle);
		label.addListener(SWT.MouseDown, toggle);

		// A row shown by the user (mouse or keys) is shown in the combo; a click or Enter closes.
		table.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event _event) {
				showItem(table.getSelectionIndex());
			}
		});
		table.addListener(SWT.DefaultSelection, new Listener() {
			@Override
			public void handleEvent(Event _event) {
				dropDown(false);
			}
		});
		table.addListener(SWT.MouseUp, new Listener() {
			@Override
			public void handleEvent(Event _event) {
				dropDown(false);
			}
		});
		table.addListener(SWT.Traverse, new Listener() {
			@Override
			public void handleEvent(Event _event) {
				if (_event.detail == SWT.TRAVERSE_ESCAPE) {
					_event.doit = false;
					dropDown(false);
				}
			}
		});
		popup.addListener(SWT.Deactivate, new Listener() {
			@Override
			public void handleEvent(Event _event) {
				popup.setVisible(false);
			}
		});

		addListener(SWT.Dispose, new Listener() {
			@Override
			public void handleEvent(Event _event) {
				if (!popup.isDisposed()) {
					popup.dispose();
				}
			}
		});
	}

	/**
	 * The table of the drop-down, holding the entries.
	 *
	 * @return the table
	 */
	public Table getTable() {
		checkWidget();
		return table;
	}

	/**
	 * Shows the entry of that element (the data of its table item, as a TableViewer sets it) and
	 * selects its row; null, or an element not in the table, clears the combo.
	 *
	 * @param _element the element to show
	 */
	public void setSelection(Object _element) {
		checkWidget();
		int index = -1;
		if (_element != null) {
			TableItem[] items = table.getItems();
			for (int i = 0; i < items.length; i++) {
				Object data = items[i].getData();
				if (data == _element || _element.equals(data)) {
					index = i;
					break;
				}
			}
		}
		if (index < 0) {
			table.deselectAll();
		} else {
			table.setSelection(index);
		}
		showItem(index);
	}

	private void showItem(int _index) {
		if (_index < 0 || _index >= table.getItemCount()) {
			label.setText("");
			label.setImage(null);
			return;
		}
		TableItem item = table.getItem(_index);
		label.setText(item.getText());
		label.setImage(item.getImage());
	}

	private void dropDown(boolean _drop) {
		if (!_drop) {
			popup.setVisible(false);
			if (!isDisposed()) {
				arrow.setFocus();
			}
			return;
		}
		if (!isEnabled()) {
			return;
		}
		Rectangle bounds = getDisplay().map(getParent(), null, getBounds());
		int rows = Math.max(1, Math.min(VISIBLE_ITEMS, table.getItemCount()));
		Point size = table.computeSize(bounds.width, SWT.DEFAULT);
		int height = Math.min(size.y, rows * table.getItemHeight() + 2 * table.getBorderWidth());
		popup.setBounds(bounds.x, bounds.y + bounds.height, bounds.width, height);
		popup.setVisible(true);
		if (table.getSelectionIndex() >= 0) {
			table.showSelection();
		}
		table.setFocus();
	}

	@Override
	public void setEnabled(boolean _enabled) {
		super.setEnabled(_enabled);
		label.setEnabled(_enabled);
		arrow.setEnabled(_enabled);
	}
}
