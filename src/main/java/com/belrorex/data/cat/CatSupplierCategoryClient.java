package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A category of a supplier's catalogue and the basic tree node it goes to.
 */
public class CatSupplierCategoryClient extends ClientAbstract {
	public CatBasicTreeClient getCatBasicTree() throws FetchException {
		return getRelation("catBasicTree", CatBasicTreeClient.class);
	}

	public CatSupplierClient getCatSupplier() throws FetchException {
		return getRelation("catSupplier", CatSupplierClient.class);
	}

	public String getDescription() {
		return getString("description");
	}

	public String getSupplierCategory() {
		return getString("supplierCategory");
	}
}
