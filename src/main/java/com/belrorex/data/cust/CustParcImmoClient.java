package com.belrorex.data.cust;

import com.belrorex.data.ClientAbstract;

/**
 * The installed equipment (fixed assets) of an account.
 */
public class CustParcImmoClient extends ClientAbstract {
}
