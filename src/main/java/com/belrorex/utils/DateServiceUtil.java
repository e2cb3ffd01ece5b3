package com.belrorex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as texts: display patterns and the XML (xsd:dateTime) form the server takes.
 */
public class DateServiceUtil {

	/** The xsd:dateTime pattern, e.g. 2010-12-31T09:30:05.000+01:00. */
	private static final String XML_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

	private DateServiceUtil() {
	}

	/** The date in the given SimpleDateFormat pattern; "" for a null date. */
	public static String date2String(Date _date, String _pattern) {
		return Convertion.date2String(_date, _pattern);
	}

	/** The date as xsd:dateTime text (XML_DATE_PATTERN); null for a null date (no date). */
	public static String date2Xml(Date _date) {
		if (_date == null) {
			return null;
		}
		return new SimpleDateFormat(XML_DATE_PATTERN).format(_date);
	}
}
