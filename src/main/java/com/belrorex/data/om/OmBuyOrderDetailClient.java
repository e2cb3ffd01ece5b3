package com.belrorex.data.om;

import java.util.List;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cat.CatStockClient;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * One line of a buy order: a product bought from a supplier for a customer order.
 */
public class OmBuyOrderDetailClient extends ClientAbstract {
	public Long getBuyOrderDetailId() {
		return getLong("buyOrderDetailId");
	}

	public CatStockClient getCatStock() throws FetchException {
		return getRelation("catStock", CatStockClient.class);
	}

	public OmBuyOrderClient getOmBuyOrder() throws FetchException {
		return getRelation("omBuyOrder", OmBuyOrderClient.class);
	}

	public List<OmDeliveryClient> getOmDeliverys() throws FetchException {
		return FactoryAbstract.list(OmDeliveryClient.class, getClientTag(), "omBuyOrderDetail", getKey());
	}

	public OmOrderClient getOmOrder() throws FetchException {
		return getRelation("omOrder", OmOrderClient.class);
	}

	public String getProductSupplierDescription() {
		return getString("productSupplierDescription");
	}

	public Double getProductSupplierPrice() {
		return getDouble("productSupplierPrice");
	}

	/** The quantity being canceled, not saved yet. */
	public void setNewQuantityCanceled(Long _newQuantityCanceled) {
		set("newQuantityCanceled", _newQuantityCanceled);
	}

	/** The quantity being delivered, not saved yet. */
	public void setNewQuantityDelivered(Long _newQuantityDelivered) {
		set("newQuantityDelivered", _newQuantityDelivered);
	}
}
