package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A group of NAF activity codes: the divisions from nafMin to nafMax. */
public class LuMacroNafClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}

	public Long getNafMin() {
		return getLong("nafMin");
	}

	public Long getNafMax() {
		return getLong("nafMax");
	}
}
