package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * Gives a customer account access to a shop account (key: shop account, customer account).
 */
public class SiteShopAccessClient extends ClientAbstract {
}
