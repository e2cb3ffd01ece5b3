package com.belrorex.data.market;

import com.belrorex.data.ClientAbstract;

/** A marketing event. */
public class MarketMarcomEventClient extends ClientAbstract {
}
