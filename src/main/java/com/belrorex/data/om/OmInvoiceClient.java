/*
 * Reads an invoice record's date and id fields and fetches the order it belongs to as a related
 * record.
 */
package com.belrorex.data.om;

import java.util.Date;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * An invoice of an order.
 */
public class OmInvoiceClient extends ClientAbstract {
	public Date getInvoiceDate() {
		return getDate("invoiceDate");
	}

	public Long getInvoiceId() {
		return getLong("invoiceId");
	}

	/**
	 * Fetches the related order and can throw FetchException, unlike the plain field getters.
	 */
	public OmOrderClient getOmOrder() throws FetchException {
		return getRelation("omOrder", OmOrderClient.class);
	}
}
