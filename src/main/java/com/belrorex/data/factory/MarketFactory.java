/*
 * Loads single marketing records (comparison details, marcom items, their groups and events) by
 * key through the inherited load, each tagged with the caller's pool tag; one shared instance is
 * built on first request.
 */
package com.belrorex.data.factory;

import com.belrorex.data.market.MarketComparatorDetailClient;
import com.belrorex.data.market.MarketMarcomDrtfClient;
import com.belrorex.data.market.MarketMarcomDrtfGroupClient;
import com.belrorex.data.market.MarketMarcomEventClient;
import com.belrorex.data.pool.ClientTag;

/**
 * Marketing records: market comparisons and marketing communications and events.
 */
public class MarketFactory extends FactoryAbstract {

	private static MarketFactory instance = null;

	private MarketFactory() {
	}

	/**
	 * Synchronized so that two first calls at once still build just one instance.
	 */
	public static synchronized MarketFactory getInstance() {
		if (instance == null) {
			instance = new MarketFactory();
		}
		return instance;
	}

	public MarketComparatorDetailClient loadComparator(long _comparatorDetailId, ClientTag _tag) {
		// The numeric id becomes its decimal text as the key, e.g. 42 gives "42".
		return load(MarketComparatorDetailClient.class, String.valueOf(_comparatorDetailId), _tag);
	}

	/**
	 * This id is already text and is passed on unchanged.
	 */
	public MarketMarcomDrtfClient loadMarketMarcomDrtf(String _marcomDrtfId, ClientTag _tag) {
		return load(MarketMarcomDrtfClient.class, _marcomDrtfId, _tag);
	}

	public MarketMarcomDrtfGroupClient loadMarketMarcomDrtfGroup(long _marcomDrtfGroupId, ClientTag _tag) {
		return load(MarketMarcomDrtfGroupClient.class, String.valueOf(_marcomDrtfGroupId), _tag);
	}

	public MarketMarcomEventClient loadMarcomEvent(long _marcomEventId, ClientTag _tag) {
		return load(MarketMarcomEventClient.class, String.valueOf(_marcomEventId), _tag);
	}
}
