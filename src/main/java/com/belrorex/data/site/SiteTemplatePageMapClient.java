package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * Places a page in a template (key: template id, page id).
 */
public class SiteTemplatePageMapClient extends ClientAbstract {
	public SitePageClient getSitePage() throws FetchException {
		return getRelation("sitePage", SitePageClient.class);
	}
}
