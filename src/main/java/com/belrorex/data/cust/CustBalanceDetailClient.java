/*
 * Reads one balance entry: its id and category as plain fields, and the balance that owns it as a
 * relation whose lookup may throw FetchException.
 */
package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * One entry of a balance.
 */
public class CustBalanceDetailClient extends ClientAbstract {
	public Long getBalanceDetailId() {
		return getLong("balanceDetailId");
	}

	public CustBalanceClient getCustBalance() throws FetchException {
		return getRelation("custBalance", CustBalanceClient.class);
	}

	public String getEntryCategory() {
		return getString("entryCategory");
	}
}
