package com.belrorex.data.factory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.pool.ClientPool;
import com.belrorex.data.pool.ClientPoolManager;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.utils.ServiceProxy;
import com.belrorex.utils.StringUtil;

/**
 * What every factory does with the server: find, list, count, create, save and delete records of
 * any kind, wrapping each record in its client class, one pooled instance per key, tagged with the
 * caller's tag.
 */
public abstract class FactoryAbstract {

	private static final Logger logger = Logger.getLogger(FactoryAbstract.class);

	protected static ServiceProxy server() {
		return ServiceProxy.getInstance();
	}

	/** The pooled client of a record, refreshed with it, and tagged. */
	@SuppressWarnings("unchecked")
	public static <T extends ClientAbstract> T wrap(Class<T> _clazz, MetierRecord _record, ClientTag _tag) {
		if (_record == null) {
			return null;
		}
		try {
			T client = _clazz.newInstance();
			client.init(_record, _tag);
			ClientPool pool = ClientPoolManager.getInstance().getClientPool(_clazz);
			T existing = pool == null ? null : (T) pool.getClient(client.getKey());
			if (existing != null) {
				if (!existing.isSaving()) {
					existing.init(_record, _tag);
				}
				client = existing;
			}
			ClientPoolTagger.getInstance().addClientTag(client, _tag);
			return client;
		} catch (InstantiationException e) {
			throw new IllegalStateException(_clazz.getName(), e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(_clazz.getName(), e);
		}
	}

	/** Wraps a list of records. */
	public static <T extends ClientAbstract> List<T> wrap(Class<T> _clazz, List<MetierRecord> _records, ClientTag _tag) {
		List<T> clients = new ArrayList<T>();
		for (MetierRecord record : _records) {
			clients.add(wrap(_clazz, record, _tag));
		}
		return clients;
	}

	/** Loads one record by its key (parts joined by Separator.BETWEEN_VALUES). */
	public static <T extends ClientAbstract> T load(Class<T> _clazz, String _key, ClientTag _tag) {
		return wrap(_clazz, (MetierRecord) server().call("find", ClientAbstract.daoOf(_clazz), _key), _tag);
	}

	/** The records matching the where strings, sorted, from _first, at most _count (0: all). */
	@SuppressWarnings("unchecked")
	public static <T extends ClientAbstract> List<T> query(Class<T> _clazz, List<String> _wheres, List<String> _sorts, int _first, int _count, ClientTag _tag) {
		return wrap(_clazz, (List<MetierRecord>) server().call("query", ClientAbstract.daoOf(_clazz), _wheres, _sorts, _first, _count), _tag);
	}

	/** The records whose fields equal the values given as field, value, field, value... */
	public static <T extends ClientAbstract> List<T> list(Class<T> _clazz, ClientTag _tag, Object... _fieldValues) {
		List<String> wheres = new ArrayList<String>();
		for (int i = 0; i < _fieldValues.length; i += 2) {
			wheres.add(where("EQ", (String) _fieldValues[i], String.valueOf(_fieldValues[i + 1])));
		}
		return query(_clazz, wheres, new ArrayList<String>(), 0, 0, _tag);
	}

	/** The count of records matching the where strings. */
	public static Integer count(Class<?> _clazz, List<String> _wheres) {
		return (Integer) server().call("count", ClientAbstract.daoOf(_clazz), _wheres);
	}

	/** Whether the record of that key matches every where string. */
	public static Boolean isRecord(Class<?> _clazz, String _key, List<String> _wheres) {
		return (Boolean) server().call("isRecord", ClientAbstract.daoOf(_clazz), _key, _wheres);
	}

	/** One where string: OPERATOR, FIELD and VALUE stacked. */
	public static String where(String _operator, String _field, String _value) {
		return StringUtil.stackFields(new ArrayList<String>(Arrays.asList("OPERATOR", "FIELD", "VALUE")),
				new ArrayList<String>(Arrays.asList(_operator, _field, _value)));
	}

	/** Where strings as a list. */
	public static List<String> wheres(String... _wheres) {
		return new ArrayList<String>(Arrays.asList(_wheres));
	}

	/** Sort strings, ascending ("asc") or descending ("desc"), on the fields in that order. */
	public static List<String> sorts(String _direction, String... _fields) {
		List<String> sorts = new ArrayList<String>();
		for (String field : _fields) {
			sorts.add(StringUtil.stackFields(new ArrayList<String>(Arrays.asList("OPERATOR", "FIELD")),
					new ArrayList<String>(Arrays.asList(_direction, field))));
		}
		return sorts;
	}

	/** A new record, not saved yet (volatile), with the server's defaults. */
	public static <T extends ClientAbstract> T createVolatile(Class<T> _clazz, ClientTag _tag) {
		return wrap(_clazz, (MetierRecord) server().call("create", ClientAbstract.daoOf(_clazz)), _tag);
	}

	/**
	 * Saves a record; the same instance gets the saved record (and its key when it was new). The
	 * server tells every client of the save.
	 */
	public static <T extends ClientAbstract> T save(T _client, ClientTag _tag) {
		ClientTag tagSaving = ClientPoolTagger.getInstance().createClientTag("SAVING " + _client.getKey());
		ClientPoolTagger.getInstance().addClientTag(_client, tagSaving);
		_client.setTagSaving(tagSaving);
		_client.setSaving(true);
		try {
			MetierRecord saved = (MetierRecord) server().call("save", _client.getObject());
			_client.init(saved, _tag);
			ClientPoolManager.getInstance().rekey(_client);
			ClientPoolTagger.getInstance().addClientTag(_client, _tag);
			logger.debug("Saved " + _client.getClass().getSimpleName() + " " + _client.getKey());
		} finally {
			_client.setSaving(false);
			_client.setTagSaving(null);
			ClientPoolTagger.getInstance().removeTag(tagSaving);
		}
		return _client;
	}

	/** Deletes a record on the server, which tells every client. */
	public static void delete(IClient _client) {
		server().call("delete", ClientAbstract.daoOf(_client.getClass()), _client.getKey());
	}
}
