package com.belrorex.service.exception;

/**
 * Raised by a relation getter of a client record when the related record cannot be fetched.
 */
public class FetchException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FetchException(String _message, Throwable _cause) {
		super(_message, _cause);
	}
}
