/*
 * Reads three text fields of an address record: street, postal code and city. Each is fetched by
 * field name through ClientAbstract.
 */
package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;

/**
 * A postal address of an account.
 */
public class CustAddresseClient extends ClientAbstract {
	public String getStreet1() {
		return getString("street1");
	}

	public String getPostalCode() {
		return getString("postalCode");
	}

	public String getCity() {
		return getString("city");
	}
}
