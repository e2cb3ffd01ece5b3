package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A way of paying (cheque, transfer, card...). */
public class LuPaymentModeClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
