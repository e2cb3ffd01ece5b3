package com.belrorex.main.tool.nebula.pshelf;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Shelf of sections stacked one above the other (the main window's sidebar): each PShelfItem shows
 * its title, and only the selected one shows its body below it; the others stay collapsed to their
 * title. Clicking a title selects its item.
 */
public class PShelf extends Composite {

	private final List<PShelfItem> items = new ArrayList<PShelfItem>();
	private PShelfItem selection;

	public PShelf(Composite _parent, int _style) {
		super(_parent, _style);
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		setLayout(layout);
	}

	/**
	 * Called by the PShelfItem constructor; the first item added is the selected one.
	 */
	void addItem(PShelfItem _item) {
		items.add(_item);
		if (selection == null) {
			setSelection(_item);
		} else {
			_item.setExpanded(false);
		}
	}

	/**
	 * Opens the body of the given item and collapses the others.
	 */
	public void setSelection(PShelfItem _item) {
		selection = _item;
		for (PShelfItem item : items) {
			item.setExpanded(item == _item);
		}
		layout(true, true);
	}
}
