/*
 * Wraps a supplier order record: its id, supplier and current status come from fields and
 * relations. Its detail lines are fetched as a separate list. Its two flags read a missing value
 * as false.
 */
package com.belrorex.data.om;

import java.util.List;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cat.CatSupplierClient;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.data.lu.LuBuyStatutClient;
import com.belrorex.service.exception.FetchException;

/**
 * An order to a supplier, made of buy order details that serve customer order lines.
 */
public class OmBuyOrderClient extends ClientAbstract {
	public Long getBuyOrderId() {
		return getLong("buyOrderId");
	}

	public CatSupplierClient getCatSupplier() throws FetchException {
		return getRelation("catSupplier", CatSupplierClient.class);
	}

	public LuBuyStatutClient getCurrentStatut() throws FetchException {
		return getRelation("currentStatut", LuBuyStatutClient.class);
	}

	public List<OmBuyOrderDetailClient> getOmBuyOrderDetails() throws FetchException {
		// Fetches the detail records whose omBuyOrder field equals this order's key, under this
		// record's client tag.
		return FactoryAbstract.list(OmBuyOrderDetailClient.class, getClientTag(), "omBuyOrder", getKey());
	}

	public boolean isEdiBuyOrder() {
		// Boolean.TRUE.equals turns a null or missing field into false instead of failing on
		// unboxing.
		return Boolean.TRUE.equals(getBoolean("ediBuyOrder"));
	}

	public boolean isReady4Wip() {
		// Same null handling as isEdiBuyOrder: only a stored true gives true.
		return Boolean.TRUE.equals(getBoolean("ready4Wip"));
	}
}
