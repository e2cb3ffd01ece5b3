package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A named relation between products (accessories, options...).
 */
public class CatProductRelationClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}

	/** The product the relation belongs to. */
	public CatProductClient getCatProduct() throws FetchException {
		return getRelation("catProduct", CatProductClient.class);
	}
}
