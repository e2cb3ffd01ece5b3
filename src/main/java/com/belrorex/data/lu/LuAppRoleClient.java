package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** An application role: a set of rights on components, given to users. */
public class LuAppRoleClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
