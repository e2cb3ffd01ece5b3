package com.belrorex.service.metier;

import java.io.Serializable;

/**
 * A field of a metier record pointing at another record, by its dao name and key.
 */
public class MetierRef implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String dao;
	private final String key;

	public MetierRef(String _dao, String _key) {
		dao = _dao;
		key = _key;
	}

	public String getDao() {
		return dao;
	}

	public String getKey() {
		return key;
	}

	@Override
	public boolean equals(Object _other) {
		return _other instanceof MetierRef && ((MetierRef) _other).dao.equals(dao) && ((MetierRef) _other).key.equals(key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	/** The key, so that a reference reads as the value it stands for. */
	@Override
	public String toString() {
		return key;
	}
}
