package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A delivery of (part of) a buy order line.
 */
public class OmDeliveryClient extends ClientAbstract {
	public OmBuyOrderDetailClient getOmBuyOrderDetail() throws FetchException {
		return getRelation("omBuyOrderDetail", OmBuyOrderDetailClient.class);
	}

	public String getSupplierTrackingNumber() {
		return getString("supplierTrackingNumber");
	}
}
