package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A type of customer account. */
public class LuAccountTypeClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
