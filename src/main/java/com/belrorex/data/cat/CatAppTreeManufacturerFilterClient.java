/*
 * Reads a tree node to manufacturer filter record: both relations are fetched through getRelation,
 * and excluded counts as false unless the stored value reads as "true".
 */
package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A manufacturer shown in (or excluded from) an application tree node.
 */
public class CatAppTreeManufacturerFilterClient extends ClientAbstract {
	public CatAppTreeClient getCatAppTree() throws FetchException {
		return getRelation("catAppTree", CatAppTreeClient.class);
	}

	public CatManufacturerClient getCatManufacturer() throws FetchException {
		return getRelation("catManufacturer", CatManufacturerClient.class);
	}

	public boolean isExcluded() {
		return Boolean.TRUE.equals(getBoolean("excluded"));
	}
}
