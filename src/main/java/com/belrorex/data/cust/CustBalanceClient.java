package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * The balance of a receivable account; its entries are CustBalanceDetailClient records.
 */
public class CustBalanceClient extends ClientAbstract {
	public CustAccountReceivableClient getCustAccountReceivable() throws FetchException {
		return getRelation("custAccountReceivable", CustAccountReceivableClient.class);
	}
}
