package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A type of contract. */
public class LuContractClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
