package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.lu.LuPhoneTypeNumberClient;
import com.belrorex.service.exception.FetchException;

/**
 * A phone number of a contact.
 */
public class CustPhoneBookClient extends ClientAbstract {
	public String getPhoneNumber() {
		return getString("phoneNumber");
	}

	/** The number for display: ten digits are shown in pairs ("01 23 45 67 89"), others as stored. */
	public String getFormatedPhoneNumber() {
		String number = getPhoneNumber();
		if (number == null || !number.matches("\\d{10}")) {
			return number;
		}
		StringBuilder formated = new StringBuilder();
		for (int i = 0; i < number.length(); i += 2) {
			if (i > 0) {
				formated.append(' ');
			}
			formated.append(number.substring(i, i + 2));
		}
		return formated.toString();
	}

	/** The extension to dial after the number. */
	public String getSurnum() {
		return getString("surnum");
	}

	public CustContactClient getCustContact() throws FetchException {
		return getRelation("custContact", CustContactClient.class);
	}

	public LuPhoneTypeNumberClient getLuPhoneTypeNumber() throws FetchException {
		return getRelation("luPhoneTypeNumber", LuPhoneTypeNumberClient.class);
	}
}
