package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A map from a basic tree node to an application tree node; keyed by app tree and basic tree.
 */
public class CatTreeMapClient extends ClientAbstract {
	public CatAppTreeClient getCatAppTree() throws FetchException {
		return getRelation("catAppTree", CatAppTreeClient.class);
	}

	public CatBasicTreeClient getCatBasicTree() throws FetchException {
		return getRelation("catBasicTree", CatBasicTreeClient.class);
	}

	public boolean isCanonicalMap() {
		return Boolean.TRUE.equals(getBoolean("canonicalMap"));
	}
}
