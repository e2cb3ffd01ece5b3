/*
 * Reads a supplier's name and numeric id from its wrapped record.
 */
package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;

/**
 * A supplier of catalogue products.
 */
public class CatSupplierClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}

	public Long getSupplierId() {
		return getLong("supplierId");
	}
}
