package com.belrorex.data.emp.exception;

/**
 * Raised by a login while a user is already logged in this program.
 */
public class AlreadyLoggedException extends Exception {

	private static final long serialVersionUID = 1L;

	public AlreadyLoggedException(String _message) {
		super(_message);
	}
}
