package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A status of a buy order (supplier order). */
public class LuBuyStatutClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
