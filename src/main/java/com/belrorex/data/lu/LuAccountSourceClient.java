package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** Where a customer account came from. */
public class LuAccountSourceClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
