package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * A page template of the web shop, keyed by its template id (text).
 */
public class SiteTemplateClient extends ClientAbstract {
	public String getTemplateId() {
		return getString("templateId");
	}

	public String getTitle() {
		return getString("title");
	}
}
