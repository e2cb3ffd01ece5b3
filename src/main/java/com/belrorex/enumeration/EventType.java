package com.belrorex.enumeration;

/**
 * Types of the push events that are not record operations (those use DaoOperationType).
 */
public enum EventType {
	/** A system order for the client program, detailed by EventSysClientType. */
	SYSCLIENT
}
