package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** Why an opportunity was lost. */
public class LuLostReasonClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
