package com.belrorex.main.sql;

/**
 * A search GUI whose search panel can be shown or hidden; FlipPanelAction calls it from a toolbar.
 */
public interface SqlGui {

	/**
	 * Shows the search panel when it is hidden, hides it when it is shown.
	 */
	public void flipSearchPanel();
}
