package com.belrorex.data.pool;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import com.belrorex.interfaces.IClient;

/**
 * A named holder of client records: a record stays in its pool while at least one tag holds it.
 */
public class ClientTag {

	private final String name;
	private final Set<IClient> iclients = new LinkedHashSet<IClient>();

	ClientTag(String _name) {
		name = _name;
	}

	public String getName() {
		return name;
	}

	/** The records this tag holds. */
	public Collection<IClient> getIClients() {
		return iclients;
	}

	@Override
	public String toString() {
		return name;
	}
}
