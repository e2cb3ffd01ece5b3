package com.belrorex.data.pool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

import com.belrorex.interfaces.IClient;

/**
 * Tags the pooled records: a record stays in its pool while one tag holds it, and leaves it with
 * its last tag.
 */
public class ClientPoolTagger {

	private static final Logger logger = Logger.getLogger(ClientPoolTagger.class);

	private static final String GENERIC_TAG = "GENERIC";

	private static ClientPoolTagger instance = null;

	private final Map<String, ClientTag> tags = new HashMap<String, ClientTag>();
	private final Map<IClient, Set<ClientTag>> tagsOfClient = new IdentityHashMap<IClient, Set<ClientTag>>();

	private ClientPoolTagger() {
	}

	public static synchronized ClientPoolTagger getInstance() {
		if (instance == null) {
			instance = new ClientPoolTagger();
		}
		return instance;
	}

	/** The tag of that name, created on first demand. */
	public synchronized ClientTag createClientTag(String _name) {
		ClientTag tag = tags.get(_name);
		if (tag == null) {
			tag = new ClientTag(_name);
			tags.put(_name, tag);
		}
		return tag;
	}

	/** The tag for records kept for the whole session. */
	public ClientTag getGenericTag() {
		return createClientTag(GENERIC_TAG);
	}

	/** Tags a record (a null record is ignored); the record joins its pool. */
	public synchronized void addClientTag(IClient _client, ClientTag _tag) {
		if (_client == null || _tag == null) {
			return;
		}
		ClientPoolManager.getInstance().share(_client);
		_tag.getIClients().add(_client);
		Set<ClientTag> set = tagsOfClient.get(_client);
		if (set == null) {
			set = new LinkedHashSet<ClientTag>();
			tagsOfClient.put(_client, set);
		}
		set.add(_tag);
	}

	/** Untags one record; without tags left it leaves its pool. */
	public synchronized void clearClient(IClient _client, ClientTag _tag) {
		if (_client == null || _tag == null) {
			return;
		}
		_tag.getIClients().remove(_client);
		Set<ClientTag> set = tagsOfClient.get(_client);
		if (set != null) {
			set.remove(_tag);
			if (set.isEmpty()) {
				tagsOfClient.remove(_client);
				ClientPoolManager.getInstance().remove(_client);
			}
		}
	}

	/** Untags every record of the named tag; the tag stays for reuse. */
	public synchronized void clearClientTag(String _name) {
		ClientTag tag = tags.get(_name);
		if (tag == null) {
			return;
		}
		for (IClient client : new ArrayList<IClient>(tag.getIClients())) {
			clearClient(client, tag);
		}
		logger.debug("Tag cleared " + _name);
	}

	/** Untags every record of the tag and forgets the tag. */
	public synchronized void removeTag(ClientTag _tag) {
		if (_tag == null) {
			return;
		}
		clearClientTag(_tag.getName());
		if (tags.get(_tag.getName()) == _tag) {
			tags.remove(_tag.getName());
		}
	}

	/** Everything tagged by _src gets tagged by _dst too. */
	public synchronized void tagDuplicate(ClientTag _src, ClientTag _dst) {
		if (_src == null || _dst == null) {
			return;
		}
		for (IClient client : new ArrayList<IClient>(_src.getIClients())) {
			addClientTag(client, _dst);
		}
	}

	/** Moves everything of _old to _new; _old ends empty. */
	public synchronized void tagReplace(ClientTag _old, ClientTag _new) {
		if (_old == null || _new == null || _old == _new) {
			return;
		}
		tagDuplicate(_old, _new);
		clearClientTag(_old.getName());
	}

	/** The tags holding that record, by name. */
	public synchronized Map<String, ClientTag> getIClientTagList(IClient _client) {
		Map<String, ClientTag> result = new LinkedHashMap<String, ClientTag>();
		Set<ClientTag> set = tagsOfClient.get(_client);
		if (set != null) {
			for (ClientTag tag : set) {
				result.put(tag.getName(), tag);
			}
		}
		return result;
	}

	/** The tags holding a record of that key, by name. */
	public synchronized Map<String, ClientTag> getIClientTagList(String _key) {
		Map<String, ClientTag> result = new LinkedHashMap<String, ClientTag>();
		for (Map.Entry<IClient, Set<ClientTag>> entry : tagsOfClient.entrySet()) {
			if (entry.getKey().getKey().equals(_key)) {
				for (ClientTag tag : entry.getValue()) {
					result.put(tag.getName(), tag);
				}
			}
		}
		return result;
	}

	/** Drops a record from every tag. */
	synchronized void forget(IClient _client) {
		Set<ClientTag> set = tagsOfClient.remove(_client);
		if (set != null) {
			for (ClientTag tag : set) {
				tag.getIClients().remove(_client);
			}
		}
	}
}
