package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * The share of a received payment given to an order.
 */
public class OmPaymentMapClient extends ClientAbstract {
	public OmOrderClient getOmOrder() throws FetchException {
		return getRelation("omOrder", OmOrderClient.class);
	}

	public OmPaymentReceivedClient getOmPaymentReceived() throws FetchException {
		return getRelation("omPaymentReceived", OmPaymentReceivedClient.class);
	}
}
