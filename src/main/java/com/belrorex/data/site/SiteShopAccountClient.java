package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * A shop account of the web shop, with its prices; account 1 is the default shop.
 */
public class SiteShopAccountClient extends ClientAbstract {
	public Long getShopAccountId() {
		return getLong("shopAccountId");
	}

	public String getShopLogin() {
		return getString("shopLogin");
	}
}
