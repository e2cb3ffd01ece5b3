package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A supplier selling a manufacturer's products, with the name the supplier uses for it.
 */
public class CatManufacturerSupplierClient extends ClientAbstract {
	public CatManufacturerClient getCatManufacturer() throws FetchException {
		return getRelation("catManufacturer", CatManufacturerClient.class);
	}

	public CatSupplierClient getCatSupplier() throws FetchException {
		return getRelation("catSupplier", CatSupplierClient.class);
	}

	public String getSupplierReferencedManufacturer() {
		return getString("supplierReferencedManufacturer");
	}
}
