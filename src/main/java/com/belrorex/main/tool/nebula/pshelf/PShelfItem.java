package com.belrorex.main.tool.nebula.pshelf;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * One section of a PShelf: a title button (style gives its alignment, SWT.CENTER say) and a body
 * Composite shown below it while the section is selected.
 */
public class PShelfItem {

	private final Button header;
	private final Composite body;

	public PShelfItem(final PShelf _parent, int _style) {
		header = new Button(_parent, SWT.PUSH | _style);
		header.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		header.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent _e) {
				_parent.setSelection(PShelfItem.this);
			}
		});
		body = new Composite(_parent, SWT.NONE);
		body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		_parent.addItem(this);
	}

	public void setText(String _text) {
		header.setText(_text);
	}

	/**
	 * The Composite that holds the section's controls.
	 */
	public Composite getBody() {
		return body;
	}

	/**
	 * Shows or hides the body; a hidden body takes no room in the shelf.
	 */
	void setExpanded(boolean _expanded) {
		((GridData) body.getLayoutData()).exclude = !_expanded;
		body.setVisible(_expanded);
	}
}
