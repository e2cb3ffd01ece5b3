package com.belrorex.enumeration;

/**
 * Operators of the generic search conditions; the OPERATOR field of a stacked condition holds the
 * constant's name (toString() is name()).
 */
public enum QueryConditionOperator {
	/** Both sub-conditions hold. */
	AND,
	/** One of the sub-conditions holds. */
	OR,
	/** The field equals the value. */
	EQ,
	/** The field equals another field. */
	EQPROP,
	/** The field differs from another field. */
	NEPROP,
	/** The field is one of the values (joined by Separator.BETWEEN_VALUES). */
	IN,
	/** The field is from the first value (included) to the second one (excluded). */
	BETWEEN,
	/** The field is greater than or equal to the value. */
	GE,
	/** The field is lower than the value. */
	LT
}
