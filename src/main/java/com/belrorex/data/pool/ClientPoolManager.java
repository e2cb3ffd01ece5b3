package com.belrorex.data.pool;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import com.belrorex.interfaces.IClient;

/**
 * Keeps one pool per client class so that one instance stands for one record.
 */
public class ClientPoolManager {

	private static ClientPoolManager instance = null;

	private final Map<Class<?>, ClientPool> pools = new LinkedHashMap<Class<?>, ClientPool>();

	private ClientPoolManager() {
	}

	public static synchronized ClientPoolManager getInstance() {
		if (instance == null) {
			instance = new ClientPoolManager();
		}
		return instance;
	}

	/** The pool of a class, or null when no record of that class was ever pooled. */
	public synchronized ClientPool getClientPool(Class<?> _clazz) {
		return pools.get(_clazz);
	}

	/** The pooled instance of the record with that key, or _client itself once pooled. */
	public synchronized IClient share(IClient _client) {
		ClientPool pool = pools.get(_client.getClass());
		if (pool == null) {
			pool = new ClientPool(_client.getClass());
			pools.put(_client.getClass(), pool);
		}
		IClient existing = pool.getClient(_client.getKey());
		if (existing != null) {
			return existing;
		}
		pool.put(_client.getKey(), _client);
		return _client;
	}

	/** Files a record under its current key (after a save gave it one). */
	public synchronized void rekey(IClient _client) {
		ClientPool pool = pools.get(_client.getClass());
		if (pool != null) {
			pool.remove(_client);
			pool.put(_client.getKey(), _client);
		}
	}

	/** Drops a record from its pool. */
	public synchronized void remove(IClient _client) {
		ClientPool pool = pools.get(_client.getClass());
		if (pool != null) {
			pool.remove(_client);
		}
	}

	/** Forgets a record that will never be saved: out of its pool and of every tag. */
	public void cancelVolatile(IClient _client) {
		ClientPoolTagger.getInstance().forget(_client);
		remove(_client);
	}

	public synchronized Collection<Class> dbgGetKeys() {
		return new ArrayList<Class>(pools.keySet());
	}

	public synchronized Collection<ClientPool> dbgGetPools() {
		return new ArrayList<ClientPool>(pools.values());
	}
}
