package com.belrorex.data.emp.exception;

/**
 * Raised by a login the server or the program refuses (wrong login or password, user already
 * signed in elsewhere, wrong program version...).
 */
public class AuthentificationException extends Exception {

	private static final long serialVersionUID = 1L;

	public AuthentificationException(String _message) {
		super(_message);
	}
}
