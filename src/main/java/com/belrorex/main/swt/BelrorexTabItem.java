/*
 * Builds a tab in a TabFolder together with the Composite that fills it, so callers add their
 * widgets to getComposite(). The composite starts with a FormLayout with zero margins and spacing.
 * layoutForm swaps in a layout with other margins, and dispose removes both the tab and its
 * composite.
 */
package com.belrorex.main.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

public class BelrorexTabItem {

	private Composite composite;
	private TabItem tabItem;
	
	public BelrorexTabItem(TabFolder _parent, String _name, Image _image) {
		
		tabItem = new TabItem(_parent, SWT.NONE);
		tabItem.setText(_name);
		tabItem.setImage(_image);
		
		composite = new Composite(_parent, SWT.NONE);
		FormLayout fl_composite = new FormLayout();
		fl_composite.marginBottom = 0;
		fl_composite.marginHeight = 0;
		fl_composite.marginLeft = 0;
		fl_composite.marginRight = 0;
		fl_composite.spacing = 0;
		FormData fd_composite = new FormData();
		fd_composite.top = new FormAttachment(0, 0);
		fd_composite.bottom = new FormAttachment(100, 0);
		fd_composite.left = new FormAttachment(0, 0);
		fd_composite.right = new FormAttachment(100, 0);
		composite.setLayout(fl_composite);
		composite.setLayoutData(fd_composite);
		
		// Setting the composite as the tab's control makes the folder show and size it whenever
		// this tab is selected.
		tabItem.setControl(composite);
	}
	
	/**
	 * Replaces the layout rather than editing it; in a FormLayout marginHeight applies at top and
	 * bottom, so the bottom gap is _marginHeight plus _marginBottom.
	 */
	public void layoutForm(int _spacing, int _marginHeight, int _marginLeft, int _marginBottom, int _marginRight) {
		FormLayout fl_composite = new FormLayout();

		fl_composite.marginBottom = _marginBottom;
		fl_composite.marginHeight = _marginHeight;
		fl_composite.marginLeft = _marginLeft;
		fl_composite.marginRight = _marginRight;
		fl_composite.spacing = _spacing;
		
		composite.setLayout(fl_composite);
	}
	
	
	public void dispose() {
		// Disposing a TabItem does not dispose its control, so the composite is disposed
		// separately.
		tabItem.dispose();
		composite.dispose();
	}
	
	public Composite getComposite() {
		return composite;
	}
	
	public TabItem getTabItem() {
		return tabItem;
	}
}
