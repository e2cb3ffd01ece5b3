package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cat.CatBasicTreeClient;
import com.belrorex.service.exception.FetchException;

/**
 * A line of business (a catalogue tree node) a project is about.
 */
public class CustProjectLobClient extends ClientAbstract {
	public CustProjectClient getCustProject() throws FetchException {
		return getRelation("custProject", CustProjectClient.class);
	}

	public CatBasicTreeClient getCatBasicTree() throws FetchException {
		return getRelation("catBasicTree", CatBasicTreeClient.class);
	}
}
