package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * A menu published on the web shop.
 */
public class SitePubMenuClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
