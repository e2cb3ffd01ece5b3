package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A payment term: the number of days to pay (0: cash). */
public class LuPaymentTermClient extends ClientAbstract {
	public Integer getPaymentTermId() {
		return getInteger("paymentTermId");
	}

	public String getName() {
		return getString("name");
	}

	public Long getDays() {
		return getLong("days");
	}
}
