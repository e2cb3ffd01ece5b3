package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A recurrence period (of subscriptions or events). */
public class LuReoccurPeriodClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
