package com.belrorex.utils;

import java.util.List;

import com.belrorex.enumeration.Separator;
import com.belrorex.service.metier.MetierRecord;

/**
 * Reads the key of metier records and names of the project's packages.
 */
public class ReflectUtil {

	private ReflectUtil() {
	}

	/** The key field's name ("id" for a composite key), or null while the server does not hold the record. */
	public static String getDaoKeyName(Object _metier) {
		if (_metier instanceof MetierRecord && ((MetierRecord) _metier).isPersisted()) {
			return ((MetierRecord) _metier).getKeyName();
		}
		return null;
	}

	/** The key value: a single value, or the list of parts of a composite key. */
	public static Object getDaoKeyValue(Object _metier) {
		return ((MetierRecord) _metier).getKeyValue();
	}

	/** A composite key's parts joined by Separator.BETWEEN_VALUES. */
	public static String computeDaoKey(Object _keyValue) {
		if (!(_keyValue instanceof List)) {
			return String.valueOf(_keyValue);
		}
		StringBuilder key = new StringBuilder();
		for (Object part : (List<?>) _keyValue) {
			if (key.length() > 0) {
				key.append(Separator.BETWEEN_VALUES.getSepName());
			}
			key.append(part);
		}
		return key.toString();
	}

	/**
	 * The key of a record not held by the server, from its id: "null" until a save gives it one
	 * (the callers take that text for an unsaved record), as for an object that is no record.
	 */
	public static String computeDaoIdKey(Object _metier) {
		return _metier instanceof MetierRecord ? computeDaoKey(getDaoKeyValue(_metier)) : "null";
	}

	/** The sub package of a dao name: its first word in lower case ("OmOrder" gives "om"). */
	public static String getBelrorexSubPackageName(String _daoName) {
		int end = 1;
		while (end < _daoName.length() && !Character.isUpperCase(_daoName.charAt(end))) {
			end++;
		}
		return _daoName.substring(0, end).toLowerCase();
	}
}
