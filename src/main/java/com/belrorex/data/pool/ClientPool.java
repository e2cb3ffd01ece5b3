/*
 * Maps record keys to the one shared instance of a client class, with every access locked on the
 * pool; ClientPoolManager's share, rekey and remove fill and empty it.
 */
package com.belrorex.data.pool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.belrorex.interfaces.IClient;

/**
 * The records of one client class, one instance per key.
 */
public class ClientPool {

	private final Class<?> clazz;
	private final Map<String, IClient> clients = new HashMap<String, IClient>();

	ClientPool(Class<?> _clazz) {
		clazz = _clazz;
	}

	public Class<?> getClazz() {
		return clazz;
	}

	public synchronized IClient getClient(String _key) {
		return clients.get(_key);
	}

	public synchronized Collection<IClient> values() {
		return new ArrayList<IClient>(clients.values());
	}

	synchronized void put(String _key, IClient _client) {
		clients.put(_key, _client);
	}

	/**
	 * Found by value, not by key, so rekey can drop an entry filed under a key the record no
	 * longer has.
	 */
	synchronized void remove(IClient _client) {
		clients.values().remove(_client);
	}
}
