package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;

/**
 * A payment received for an order; a card payment keeps the PayBox answer code.
 */
public class OmPaymentReceivedClient extends ClientAbstract {
	public Double getMontantPayment() {
		return getDouble("montantPayment");
	}

	public Long getPaymentReceivedId() {
		return getLong("paymentReceivedId");
	}

	public String getPboxCodeReponse() {
		return getString("pboxCodeReponse");
	}

	public String getPorteurName() {
		return getString("porteurName");
	}
}
