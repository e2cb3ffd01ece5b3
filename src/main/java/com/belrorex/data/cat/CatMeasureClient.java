package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;

/**
 * A unit of measure of specs.
 */
public class CatMeasureClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}

	public String getSign() {
		return getString("sign");
	}
}
