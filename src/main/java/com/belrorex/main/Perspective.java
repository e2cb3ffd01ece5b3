/*
 * Supplies a perspective whose initial layout adds nothing and whose dirty-state calls do nothing,
 * so it always reports itself clean.
 */
package com.belrorex.main;

import com.belrorex.main.dirtytools.IDirtyState;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory,IDirtyState {
	public static final String ID = "com.belrorex.main.Perspective";

	public void createInitialLayout(IPageLayout layout) {
	}

	@Override
	public void clean() {
	}

	@Override
	public void dirty() {
	}
	
	 /* (non-Javadoc)
	 * @see com.belrorex.main.dirtytools.IDirtyState#isDirty()
	 */
	public boolean isDirty() {
		return false;
	}
}
