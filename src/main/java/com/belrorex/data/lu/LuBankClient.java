package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A bank the company's payments go through. */
public class LuBankClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
