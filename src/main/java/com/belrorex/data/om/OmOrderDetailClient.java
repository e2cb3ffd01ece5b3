/*
 * Exposes one order line: its product, VAT tax and quote line come back as related records that
 * can throw FetchException. Its price, description, id, sorting rank, parafiscal tax and quantity
 * are read directly as typed fields. OmOrderClient.getOmOrderDetails lists these lines sorted
 * ascending on orderLineSorting.
 */
package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cat.CatProductLocalClient;
import com.belrorex.data.cat.CatTaxClient;
import com.belrorex.service.exception.FetchException;

/**
 * One line of an order: a product, its quantity, price and taxes.
 */
public class OmOrderDetailClient extends ClientAbstract {
	public CatProductLocalClient getCatProductLocal() throws FetchException {
		return getRelation("catProductLocal", CatProductLocalClient.class);
	}

	public CatTaxClient getCatTaxVat() throws FetchException {
		return getRelation("catTaxVat", CatTaxClient.class);
	}

	/**
	 * The line's price, read as a Double from field customerPrice, the same field name the order
	 * uses for its total before taxes.
	 */
	public Double getCustomerPrice() {
		return getDouble("customerPrice");
	}

	public String getDescription() {
		return getString("description");
	}

	/**
	 * The quote line this order line is linked to, fetched as a related record.
	 */
	public OmQuoteDetailClient getOmQuoteDetail() throws FetchException {
		return getRelation("omQuoteDetail", OmQuoteDetailClient.class);
	}

	public Long getOrderDetailId() {
		return getLong("orderDetailId");
	}

	/**
	 * OmOrderClient.getOmOrderDetails sorts an order's lines ascending on this field, so a line
	 * with rank 1 comes before one with rank 2.
	 */
	public Long getOrderLineSorting() {
		return getLong("orderLineSorting");
	}

	public Double getParaFiscalTax() {
		return getDouble("paraFiscalTax");
	}

	/**
	 * A whole number of units, read as a Long.
	 */
	public Long getQuantity() {
		return getLong("quantity");
	}
}
