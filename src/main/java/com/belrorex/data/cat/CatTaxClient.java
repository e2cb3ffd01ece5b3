package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;

/**
 * A tax (VAT, freight tax) and its rate in percent.
 */
public class CatTaxClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}

	/** The rate in percent, e.g. 19.6. */
	public Double getTaxAmount() {
		return getDouble("taxAmount");
	}

	public Integer getTaxId() {
		return getInteger("taxId");
	}
}
