package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A status of an order: 200 to 299 are quotes, 300 and above orders. */
public class LuOrderStatutClient extends ClientAbstract {
	public Long getOrderStatutId() {
		return getLong("orderStatutId");
	}

	public String getName() {
		return getString("name");
	}
}
