package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** The company entity a customer account belongs to. */
public class LuAccountEntityClient extends ClientAbstract {
	public Long getAccountEntityId() {
		return getLong("accountEntityId");
	}

	public String getName() {
		return getString("name");
	}
}
