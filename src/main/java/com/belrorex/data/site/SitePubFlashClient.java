package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * A Flash animation published on the web shop.
 */
public class SitePubFlashClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
