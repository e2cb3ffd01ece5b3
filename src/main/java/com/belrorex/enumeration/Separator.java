package com.belrorex.enumeration;

/**
 * Separators of the stacked strings exchanged with the server (query conditions, sorts, push
 * events, composite keys). The values are plain characters for String.split, none of them is a
 * regex special character.
 */
public enum Separator {
	/** Between two name/value pairs. */
	BETWEEN_FIELDS("#;#"),
	/** Between a name and its value. */
	BETWEEN_FIELD_VALUE("#=#"),
	/** Between the values of a list (key parts, IN lists, date ranges). */
	BETWEEN_VALUES("#,#");

	private final String sepName;

	private Separator(String _sepName) {
		sepName = _sepName;
	}

	/** The separator string. */
	public String getSepName() {
		return sepName;
	}
}
