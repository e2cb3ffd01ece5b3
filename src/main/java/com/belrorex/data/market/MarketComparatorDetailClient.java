package com.belrorex.data.market;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.service.exception.FetchException;

/** One line of a market comparison: a customer account compared. */
public class MarketComparatorDetailClient extends ClientAbstract {
	public Long getComparatorDetailId() {
		return getLong("comparatorDetailId");
	}

	public CustAccountClient getCustAccount() throws FetchException {
		return getRelation("custAccount", CustAccountClient.class);
	}
}
