/*
 * Exposes a combo value's id and name and fetches the spec it belongs to; getCatSpec returns null
 * when the record holds no spec.
 */
package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * One of the values a combo spec offers.
 */
public class CatComboValueClient extends ClientAbstract {
	public CatSpecClient getCatSpec() throws FetchException {
		return getRelation("catSpec", CatSpecClient.class);
	}

	public Long getComboValueId() {
		return getLong("comboValueId");
	}

	public String getName() {
		return getString("name");
	}
}
