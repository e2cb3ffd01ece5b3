package com.belrorex.enumeration;

/**
 * The orders a SYSCLIENT push event can give to the client program.
 */
public enum EventSysClientType {
	/** Show the message and close the program after the timer. */
	SHUTDOWN
}
