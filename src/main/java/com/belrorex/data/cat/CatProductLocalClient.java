package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A catalogue product as the company sells it (sell price, shop flags).
 */
public class CatProductLocalClient extends ClientAbstract {
	public CatProductClient getCatProduct() throws FetchException {
		return getRelation("catProduct", CatProductClient.class);
	}

	public Long getProductLocalId() {
		return getLong("productLocalId");
	}
}
