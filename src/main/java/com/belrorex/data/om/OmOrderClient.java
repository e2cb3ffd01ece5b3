package com.belrorex.data.om;

import java.util.Date;
import java.util.List;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cat.CatTaxClient;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.data.lu.LuOrderStatutClient;
import com.belrorex.data.lu.LuPaymentModeClient;
import com.belrorex.data.lu.LuPaymentTermClient;
import com.belrorex.data.lu.LuPaymentTermDelayClient;
import com.belrorex.service.exception.FetchException;

/**
 * A quote or an order of a customer (statuses 200-299 are quotes, 300 and above orders). Each
 * version of a document is its own record: firstOrderId is the id of the first version,
 * versionNumber its rank, and mainOrder marks the version in force.
 */
public class OmOrderClient extends ClientAbstract {

	/** What the customer still owes on this order, taxes included. */
	public Double getAmountDue() {
		return getDouble("amountDue");
	}

	public Date getBookDate() {
		return getDate("bookDate");
	}

	public CatTaxClient getCatTaxFreight() throws FetchException {
		return getRelation("catTaxFreight", CatTaxClient.class);
	}

	public Date getCreatedDate() {
		return getDate("createdDate");
	}

	public LuOrderStatutClient getCurrentStatut() throws FetchException {
		return getRelation("currentStatut", LuOrderStatutClient.class);
	}

	/** The customer account the order is billed to. */
	public CustAccountClient getCustAccountBusiness() throws FetchException {
		return getRelation("custAccountBusiness", CustAccountClient.class);
	}

	public String getCustOrderReference() {
		return getString("custOrderReference");
	}

	/** The total price before taxes. */
	public Double getCustomerPrice() {
		return getDouble("customerPrice");
	}

	public OmAddresseClient getDeliveryAddresse() throws FetchException {
		return getRelation("deliveryAddresse", OmAddresseClient.class);
	}

	/** The document reference: the first version's id and the version number, e.g. "1234-2". */
	public String getDocRef() {
		return getLong("firstOrderId") + "-" + getLong("versionNumber");
	}

	public Double getFreightPrice() {
		return getDouble("freightPrice");
	}

	public OmAddresseClient getInvoiceAddresse() throws FetchException {
		return getRelation("invoiceAddresse", OmAddresseClient.class);
	}

	public LuPaymentModeClient getLuPaymentMode() throws FetchException {
		return getRelation("luPaymentMode", LuPaymentModeClient.class);
	}

	public LuPaymentTermClient getLuPaymentTerm() throws FetchException {
		return getRelation("luPaymentTerm", LuPaymentTermClient.class);
	}

	public LuPaymentTermDelayClient getLuPaymentTermDelay() throws FetchException {
		return getRelation("luPaymentTermDelay", LuPaymentTermDelayClient.class);
	}

	public String getName() {
		return getString("name");
	}

	/** The document reference followed by the name, e.g. "1234-2 Office chairs". */
	public String getNameV() {
		return getDocRef() + " " + getName();
	}

	/** The lines of the order, in line order. */
	public List<OmOrderDetailClient> getOmOrderDetails() throws FetchException {
		return FactoryAbstract.query(OmOrderDetailClient.class, FactoryAbstract.wheres(FactoryAbstract.where("EQ", "omOrder", getKey())),
				FactoryAbstract.sorts("asc", "orderLineSorting"), 0, 0, getClientTag());
	}

	public OmProjectContainerClient getOmProjectContainer() throws FetchException {
		return getRelation("omProjectContainer", OmProjectContainerClient.class);
	}

	public Long getOrderId() {
		return getLong("orderId");
	}

	public Date getQuoteValidLimit() {
		return getDate("quoteValidLimit");
	}

	public EmpUserClient getSalesMan() throws FetchException {
		return getRelation("salesMan", EmpUserClient.class);
	}

	/** The total price, taxes included. */
	public Double getTotalPriceTtc() {
		return getDouble("totalPriceTtc");
	}

	/** The total of the taxes. */
	public Double getVat() {
		return getDouble("vat");
	}
}
