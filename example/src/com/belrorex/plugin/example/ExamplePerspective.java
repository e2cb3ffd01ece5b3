package com.belrorex.plugin.example;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The example's perspective: its id starts with "com.belrorex.plugin." so the main window's
 * sidebar shows it under the section EXAMPLE.
 */
public class ExamplePerspective implements IPerspectiveFactory {
	public static final String ID = ExamplePerspective.class.getCanonicalName();

	public void createInitialLayout(IPageLayout _layout) {
		_layout.setEditorAreaVisible(false);
		_layout.addStandaloneView(CustomerSearchView.ID, true, IPageLayout.LEFT, 0.6f, _layout.getEditorArea());
		_layout.addStandaloneView(CustomerEditorView.ID, true, IPageLayout.RIGHT, 0.4f, _layout.getEditorArea());
		_layout.addStandaloneView(TeamTreeView.ID, true, IPageLayout.BOTTOM, 0.5f, CustomerEditorView.ID);
	}
}
