package com.belrorex.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * Conversions between texts, numbers and dates, and the naming rules that link client classes,
 * dao names and bean properties.
 */
public class Convertion {

	private static final Logger logger = Logger.getLogger(Convertion.class);

	/** Day, month and year, e.g. 31/12/2010. */
	public static final DateFormat dateFormatter_dd_MM_yyyy = new SimpleDateFormat("dd/MM/yyyy");
	/** Year only, e.g. 2010. */
	public static final DateFormat dateFormatter_yyyy = new SimpleDateFormat("yyyy");
	/** Compact date as the server sends its date ranges, e.g. 20101231. */
	public static final DateFormat dateFormatter_yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
	/** Two decimals, e.g. 3.34 (file sizes). */
	public static final DecimalFormat decimalFormatter = new DecimalFormat("0.00");

	/** Suffix of the generated client classes. */
	private static final String CLIENT_SUFFIX = "Client";

	private Convertion() {
	}

	/* ------------------------------------------------------------------ numbers */

	/**
	 * The number in the text, surrounding blanks ignored; 0 when the text is null, blank or not a
	 * whole number.
	 */
	public static long toLong(String _value) {
		if (_value == null || _value.trim().length() == 0) {
			return 0L;
		}
		try {
			return Long.parseLong(_value.trim());
		} catch (NumberFormatException e) {
			logger.debug("Not a long: " + _value);
			return 0L;
		}
	}

	/**
	 * The number in the text, surrounding blanks ignored; 0 when the text is null, blank or not a
	 * whole number.
	 */
	public static int toInt(String _value) {
		if (_value == null || _value.trim().length() == 0) {
			return 0;
		}
		try {
			return Integer.parseInt(_value.trim());
		} catch (NumberFormatException e) {
			logger.debug("Not an int: " + _value);
			return 0;
		}
	}

