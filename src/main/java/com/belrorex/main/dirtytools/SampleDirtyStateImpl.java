/*
 * Keeps the dirty flag in one boolean, starting clean; dirty() sets it, clean() clears it.
 */
package com.belrorex.main.dirtytools;

/**
 * Default IDirtyState Impl
 * 
 */
public class SampleDirtyStateImpl implements IDirtyState {
	private boolean dirty = false;

	public boolean isDirty() {
		return dirty;
	}

	public void dirty() {
		dirty = true;
	}

	public void clean() {
		dirty = false;
	}

}
