package com.belrorex.widget.navRecord;

import java.util.EventListener;

/**
 * Interface for NavRecord pages moves
 */
public interface INavRecordChangedListener extends EventListener {

	/**
	 * Called after the page, page size or total record count has changed.
	 */
	void navRecordChanged(NavRecordChangedEvent navRecordChangedEvent);

}
