package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;

/**
 * A group of accounts (a company and its branches).
 */
public class CustGroupClient extends ClientAbstract {
	public Long getGroupId() {
		return getLong("groupId");
	}

	public String getName() {
		return getString("name");
	}
}
