package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A validation step an order goes through, following a validation rule.
 */
public class OmOrderValidationClient extends ClientAbstract {
	public OmValidationRuleClient getOmValidationRule() throws FetchException {
		return getRelation("omValidationRule", OmValidationRuleClient.class);
	}
}
