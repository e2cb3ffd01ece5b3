package com.belrorex.utils;

import java.util.List;
import java.util.regex.Pattern;

import com.belrorex.enumeration.Separator;

/**
 * Text helpers: the stacked name/value strings exchanged with the server, and small formatting
 * rules.
 */
public class StringUtil {

	/** Size units, index n for 1024^n bytes: "(3.34" + measure[2] + ")" reads "(3.34 MB)". */
	public static final String[] measure = { " B", " KB", " MB", " GB", " TB", " PB", " EB" };

	/** A decimal number, with a point or a comma, e.g. "12", "12.50", "12,5", ".5". */
	private static final Pattern DOUBLE_NUMBER = Pattern.compile("\\s*[+-]?(\\d+([.,]\\d*)?|[.,]\\d+)\\s*");

	private StringUtil() {
	}

	/**
	 * Stacks names and values: name#=#value pairs joined by #;# (Separator.BETWEEN_FIELD_VALUE and
	 * BETWEEN_FIELDS), in order; names may repeat. Pairs go as far as the shorter list.
	 */
	public static String stackFields(List<String> _names, List<String> _values) {
		StringBuilder stack = new StringBuilder();
		int size = Math.min(_names.size(), _values.size());
		for (int i = 0; i < size; i++) {
			if (i > 0) {
				stack.append(Separator.BETWEEN_FIELDS.getSepName());
			}
			stack.append(_names.get(i)).append(Separator.BETWEEN_FIELD_VALUE.getSepName()).append(_values.get(i));
		}
		return stack.toString();
	}

	/** Stacks values joined by #,# (Separator.BETWEEN_VALUES); "" for null. */
	public static String stackValues(List<String> _values) {
		if (_values == null) {
			return "";
		}
		StringBuilder stack = new StringBuilder();
		for (int i = 0; i < _values.size(); i++) {
			if (i > 0) {
				stack.append(Separator.BETWEEN_VALUES.getSepName());
			}
			stack.append(_values.get(i));
		}
		return stack.toString();
	}

	/** True when the text is a decimal number that Convertion.toDouble reads. */
	public static boolean isItaDoubleNumber(String _value) {
		return _value != null && DOUBLE_NUMBER.matcher(_value).matches();
	}

	/** A name written with a capital first letter and the rest in lower case, e.g. "DUPONT" gives "Dupont". */
	public static String upFirstChar(String _value) {
		if (_value == null || _value.length() == 0) {
			return _value;
		}
		return _value.substring(0, 1).toUpperCase() + _value.substring(1).toLowerCase();
	}
}
