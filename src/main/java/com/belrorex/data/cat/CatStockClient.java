package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A supplier's offer of a product: reference, buying price and available quantity.
 */
public class CatStockClient extends ClientAbstract {
	public CatProductClient getCatProduct() throws FetchException {
		return getRelation("catProduct", CatProductClient.class);
	}

	public String getDescription() {
		return getString("description");
	}

	public Long getQuantityAvail() {
		return getLong("quantityAvail");
	}

	public String getSupplierRef() {
		return getString("supplierRef");
	}
}
