package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A spec as a product's description shows it, with its displayed value.
 */
public class CatSpecMapClient extends ClientAbstract {
	public CatSpecClient getCatSpec() throws FetchException {
		return getRelation("catSpec", CatSpecClient.class);
	}

	public String getDisplayValue() {
		return getString("displayValue");
	}
}
