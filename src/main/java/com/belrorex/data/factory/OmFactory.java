package com.belrorex.data.factory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

import com.belrorex.data.om.OmBankOperationClient;
import com.belrorex.data.om.OmBuyOrderClient;
import com.belrorex.data.om.OmBuyOrderDetailClient;
import com.belrorex.data.om.OmDeliveryClient;
import com.belrorex.data.om.OmGroupDepositClient;
import com.belrorex.data.om.OmInvoiceClient;
import com.belrorex.data.om.OmInvoiceDetailClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.om.OmOrderDetailClient;
import com.belrorex.data.om.OmPaymentReceivedClient;
import com.belrorex.data.om.OmPostInvoiceDetailClient;
import com.belrorex.data.om.OmProjectContainerClient;
import com.belrorex.data.om.OmQuoteClient;
import com.belrorex.data.om.OmSerialClient;
import com.belrorex.data.om.OmSupplierInvoiceBuyOrderMapClient;
import com.belrorex.data.om.OmSupplierInvoiceClient;
import com.belrorex.data.om.OmSupplierInvoiceDetailClient;
import com.belrorex.data.om.OmValidationRuleClient;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.Separator;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.metier.MetierRef;

/**
 * Orders and what hangs on them: lines, buy orders, deliveries, invoices, payments, quotes; and
 * the card payment gateway.
 */
public class OmFactory extends FactoryAbstract {

	private static final Logger logger = Logger.getLogger(OmFactory.class);

	/** The PayBox answer code of an accepted payment. */
	private static final String PAYBOX_ACCEPTED = "00000";

	private static OmFactory instance = null;

	private OmFactory() {
	}

	public static synchronized OmFactory getInstance() {
		if (instance == null) {
			instance = new OmFactory();
		}
		return instance;
	}

	/**
	 * Pays (part of) an order by card through the payment gateway of the server. _params names
	 * the values of _values (porteurName, email, numCard, month, year, crypto, montant, ip). Every
	 * attempt is recorded as a payment received holding the gateway's answer code; an accepted
	 * payment lowers the order's amount due. Throws RecordNotFoundException_Exception when the
	 * order does not exist.
	 */
	public OmPaymentReceivedClient getAgreement(Long _orderId, List<String> _params, List<Object> _values, Long _userId, ClientTag _tag) {
		OmOrderClient order = loadOmOrder(_orderId, _tag);
		String code = (String) server().call("pay", _orderId, new ArrayList<String>(_params), new ArrayList<Object>(_values), _userId);
		Double amount = (Double) _values.get(_params.indexOf("montant"));
		logger.info("Card payment of " + amount + " for order " + _orderId + ": PayBox answer " + code);

		OmPaymentReceivedClient payment = createVolatile(OmPaymentReceivedClient.class, _tag);
		MetierRecord record = (MetierRecord) payment.getObject();
		record.set("omOrder", new MetierRef("OmOrder", order.getKey()));
		record.set("porteurName", _values.get(_params.indexOf("porteurName")));
		record.set("montantPayment", amount);
		record.set("pboxCodeReponse", code);
		record.set("paymentDate", new Date());
		if (_userId != null) {
			record.set("empUser", new MetierRef("EmpUser", String.valueOf(_userId)));
		}
		save(payment, _tag);

		if (PAYBOX_ACCEPTED.equals(code)) {
			double due = order.getAmountDue() == null ? 0 : order.getAmountDue().doubleValue();
			((MetierRecord) order.getObject()).set("amountDue", Double.valueOf(Math.round((due - amount.doubleValue()) * 100) / 100.0));
			save(order, _tag);
		}
		return payment;
	}

	public OmBankOperationClient loadOmBankOperation(Long _bankOperationId, ClientTag _tag) {
		return load(OmBankOperationClient.class, String.valueOf(_bankOperationId), _tag);
	}

	public OmBuyOrderClient loadOmBuyOrder(Long _buyOrderId, ClientTag _tag) {
		return load(OmBuyOrderClient.class, String.valueOf(_buyOrderId), _tag);
	}

	public OmBuyOrderDetailClient loadOmBuyOrderDetail(Long _buyOrderDetailId, ClientTag _tag) {
		return load(OmBuyOrderDetailClient.class, String.valueOf(_buyOrderDetailId), _tag);
	}

	/** The lines of a buy order. */
	public List<OmBuyOrderDetailClient> loadOmBuyOrderDetail4OmBuyOrder(Long _buyOrderId, ClientTag _tag) {
		return list(OmBuyOrderDetailClient.class, _tag, "omBuyOrder", _buyOrderId);
	}

