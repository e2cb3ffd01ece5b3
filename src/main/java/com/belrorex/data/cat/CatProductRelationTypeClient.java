package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;

/**
 * A kind of product relation.
 */
public class CatProductRelationTypeClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
