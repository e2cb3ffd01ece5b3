package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A category of customer account (prospect, customer, leaser...). */
public class LuAccountCategoryClient extends ClientAbstract {
	public Long getAccountCategoryId() {
		return getLong("accountCategoryId");
	}

	public String getName() {
		return getString("name");
	}
}
