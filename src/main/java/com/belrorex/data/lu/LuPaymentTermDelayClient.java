package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** When a payment term ends: net, or on a given day of the month (onDay, 0: none). */
public class LuPaymentTermDelayClient extends ClientAbstract {
	public Integer getPaymentTermDelayId() {
		return getInteger("paymentTermDelayId");
	}

	public String getName() {
		return getString("name");
	}

	public Long getOnDay() {
		return getLong("onDay");
	}
}
