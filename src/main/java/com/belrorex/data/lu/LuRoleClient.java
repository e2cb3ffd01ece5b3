package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A role of a contact in a customer account. */
public class LuRoleClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
