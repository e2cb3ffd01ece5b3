/*
 * Reports whether a record lock is needed and receives the resulting lock state.
 */
package com.belrorex.main.dirtytools;

public interface IRecordLockedNeeded {
	public boolean isRecordLockedNeeded();
	public void setRecordIsLocked(boolean locked);
}