	/** The buy orders serving the lines of an order, each once, by buy order id. */
	public List<OmBuyOrderClient> loadOmBuyOrderDetails4Order(Long _orderId, ClientTag _tag) {
		List<OmBuyOrderClient> buyOrders = new ArrayList<OmBuyOrderClient>();
		for (OmBuyOrderDetailClient detail : list(OmBuyOrderDetailClient.class, _tag, "omOrder", _orderId)) {
			OmBuyOrderClient buyOrder = detail.getOmBuyOrder();
			if (buyOrder == null) {
				continue;
			}
			int i = 0;
			while (i < buyOrders.size() && buyOrders.get(i).getBuyOrderId().compareTo(buyOrder.getBuyOrderId()) < 0) {
				i++;
			}
			if (i == buyOrders.size() || !buyOrders.get(i).getBuyOrderId().equals(buyOrder.getBuyOrderId())) {
				buyOrders.add(i, buyOrder);
			}
		}
		return buyOrders;
	}

	public OmDeliveryClient loadOmDelivery(Long _deliveryId, ClientTag _tag) {
		return load(OmDeliveryClient.class, String.valueOf(_deliveryId), _tag);
	}

	/** The deliveries of a buy order line. */
	public List<OmDeliveryClient> loadOmDeliveryForBuyOrder(Long _buyOrderDetailId, ClientTag _tag) {
		return list(OmDeliveryClient.class, _tag, "omBuyOrderDetail", _buyOrderDetailId);
	}

	/** The deliveries of every buy order line serving an order. */
	public List<OmDeliveryClient> loadOmDeliveryForOrder(Long _orderId, ClientTag _tag) {
		return list(OmDeliveryClient.class, _tag, "omBuyOrderDetail.omOrder", _orderId);
	}

	public OmGroupDepositClient loadOmGroupDeposit(Long _groupDepositId, ClientTag _tag) {
		return load(OmGroupDepositClient.class, String.valueOf(_groupDepositId), _tag);
	}

	public OmInvoiceClient loadOmInvoice(Long _invoiceId, ClientTag _tag) {
		return load(OmInvoiceClient.class, String.valueOf(_invoiceId), _tag);
	}

	public OmInvoiceDetailClient loadOmInvoiceDetail(Long _invoiceDetailId, ClientTag _tag) {
		return load(OmInvoiceDetailClient.class, String.valueOf(_invoiceDetailId), _tag);
	}

	public OmOrderClient loadOmOrder(Long _orderId, ClientTag _tag) {
		return load(OmOrderClient.class, String.valueOf(_orderId), _tag);
	}

	public OmOrderDetailClient loadOmOrderDetail(Long _orderDetailId, ClientTag _tag) {
		return load(OmOrderDetailClient.class, String.valueOf(_orderDetailId), _tag);
	}

	public OmPaymentReceivedClient loadOmPaymentReceived(Long _paymentReceivedId, ClientTag _tag) {
		return load(OmPaymentReceivedClient.class, String.valueOf(_paymentReceivedId), _tag);
	}

	public OmPostInvoiceDetailClient loadOmPostInvoiceDetailMetier(Long _postInvoiceDetailId, ClientTag _tag) {
		return load(OmPostInvoiceDetailClient.class, String.valueOf(_postInvoiceDetailId), _tag);
	}

	public OmProjectContainerClient loadOmProjectContainer(Long _projectContainerId, ClientTag _tag) {
		return load(OmProjectContainerClient.class, String.valueOf(_projectContainerId), _tag);
	}

	public OmQuoteClient loadOmQuote(Long _quoteId, ClientTag _tag) {
		return load(OmQuoteClient.class, String.valueOf(_quoteId), _tag);
	}

	/** The serial numbers delivered on an order line. */
	public List<OmSerialClient> loadOmSerial4OrderDetail(Long _orderDetailId, ClientTag _tag) {
		return list(OmSerialClient.class, _tag, "omOrderDetail", _orderDetailId);
	}

	public OmSupplierInvoiceClient loadOmSupplierInvoice(Long _supplierInvoiceId, ClientTag _tag) {
		return load(OmSupplierInvoiceClient.class, String.valueOf(_supplierInvoiceId), _tag);
	}

	/** The link of a buy order and a supplier invoice; its key is supplier invoice, buy order. */
	public OmSupplierInvoiceBuyOrderMapClient loadOmSupplierInvoiceBuyOrderMap(Long _buyOrderId, Long _supplierInvoiceId, ClientTag _tag) {
		return load(OmSupplierInvoiceBuyOrderMapClient.class, _supplierInvoiceId + Separator.BETWEEN_VALUES.getSepName() + _buyOrderId, _tag);
	}

	public OmSupplierInvoiceDetailClient loadOmSupplierInvoiceDetail(Long _supplierInvoiceDetailId, ClientTag _tag) {
		return load(OmSupplierInvoiceDetailClient.class, String.valueOf(_supplierInvoiceDetailId), _tag);
	}

	public OmValidationRuleClient loadOmValidationRule(Long _validationRuleId, ClientTag _tag) {
		return load(OmValidationRuleClient.class, String.valueOf(_validationRuleId), _tag);
	}

	/** The comment the customer left with a web order, or null. */
	public String loadWebOrderComment(Long _orderId) {
		Object comment = ((MetierRecord) server().call("find", "OmOrder", String.valueOf(_orderId))).get("webOrderComment");
		return comment == null ? null : comment.toString();
	}
}
