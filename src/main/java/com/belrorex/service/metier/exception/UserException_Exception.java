package com.belrorex.service.metier.exception;

/**
 * Raised by the server when a user may not do an operation; its fault info names the owner.
 */
public class UserException_Exception extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final UserException faultInfo;

	public UserException_Exception(String _message, UserException _faultInfo) {
		super(_message);
		faultInfo = _faultInfo;
	}

	public UserException getFaultInfo() {
		return faultInfo;
	}
}
