package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * A publication of the web shop, shown in its ordering rank.
 */
public class SitePublicationClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}

	public Long getOrdering() {
		return getLong("ordering");
	}
}
