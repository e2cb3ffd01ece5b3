/*
 * Reads a supplier invoice line's lineSorting value and the supplier's name for the product, and
 * fetches the matching local catalog product.
 */
package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cat.CatProductLocalClient;
import com.belrorex.service.exception.FetchException;

/**
 * One line of a supplier invoice.
 */
public class OmSupplierInvoiceDetailClient extends ClientAbstract {
	/**
	 * Loads the related product record, so a failed fetch throws FetchException.
	 */
	public CatProductLocalClient getCatProductLocal() throws FetchException {
		return getRelation("catProductLocal", CatProductLocalClient.class);
	}

	public Long getLineSorting() {
		return getLong("lineSorting");
	}

	public String getSupplierProductName() {
		return getString("supplierProductName");
	}
}
