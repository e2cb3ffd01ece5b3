/*
 * Reads a web site record's name and numeric site id fields.
 */
package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * A web site.
 */
public class SiteSiteClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}

	public Long getSiteId() {
		return getLong("siteId");
	}
}
