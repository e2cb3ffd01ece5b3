package com.belrorex.enumeration;

import org.apache.log4j.Logger;

/**
 * Answer codes of the PayBox payment gateway. Only S00000 means the payment was accepted; a code
 * this list does not know (or no code at all) is UNKNOWN, which is shown as refused.
 */
public enum PayBoxStatus {
	S00000("Payment accepted"),
	S00001("Connection to the authorization centre failed"),
	S00003("PayBox error"),
	S00004("Invalid card number"),
	S00006("Access refused: site or rank invalid"),
	S00008("Invalid card expiry date"),
	S00010("Unknown currency"),
	S00011("Invalid amount"),
	S00015("Payment already done"),
	S00021("Card not authorized"),
	S00030("Timeout on the payment page"),
	/** Codes 00100 to 00199: refused by the authorization centre. */
	S001XX("Payment refused by the authorization centre"),
	UNKNOWN("Payment refused (unknown answer from the payment gateway)");

	private static final Logger logger = Logger.getLogger(PayBoxStatus.class);

	private final String label;

	private PayBoxStatus(String _label) {
		label = _label;
	}

	/** The text shown to the user. */
	public String getLabel() {
		return label;
	}

	/**
	 * The status of a PayBox answer code such as "00000" or "00114".
	 */
	public static PayBoxStatus init(String _code) {
		if (_code == null) {
			return UNKNOWN;
		}
		String code = _code.trim();
		if (code.length() == 5 && code.startsWith("001")) {
			return S001XX;
		}
		try {
			return valueOf("S" + code);
		} catch (IllegalArgumentException e) {
			logger.warn("Unknown PayBox answer code: " + _code);
			return UNKNOWN;
		}
	}
}
