package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * An RSS feed published on the web shop.
 */
public class SitePubRssClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
