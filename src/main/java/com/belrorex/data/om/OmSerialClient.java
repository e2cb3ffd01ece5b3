package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;

/**
 * A serial number of a product delivered on an order line.
 */
public class OmSerialClient extends ClientAbstract {
	public String getSerialName() {
		return getString("serialName");
	}
}
