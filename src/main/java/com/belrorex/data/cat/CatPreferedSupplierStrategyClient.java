package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;

/**
 * A way of choosing the preferred supplier of a product.
 */
public class CatPreferedSupplierStrategyClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
