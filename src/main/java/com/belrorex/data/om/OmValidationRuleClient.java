package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;

/**
 * A rule an order must pass to be validated, and who is told (recipient type).
 */
public class OmValidationRuleClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}

	public Long getRecepientType() {
		return getLong("recepientType");
	}
}
