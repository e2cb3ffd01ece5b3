/*
 * Reads a supplier invoice's numeric id and its reference, both plain stored fields, with no
 * relation fetched.
 */
package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;

/**
 * An invoice received from a supplier.
 */
public class OmSupplierInvoiceClient extends ClientAbstract {
	public Long getSupplierInvoiceId() {
		return getLong("supplierInvoiceId");
	}

	public String getSupplierInvoiceRef() {
		return getString("supplierInvoiceRef");
	}
}
