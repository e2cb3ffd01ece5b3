package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A remittance of a receivable account, made of bills and holdings.
 */
public class CustRemiseClient extends ClientAbstract {
	public CustAccountReceivableClient getCustAccountReceivable() throws FetchException {
		return getRelation("custAccountReceivable", CustAccountReceivableClient.class);
	}
}
