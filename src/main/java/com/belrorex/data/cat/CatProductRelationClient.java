package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;

/**
 * A named relation between products (accessories, options...).
 */
public class CatProductRelationClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
