package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A department of a customer account where a contact works. */
public class LuServiceClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
