package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;

/**
 * A group of payments deposited at the bank together.
 */
public class OmGroupDepositClient extends ClientAbstract {
	public Long getGroupDepositId() {
		return getLong("groupDepositId");
	}
}
