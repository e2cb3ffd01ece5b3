package com.belrorex.widget.navTable;

/**
 * Navigation table viewer listener.
 */
public interface NavTableViewerListener {
	/**
	 * Update viewer method.
	 * This method is triggered when a table viewer is updated. 
	 */
	public void updated();
}
