/*
 * Reads one holding line: its id, plus the owning holding and the invoice it covers. Both
 * relations are resolved through getRelation, and either lookup may throw FetchException.
 */
package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.om.OmInvoiceClient;
import com.belrorex.service.exception.FetchException;

/**
 * One invoice of a holding.
 */
public class CustHoldingDetailClient extends ClientAbstract {
	public Long getHoldingDetailId() {
		return getLong("holdingDetailId");
	}

	public CustHoldingClient getCustHolding() throws FetchException {
		return getRelation("custHolding", CustHoldingClient.class);
	}

	public OmInvoiceClient getOmInvoice() throws FetchException {
		return getRelation("omInvoice", OmInvoiceClient.class);
	}
}
