/*
 * Declares a single no-argument postOpenActions() callback returning nothing.
 */
package com.belrorex.main.dirtytools;

public interface IGuiPostOpenBelrorex {
	
	public void postOpenActions();

}
