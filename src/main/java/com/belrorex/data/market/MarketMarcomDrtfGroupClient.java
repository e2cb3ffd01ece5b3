package com.belrorex.data.market;

import com.belrorex.data.ClientAbstract;

/** A group of marketing communications. */
public class MarketMarcomDrtfGroupClient extends ClientAbstract {
}