	/**
	 * The decimal number in the text, where a comma may stand for the decimal point; 0 when the
	 * text is null, blank or not a number (see StringUtil.isItaDoubleNumber).
	 */
	public static Double toDouble(String _value) {
		if (_value == null || _value.trim().length() == 0) {
			return Double.valueOf(0d);
		}
		try {
			return Double.valueOf(_value.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			logger.debug("Not a double: " + _value);
			return Double.valueOf(0d);
		}
	}

	/**
	 * An amount with two decimals and a point, without grouping, e.g. 1234.5 gives "1234.50"; the
	 * text reads back with toDouble.
	 */
	public static String formatPrice(double _amount) {
		DecimalFormat format = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		return format.format(_amount);
	}

	/* ------------------------------------------------------------------ dates */

	/** The date in the given SimpleDateFormat pattern; "" for a null date. */
	public static String date2String(Date _date, String _pattern) {
		if (_date == null) {
			return "";
		}
		return new SimpleDateFormat(_pattern).format(_date);
	}

	/** The date moved by a number of days (negative goes back); null for a null date. */
	public static Date dateAddDays(Date _date, int _days) {
		if (_date == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(_date);
		cal.add(Calendar.DAY_OF_MONTH, _days);
		return cal.getTime();
	}

	/** Now. */
	public static Date currentDateTime() {
		return new Date();
	}

	/** The date that stands for "never": 31/12/9999 at midnight. */
	public static Date endOfTime() {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(9999, Calendar.DECEMBER, 31);
		return cal.getTime();
	}

	/**
	 * The due date of a payment: the start date plus the term's days, then, when the delay names
	 * a day of the month (1 to 31), the first such day on or after that date (the last day of the
	 * month when the month is shorter). Null for a null start date.
	 */
	public static Date computeEcheance(Date _start, long _days, long _onDay) {
		if (_start == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(_start);
		cal.add(Calendar.DAY_OF_MONTH, (int) _days);
		if (_onDay > 0 && _onDay <= 31) {
			int day = (int) Math.min(_onDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			if (cal.get(Calendar.DAY_OF_MONTH) > day) {
				cal.set(Calendar.DAY_OF_MONTH, 1);
				cal.add(Calendar.MONTH, 1);
				day = (int) Math.min(_onDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
			cal.set(Calendar.DAY_OF_MONTH, day);
		}
		return cal.getTime();
	}

	/* ------------------------------------------------------------------ texts */

	/** The text with its first character in upper case, the rest unchanged ("firstName" gives "FirstName"). */
	public static String UpperCaseFirstChar(String _value) {
		if (_value == null || _value.length() == 0) {
			return _value;
		}
		return _value.substring(0, 1).toUpperCase() + _value.substring(1);
	}

	/**
	 * Part number _occurrence (from 0) of the text cut at each _separator, without surrounding
	 * blanks, e.g. ("Tel : 01 02", ":", 1) gives "01 02"; null when there is no such part.
	 */
	public static String getSplitOccurrence(String _value, String _separator, int _occurrence) {
		if (_value == null || _separator == null || _occurrence < 0) {
			return null;
		}
		String[] parts = _value.split(Pattern.quote(_separator));
		if (_occurrence >= parts.length) {
			return null;
		}
		return parts[_occurrence].trim();
	}

	/**
	 * The one-way encrypted form of a password as the server keeps it: the SHA-256 digest of its
	 * UTF-8 bytes in lower-case hexadecimal. Null for null.
	 */
	public static String sEncrypt(String _clear) {
		if (_clear == null) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] hash = digest.digest(_clear.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				hex.append(String.format("%02x", Integer.valueOf(b & 0xff)));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/* ------------------------------------------------------------------ dao names */

	/**
	 * The dao name of a client class: its simple name without the "Client" suffix, e.g.
	 * "com.belrorex.data.om.OmOrderClient" gives "OmOrder". A name without the suffix is only
	 * stripped of its package.
	 */
	public static String daoClientToDao(String _clientClassName) {
		if (_clientClassName == null) {
			return null;
		}
		String simple = _clientClassName.substring(_clientClassName.lastIndexOf('.') + 1);
		if (simple.endsWith(CLIENT_SUFFIX) && simple.length() > CLIENT_SUFFIX.length()) {
			simple = simple.substring(0, simple.length() - CLIENT_SUFFIX.length());
		}
		return simple;
	}

	/** The dao's name without any package, e.g. "OmOrder". */
	public static String daoName(String _daoClassName) {
		if (_daoClassName == null) {
			return null;
		}
		return _daoClassName.substring(_daoClassName.lastIndexOf('.') + 1);
	}

	/**
	 * The dao's name without its sub-package prefix (the first capitalised word), e.g. "OmOrder"
	 * gives "Order" and "CustAccount" gives "Account"; a one-word name is kept.
	 */
	public static String daoShortName(String _daoClassName) {
		String name = daoName(_daoClassName);
		if (name == null) {
			return null;
		}
		for (int i = 1; i < name.length(); i++) {
			if (Character.isUpperCase(name.charAt(i))) {
				return name.substring(i);
			}
		}
		return name;
	}

	/**
	 * The dao property path of a bean property path: each dotted part starts in lower case, e.g.
	 * "CustAccount.Name" gives "custAccount.name"; the bean "DocRef" is read from "firstOrderId".
	 */
	public static String beanToDao(String _beanName) {
		if (_beanName == null) {
			return null;
		}
		String[] parts = _beanName.split("\\.");
		StringBuilder dao = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0) {
				dao.append('.');
			}
			String part = parts[i];
			if (part.equals("DocRef")) {
				dao.append("firstOrderId");
			} else if (part.length() > 0) {
				dao.append(part.substring(0, 1).toLowerCase()).append(part.substring(1));
			}
		}
		return dao.toString();
	}

	/**
	 * The relation to fetch with the records for a dao property path: the path without its last
	 * part, e.g. "custAccount.luCountry.name" gives "custAccount.luCountry"; null for a property
	 * of the record itself ("name"), which needs no fetch.
	 */
	public static String fetchPath(String _daoFieldName) {
		if (_daoFieldName == null) {
			return null;
		}
		int last = _daoFieldName.lastIndexOf('.');
		if (last <= 0) {
			return null;
		}
		return _daoFieldName.substring(0, last);
	}
}
