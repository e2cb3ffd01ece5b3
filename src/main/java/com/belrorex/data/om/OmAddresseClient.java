/*
 * Exposes an order address record: its text fields are read by name with the inherited string
 * getter, and its contact is fetched as a related record.
 */
package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cust.CustContactClient;
import com.belrorex.service.exception.FetchException;

/**
 * An address of an order (delivery or invoice), with its contact.
 */
public class OmAddresseClient extends ClientAbstract {
	public String getCity() {
		return getString("city");
	}

	public String getCompanyName() {
		return getString("companyName");
	}

	public String getContactName() {
		return getString("contactName");
	}

	public String getCountry() {
		return getString("country");
	}

	/**
	 * Unlike the text getters, this one fetches a related record and can throw FetchException.
	 */
	public CustContactClient getCustContact() throws FetchException {
		return getRelation("custContact", CustContactClient.class);
	}

	public String getPhoneNumber() {
		return getString("phoneNumber");
	}

	public String getPostalCode() {
		return getString("postalCode");
	}

	/**
	 * The three street lines are kept and read as separate fields; nothing here joins them.
	 */
	public String getStreet1() {
		return getString("street1");
	}

	public String getStreet2() {
		return getString("street2");
	}

	public String getStreet3() {
		return getString("street3");
	}
}
