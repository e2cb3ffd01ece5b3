package com.belrorex.data;

import java.util.Date;

import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.data.pool.ClientPool;
import com.belrorex.data.pool.ClientPoolManager;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.service.exception.FetchException;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.metier.MetierRef;
import com.belrorex.utils.ReflectUtil;

/**
 * Base of the client records: wraps one metier record, reads and writes its fields, and fetches
 * the records its relation fields point at.
 */
public abstract class ClientAbstract implements IClient {

	private MetierRecord object;
	private ClientTag clientTag;
	private boolean saving = false;
	private ClientTag tagSaving;

	/** The dao name of a client class: its simple name without "Client". */
	public static String daoOf(Class<?> _clientClass) {
		return _clientClass.getSimpleName().replaceFirst("Client$", "");
	}

	/** Wraps a record; the tag is the one relations are fetched with. */
	public void init(MetierRecord _object, ClientTag _clientTag) {
		object = _object;
		if (clientTag == null) {
			clientTag = _clientTag;
		}
	}

	@Override
	public Object getObject() {
		return object;
	}

	/**
	 * The key, built as DaoClientProvider.getKey reads it; a record the server does not hold yet is
	 * pooled under its class name and identity (GuiVolatiles counts those).
	 */
	@Override
	public String getKey() {
		String keyName = ReflectUtil.getDaoKeyName(object);
		if (keyName == null) {
			return object.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(object));
		}
		return ReflectUtil.computeDaoKey(ReflectUtil.getDaoKeyValue(object));
	}

	@Override
	public boolean isVolatile() {
		return !object.isPersisted();
	}

	@Override
	public boolean isSaving() {
		return saving;
	}

	public void setSaving(boolean _saving) {
		saving = _saving;
	}

	@Override
	public ClientTag getTagSaving() {
		return tagSaving;
	}

	public void setTagSaving(ClientTag _tagSaving) {
		tagSaving = _tagSaving;
	}

	public ClientTag getClientTag() {
		return clientTag;
	}

	protected Object get(String _field) {
		Object value = object.get(_field);
		return value instanceof MetierRef ? ((MetierRef) value).getKey() : value;
	}

	protected void set(String _field, Object _value) {
		object.set(_field, _value);
	}

	protected String getString(String _field) {
		Object value = get(_field);
		return value == null ? null : value.toString();
	}

	protected Long getLong(String _field) {
		Object value = get(_field);
		if (value == null) {
			return null;
		}
		// Long.valueOf shares small ids, which callers compare with ==.
		return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : Long.valueOf(value.toString());
	}

	protected Integer getInteger(String _field) {
		Long value = getLong(_field);
		return value == null ? null : Integer.valueOf(value.intValue());
	}

	protected Double getDouble(String _field) {
		Object value = get(_field);
		if (value == null || value instanceof Double) {
			return (Double) value;
		}
		return value instanceof Number ? Double.valueOf(((Number) value).doubleValue()) : Double.valueOf(value.toString());
	}

	protected Boolean getBoolean(String _field) {
		Object value = get(_field);
		return value == null ? null : Boolean.valueOf(value.toString());
	}

	protected Date getDate(String _field) {
		return (Date) get(_field);
	}

	/**
	 * The record a relation field points at: the pooled instance as it is (its unsaved edits
	 * kept), else loaded through its factory with this record's tag; null when the field is empty.
	 */
	protected <T extends ClientAbstract> T getRelation(String _field, Class<T> _clazz) throws FetchException {
		Object ref = object.get(_field);
		if (ref == null) {
			return null;
		}
		try {
			ClientPool pool = ClientPoolManager.getInstance().getClientPool(_clazz);
			IClient pooled = pool == null ? null : pool.getClient(((MetierRef) ref).getKey());
			if (pooled != null) {
				ClientPoolTagger.getInstance().addClientTag(pooled, clientTag);
				return _clazz.cast(pooled);
			}
			return FactoryAbstract.load(_clazz, ((MetierRef) ref).getKey(), clientTag);
		} catch (RuntimeException e) {
			throw new FetchException("Cannot fetch " + _field + " of " + object, e);
		}
	}

	/** Points a relation field at a record, or empties it. */
	protected void setRelation(String _field, IClient _client) {
		object.set(_field, _client == null ? null : new MetierRef(daoOf(_client.getClass()), _client.getKey()));
	}
}
