package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * The link between an account and one of its contacts (key: account, contact).
 */
public class CustAccountContactClient extends ClientAbstract {
	public CustAccountClient getCustAccount() throws FetchException {
		return getRelation("custAccount", CustAccountClient.class);
	}

	public CustContactClient getCustContact() throws FetchException {
		return getRelation("custContact", CustContactClient.class);
	}
}
