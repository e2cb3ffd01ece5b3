package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A pricing rule: the margin on cost for the products of a basic tree node, optionally of one manufacturer or in one shop.
 */
public class CatPricingRuleClient extends ClientAbstract {
	public CatBasicTreeClient getCatBasicTree() throws FetchException {
		return getRelation("catBasicTree", CatBasicTreeClient.class);
	}

	public String getPricingRuleLevelName() {
		return getString("pricingRuleLevelName");
	}

	public boolean isMainRule() {
		return Boolean.TRUE.equals(getBoolean("mainRule"));
	}
}
