package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * A page of the web shop, keyed by its page id (text).
 */
public class SitePageClient extends ClientAbstract {
	public String getPageId() {
		return getString("pageId");
	}
}
