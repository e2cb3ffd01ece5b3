package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.site.SiteSiteClient;
import com.belrorex.service.exception.FetchException;

/**
 * A node of an application tree (the web shop's category trees): level, order, type and flags.
 */
public class CatAppTreeClient extends ClientAbstract {
	public Integer getAppTreeId() {
		return getInteger("appTreeId");
	}

	/** The key of the parent node; null for a root. */
	public Long getCatAppTreeParentKey() {
		return getLong("catAppTreeParent");
	}

	/** 0 for a root, 1 for its children, and so on. */
	public Integer getLevel() {
		return getInteger("level");
	}

	public String getName() {
		return getString("name");
	}

	public Integer getOrderNumber() {
		return getInteger("orderNumber");
	}

	public SiteSiteClient getSiteSite() throws FetchException {
		return getRelation("siteSite", SiteSiteClient.class);
	}

	/** onglet, tree, template, footer or system. */
	public String getTypeTree() {
		return getString("typeTree");
	}

	public boolean isIsOnline() {
		return Boolean.TRUE.equals(getBoolean("isOnline"));
	}

	public boolean isLastNode() {
		return Boolean.TRUE.equals(getBoolean("lastNode"));
	}

	public boolean isMain() {
		return Boolean.TRUE.equals(getBoolean("main"));
	}
}
