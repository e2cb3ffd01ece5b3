package com.belrorex.service.metier.exception;

/**
 * Raised by the server for a request it refuses; travels back to the client as is.
 */
public class RecordNotFoundException_Exception extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public RecordNotFoundException_Exception(String _message) {
		super(_message);
	}
}
