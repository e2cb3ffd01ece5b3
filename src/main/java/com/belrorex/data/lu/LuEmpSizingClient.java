package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A headcount bracket of a company. */
public class LuEmpSizingClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
