package com.belrorex.widget.navRecord;

import java.util.EventObject;

/**
 * Event triggered when NavRecordData changed
 * 
 */
public class NavRecordChangedEvent extends EventObject {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Constructs a NavRecordChangedEvent.
	 */
	public NavRecordChangedEvent(Object src) {
		// The source is the NavRecord that changed.
		super(src);
	}

}
