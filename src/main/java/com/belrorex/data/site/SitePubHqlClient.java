package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * A product list published on the web shop from a query.
 */
public class SitePubHqlClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
