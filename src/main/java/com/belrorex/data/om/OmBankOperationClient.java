package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;

/**
 * An operation on a bank account (a deposit, a transfer...).
 */
public class OmBankOperationClient extends ClientAbstract {
	public Long getBankOperationId() {
		return getLong("bankOperationId");
	}
}
