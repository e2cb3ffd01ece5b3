/*
 * Reads one bill line: its id, plus two relations resolved by getRelation, the owning bill and the
 * invoice it covers. Either relation lookup may throw FetchException.
 */
package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.om.OmInvoiceClient;
import com.belrorex.service.exception.FetchException;

/**
 * One invoice of a bill.
 */
public class CustBillDetailClient extends ClientAbstract {
	public Long getBillDetailId() {
		return getLong("billDetailId");
	}

	public CustBillClient getCustBill() throws FetchException {
		return getRelation("custBill", CustBillClient.class);
	}

	public OmInvoiceClient getOmInvoice() throws FetchException {
		return getRelation("omInvoice", OmInvoiceClient.class);
	}
}
