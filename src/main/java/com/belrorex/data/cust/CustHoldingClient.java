package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A holding of a remittance; its lines are CustHoldingDetailClient records.
 */
public class CustHoldingClient extends ClientAbstract {
	public CustRemiseClient getCustRemise() throws FetchException {
		return getRelation("custRemise", CustRemiseClient.class);
	}
}
