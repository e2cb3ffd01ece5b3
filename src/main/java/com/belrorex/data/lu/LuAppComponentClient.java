package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A component of the application (perspective, view, action) that rights apply to. */
public class LuAppComponentClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
