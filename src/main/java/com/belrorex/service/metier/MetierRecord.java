package com.belrorex.service.metier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One server record of any kind ("dao"): named field values, a key field (or "id" with key parts
 * for a composite key), and whether the server holds it yet.
 */
public class MetierRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Key name of a record whose key is made of several fields. */
	public static final String COMPOSITE_KEY = "id";

	private final String dao;
	private final String keyName;
	private final String[] keyParts;
	private final HashMap<String, Object> values = new HashMap<String, Object>();
	private boolean persisted = false;

	/**
	 * @param _keyParts the key fields: one gives a single key, several a composite key
	 */
	public MetierRecord(String _dao, String... _keyParts) {
		dao = _dao;
		keyParts = _keyParts;
		keyName = _keyParts.length == 1 ? _keyParts[0] : COMPOSITE_KEY;
	}

	public String getDao() {
		return dao;
	}

	public String getKeyName() {
		return keyName;
	}

	public String[] getKeyParts() {
		return keyParts;
	}

	/** The key value: the key field's value, or the list of the parts' values for a composite key. */
	public Object getKeyValue() {
		if (keyParts.length == 1) {
			return values.get(keyName);
		}
		List<Object> parts = new ArrayList<Object>();
		for (String part : keyParts) {
			parts.add(values.get(part));
		}
		return parts;
	}

	public Object get(String _field) {
		return values.get(_field);
	}

	public void set(String _field, Object _value) {
		values.put(_field, _value);
	}

	public HashMap<String, Object> getValues() {
		return values;
	}

	public boolean isPersisted() {
		return persisted;
	}

	public void setPersisted(boolean _persisted) {
		persisted = _persisted;
	}

	@Override
	public String toString() {
		return dao + values;
	}
}
