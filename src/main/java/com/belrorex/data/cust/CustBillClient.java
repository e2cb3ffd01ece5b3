package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A bill of a remittance; its lines are CustBillDetailClient records.
 */
public class CustBillClient extends ClientAbstract {
	public CustRemiseClient getCustRemise() throws FetchException {
		return getRelation("custRemise", CustRemiseClient.class);
	}
}
