package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * A piece of HTML published on the web shop.
 */
public class SitePubHtmlClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
