package com.belrorex.interfaces;

import com.belrorex.data.pool.ClientTag;

/**
 * A client-side record: wraps one server (metier) record and is shared through the client pools.
 */
public interface IClient {

	/** The record's key; a volatile record's key starts with the metier package name. */
	public String getKey();

	/** The wrapped metier record. */
	public Object getObject();

	/** True while the record was never saved. */
	public boolean isVolatile();

	/** True while a save of this record is in progress. */
	public boolean isSaving();

	/** The tag holding the record while it is being saved. */
	public ClientTag getTagSaving();
}
