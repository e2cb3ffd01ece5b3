/*
 * Loads web-shop records (sites, pages, templates, publications, shop accounts and accesses)
 * through the inherited load and query methods, from a single instance reached by getInstance.
 * Numeric ids become text keys with String.valueOf, while page and template ids are used as given.
 * Records keyed on two values get a key made of both values joined by the Separator.BETWEEN_VALUES
 * text. Every method hands its ClientTag straight to load or query.
 */
package com.belrorex.data.factory;

import java.util.ArrayList;
import java.util.List;

import com.belrorex.data.pool.ClientTag;
import com.belrorex.data.site.SitePageClient;
import com.belrorex.data.site.SitePubFlashClient;
import com.belrorex.data.site.SitePubHqlClient;
import com.belrorex.data.site.SitePubHtmlClient;
import com.belrorex.data.site.SitePubMenuClient;
import com.belrorex.data.site.SitePubRssClient;
import com.belrorex.data.site.SitePublicationClient;
import com.belrorex.data.site.SiteShopAccessClient;
import com.belrorex.data.site.SiteShopAccountClient;
import com.belrorex.data.site.SiteSiteClient;
import com.belrorex.data.site.SiteTemplateClient;
import com.belrorex.data.site.SiteTemplatePageMapClient;
import com.belrorex.enumeration.Separator;

/**
 * The web shop: sites, pages, templates, publications and shop accounts.
 */
public class SiteFactory extends FactoryAbstract {

	/**
	 * Created on the first getInstance call and then reused; getInstance is synchronized, so two
	 * threads calling it first at once still get one instance.
	 */
	private static SiteFactory instance = null;

	/**
	 * Private, so getInstance is the only way to obtain the factory.
	 */
	private SiteFactory() {
	}

	public static synchronized SiteFactory getInstance() {
		if (instance == null) {
			instance = new SiteFactory();
		}
		return instance;
	}

	/** Every shop account, by id. */
	public List<SiteShopAccountClient> loadAllShopAccount(ClientTag _tag) {
		// The empty ArrayList is the query's list of conditions, so no account is filtered out;
		// only the sort on shopAccountId shapes the result.
		return query(SiteShopAccountClient.class, new ArrayList<String>(), sorts("asc", "shopAccountId"), 0, 0, _tag);
	}

	public SitePageClient loadPage(String _pageId, ClientTag _tag) {
		// The page id is already text and goes to load unchanged as the key.
		return load(SitePageClient.class, _pageId, _tag);
	}

	/** The access of a customer account to a shop account; its key is shop account, customer account. */
	public SiteShopAccessClient loadShopAccess(Long _custAccountId, Long _shopAccountId, ClientTag _tag) {
		// The key order is shop account then customer account, the reverse of the parameter order:
		// customer 12 and shop 7 give "7", the separator, then "12".
		return load(SiteShopAccessClient.class, _shopAccountId + Separator.BETWEEN_VALUES.getSepName() + _custAccountId, _tag);
	}

	public SitePubFlashClient loadSitePubFlash(Long _pubFlashId, ClientTag _tag) {
		// A numeric id becomes its decimal text as the key, so id 42 loads key "42"; the other
		// publication, site and shop account loaders below do the same.
		return load(SitePubFlashClient.class, String.valueOf(_pubFlashId), _tag);
	}

	public SitePubHqlClient loadSitePubHql(Long _pubHqlId, ClientTag _tag) {
		return load(SitePubHqlClient.class, String.valueOf(_pubHqlId), _tag);
	}

	public SitePubHtmlClient loadSitePubHtml(Long _pubHtmlId, ClientTag _tag) {
		return load(SitePubHtmlClient.class, String.valueOf(_pubHtmlId), _tag);
	}

	public SitePubMenuClient loadSitePubMenu(Long _pubMenuId, ClientTag _tag) {
		return load(SitePubMenuClient.class, String.valueOf(_pubMenuId), _tag);
	}

	public SitePubRssClient loadSitePubRss(Long _pubRssId, ClientTag _tag) {
		return load(SitePubRssClient.class, String.valueOf(_pubRssId), _tag);
	}

	public SitePublicationClient loadSitePublication(Long _publicationId, ClientTag _tag) {
		return load(SitePublicationClient.class, String.valueOf(_publicationId), _tag);
	}

	public SiteShopAccountClient loadSiteShopAccount(Long _shopAccountId, ClientTag _tag) {
		return load(SiteShopAccountClient.class, String.valueOf(_shopAccountId), _tag);
	}

	public SiteSiteClient loadSiteSite(Long _siteId, ClientTag _tag) {
		return load(SiteSiteClient.class, String.valueOf(_siteId), _tag);
	}

	/**
	 * Template ids are text, so they need no conversion, unlike the numeric ids above.
	 */
	public SiteTemplateClient loadSiteTemplate(String _templateId, ClientTag _tag) {
		return load(SiteTemplateClient.class, _templateId, _tag);
	}

	/** The place of a page in a template; its key is template id, page id. */
	public SiteTemplatePageMapClient loadSiteTemplatePageMap(String _templateId, String _pageId, ClientTag _tag) {
		// Template id first, then page id, joined by the same separator as shop accesses: template
		// "T1" and page "P3" give "T1", the separator, then "P3".
		return load(SiteTemplatePageMapClient.class, _templateId + Separator.BETWEEN_VALUES.getSepName() + _pageId, _tag);
	}
}
