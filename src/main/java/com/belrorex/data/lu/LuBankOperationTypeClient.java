package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A type of bank operation. */
public class LuBankOperationTypeClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
