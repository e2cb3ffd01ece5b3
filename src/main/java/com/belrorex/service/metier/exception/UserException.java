package com.belrorex.service.metier.exception;

import java.io.Serializable;

/**
 * What the server tells of a user refused an operation: the user owning the record.
 */
public class UserException implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String user;

	public UserException(String _user) {
		user = _user;
	}

	public String getUser() {
		return user;
	}
}
