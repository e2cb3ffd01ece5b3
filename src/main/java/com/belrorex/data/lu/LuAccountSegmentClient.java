package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A market segment of customer accounts. */
public class LuAccountSegmentClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
