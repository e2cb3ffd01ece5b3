/*
 * Same three members as ISaveCancelActionGui: a DirtyControler, boolean save, void cancel.
 */
package com.belrorex.main.dirtytools;

public interface ISaveCancelActions {

	public DirtyControler getDirtyControler();
	
	public boolean saveAction();

	public void cancelUpdateAction();
}
