/*
 * Contract for objects bound to a DirtyControler through a getter and setter.
 */
package com.belrorex.main.dirtytools;

public interface IDirtyObserver {
	public void setDirtyControler(DirtyControler controler);
	public DirtyControler getDirtyControler();
}
