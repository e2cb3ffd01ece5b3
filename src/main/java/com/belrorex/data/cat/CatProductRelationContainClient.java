package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A product that a product relation contains.
 */
public class CatProductRelationContainClient extends ClientAbstract {
	public CatProductClient getCatProduct() throws FetchException {
		return getRelation("catProduct", CatProductClient.class);
	}
}
