package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;

/**
 * A kind of pricing rule.
 */
public class CatPricingRuleTypeClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
