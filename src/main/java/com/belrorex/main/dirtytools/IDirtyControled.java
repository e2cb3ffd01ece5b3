/*
 * Contract for objects whose dirty flag lives in a replaceable IDirtyState.
 */
package com.belrorex.main.dirtytools;

public interface IDirtyControled {
	public void setDirtyState(IDirtyState state);
	public IDirtyState getDirtyState();
}
