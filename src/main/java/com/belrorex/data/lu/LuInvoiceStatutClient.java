package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A status of an invoice. */
public class LuInvoiceStatutClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
