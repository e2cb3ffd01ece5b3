/*
 * Holds one dirty flag for an IDirtyControled worker and pings its owning DirtyControler on every
 * change.
 */
package com.belrorex.main.dirtytools;

public class DirtyStateImpl implements IDirtyState {
	private boolean dirty = false;
	private DirtyControler dirtyC;
	
	public DirtyStateImpl(DirtyControler _dirtyC) {
		dirtyC = _dirtyC;
	}

	public void clean() {
		dirty = false;
		dirtyC.dirtWorker();
	}

	public void dirty() {
		dirty = true;
		dirtyC.dirtWorker();
	}

	public boolean isDirty() {
		return dirty;
	}

}
