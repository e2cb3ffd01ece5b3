/*
 * Exposes a DirtyControler plus save and cancel; SaveAction enables itself from these.
 */
package com.belrorex.main.dirtytools;

public interface ISaveCancelActionGui {
	
	public DirtyControler getDirtyControler();
	
	public boolean saveAction();

	public void cancelUpdateAction();
}
