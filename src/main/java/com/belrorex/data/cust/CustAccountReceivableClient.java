/*
 * Reads a receivable account's id and the customer account it belongs to, each by field name
 * through the accessors of ClientAbstract.
 */
package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * The receivable account of a customer account.
 */
public class CustAccountReceivableClient extends ClientAbstract {
	public Long getAccountReceivableId() {
		return getLong("accountReceivableId");
	}

	public CustAccountClient getCustAccount() throws FetchException {
		return getRelation("custAccount", CustAccountClient.class);
	}
}
