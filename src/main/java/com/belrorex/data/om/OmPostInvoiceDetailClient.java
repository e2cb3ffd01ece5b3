package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;

/**
 * A line added to an invoice after it was issued.
 */
public class OmPostInvoiceDetailClient extends ClientAbstract {
}
