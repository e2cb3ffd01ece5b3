package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A competitor met on an opportunity. */
public class LuConcurrenceClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
