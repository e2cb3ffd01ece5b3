package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** Where an opportunity came from. */
public class LuSourceClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
