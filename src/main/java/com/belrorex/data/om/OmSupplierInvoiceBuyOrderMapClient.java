package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * Links a supplier invoice to a buy order it bills (key: supplier invoice, buy order).
 */
public class OmSupplierInvoiceBuyOrderMapClient extends ClientAbstract {
	public OmBuyOrderClient getOmBuyOrder() throws FetchException {
		return getRelation("omBuyOrder", OmBuyOrderClient.class);
	}
}
