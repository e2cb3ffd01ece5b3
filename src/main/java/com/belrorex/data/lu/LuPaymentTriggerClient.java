package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** What starts a payment term (order, delivery, invoice...). */
public class LuPaymentTriggerClient extends ClientAbstract {
	public Integer getPaymentTriggerId() {
		return getInteger("paymentTriggerId");
	}

	public String getName() {
		return getString("name");
	}
}
