package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.lu.LuOrderStatutClient;
import com.belrorex.service.exception.FetchException;

/**
 * One step of the validation pattern: which rule applies at which order status, in sequence.
 */
public class OmValidationPatternClient extends ClientAbstract {
	public LuOrderStatutClient getLuOrderStatut() throws FetchException {
		return getRelation("luOrderStatut", LuOrderStatutClient.class);
	}

	public OmValidationRuleClient getOmValidationRule() throws FetchException {
		return getRelation("omValidationRule", OmValidationRuleClient.class);
	}

	public Long getSequence() {
		return getLong("sequence");
	}
}
