package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;

/**
 * A manufacturer of catalogue products; manufacturer 1 is the default one.
 */
public class CatManufacturerClient extends ClientAbstract {
	public Long getManufacturerId() {
		return getLong("manufacturerId");
	}

	public String getName() {
		return getString("name");
	}
}
