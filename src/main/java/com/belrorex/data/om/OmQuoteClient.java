/*
 * Reads a supplier quote's name and the manufacturer's internal quote reference, and fetches the
 * customer project it belongs to.
 */
package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cust.CustProjectClient;
import com.belrorex.service.exception.FetchException;

/**
 * A supplier quote obtained for a customer project.
 */
public class OmQuoteClient extends ClientAbstract {
	/**
	 * Loads the related project record; a failed fetch surfaces as FetchException.
	 */
	public CustProjectClient getCustProject() throws FetchException {
		return getRelation("custProject", CustProjectClient.class);
	}

	public String getManufacturerInternalQuoteRef() {
		return getString("manufacturerInternalQuoteRef");
	}

	public String getName() {
		return getString("name");
	}
}
