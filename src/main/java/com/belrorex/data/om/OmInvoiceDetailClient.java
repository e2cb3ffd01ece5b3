/*
 * Reads one invoice line: it fetches the invoice the line belongs to and reads the line's sorting
 * number.
 */
package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * One line of an invoice.
 */
public class OmInvoiceDetailClient extends ClientAbstract {
	public OmInvoiceClient getOmInvoice() throws FetchException {
		return getRelation("omInvoice", OmInvoiceClient.class);
	}

	public Long getOrderingLineSorting() {
		return getLong("orderingLineSorting");
	}
}
