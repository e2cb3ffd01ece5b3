package com.belrorex.data.market;

import com.belrorex.data.ClientAbstract;

/** A marketing communication (string key marcomDrtfId). */
public class MarketMarcomDrtfClient extends ClientAbstract {
	public String getMarcomDrtfId() {
		return getString("marcomDrtfId");
	}

	public String getName() {
		return getString("name");
	}
}
