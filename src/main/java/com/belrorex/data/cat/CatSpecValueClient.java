package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * The value of one spec for one product: a combo value or a text.
 */
public class CatSpecValueClient extends ClientAbstract {
	public CatComboValueClient getCatComboValue() throws FetchException {
		return getRelation("catComboValue", CatComboValueClient.class);
	}

	public CatSpecClient getCatSpec() throws FetchException {
		return getRelation("catSpec", CatSpecClient.class);
	}

	public String getDisplayValue() {
		return getString("displayValue");
	}
}
