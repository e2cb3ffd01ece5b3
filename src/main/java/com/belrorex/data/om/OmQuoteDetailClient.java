/*
 * Reads a quote line's id and quantity, and fetches the quote it belongs to through the omQuote
 * relation.
 */
package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * One line of a supplier quote.
 */
public class OmQuoteDetailClient extends ClientAbstract {
	public OmQuoteClient getOmQuote() throws FetchException {
		return getRelation("omQuote", OmQuoteClient.class);
	}

	public Long getQuantity() {
		return getLong("quantity");
	}

	public Long getQuoteDetailId() {
		return getLong("quoteDetailId");
	}
}
