package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A NAF activity code (e.g. 62.01Z) and its label. */
public class LuNafClient extends ClientAbstract {
	public String getNafId() {
		return getString("nafId");
	}

	public String getName() {
		return getString("name");
	}
}
