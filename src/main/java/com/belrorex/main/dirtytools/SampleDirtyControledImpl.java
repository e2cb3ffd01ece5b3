/*
 * Holds an IDirtyState, starting with a fresh SampleDirtyStateImpl that setDirtyState can replace.
 */
package com.belrorex.main.dirtytools;

/**
 * Default IDirtyControled Impl
 * 
 */
public class SampleDirtyControledImpl implements IDirtyControled {
	IDirtyState dirtyState = new SampleDirtyStateImpl();

	public void setDirtyState( IDirtyState dirtyState ) {
		this.dirtyState = dirtyState;
	}

	public IDirtyState getDirtyState() {
		return dirtyState;
	}

}
