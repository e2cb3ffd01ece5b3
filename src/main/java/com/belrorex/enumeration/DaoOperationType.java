package com.belrorex.enumeration;

/**
 * Operations on a record, as carried by DaoOperation and by the push events ("type" field of a
 * DAO event holds the constant's name).
 */
public enum DaoOperationType {
	/** A record was saved (created or updated). */
	DAOSAVE,
	/** A record was deleted. */
	DAODELETE,
	/** Many records of a kind were updated at once. */
	DAOMASSIVEUPDATE,
	/** A record's lock was released. */
	DAOUNLOCK,
	/** Another user asks the lock holder to release a record. */
	ASK4RELEASE
}
