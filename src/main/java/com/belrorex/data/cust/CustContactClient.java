/*
 * Reads a contact's id, first name, last name and email, each fetched by field name through the
 * typed getters of ClientAbstract.
 */
package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;

/**
 * A person working for one or more accounts.
 */
public class CustContactClient extends ClientAbstract {
	public Long getContactId() {
		return getLong("contactId");
	}

	public String getFirstName() {
		return getString("firstName");
	}

	public String getLastName() {
		return getString("lastName");
	}

	public String getEmail() {
		return getString("email");
	}
}
