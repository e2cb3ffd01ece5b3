package com.belrorex.data.lu.pool;

import java.util.HashMap;
import java.util.Map;

/**
 * The lookup lists shared by the editors (probabilities, statuses, event types, manufacturers,
 * LOBs...), one LuPool per name, each loaded once.
 */
public class LuPoolManager {

	private static LuPoolManager instance = null;

	private final Map<String, LuPool> pools = new HashMap<String, LuPool>();

	private LuPoolManager() {
	}

	public static synchronized LuPoolManager getInstance() {
		if (instance == null) {
			instance = new LuPoolManager();
		}
		return instance;
	}

	/** The pool of that name, created on first demand. */
	public synchronized LuPool getLuPool(String _name) {
		LuPool pool = pools.get(_name);
		if (pool == null) {
			pool = new LuPool(_name);
			pools.put(_name, pool);
		}
		return pool;
	}
}
