/*
 * Lazily created singleton map from a name to an IDirtyState. Adding under an existing name
 * replaces the earlier entry, and an unknown name gives null.
 */
package com.belrorex.main.tool;

import com.belrorex.main.dirtytools.IDirtyState;

import java.util.HashMap;

public class PerspectivesPool {

	private static PerspectivesPool instance = null;
	private HashMap<String, IDirtyState> pool;

	private PerspectivesPool() {
		pool = new HashMap<String, IDirtyState>();
	}

	public static PerspectivesPool getInstance() {
		if (instance == null)
			instance = new PerspectivesPool();
		return instance;
	}

	public void addPerspective(String cmpName, IDirtyState perspective) {
		pool.put(cmpName, perspective);
	}

	public IDirtyState getPerspective(String cmpName) {
		return pool.get(cmpName);
	}
}
