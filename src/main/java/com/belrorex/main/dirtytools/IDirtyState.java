/*
 * Dirty flag contract: dirty() sets it, clean() clears it, isDirty() reports it.
 */
package com.belrorex.main.dirtytools;

public interface IDirtyState {
	public boolean isDirty();
	public void dirty();
	public void clean();
}
