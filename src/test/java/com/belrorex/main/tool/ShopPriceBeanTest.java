package com.belrorex.main.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.factory.SiteFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;

/**
 * A seeded product's shop price and pricing rule, and its local product kept by ProductLocalPool.
 */
public class ShopPriceBeanTest {

	@Test
	public void aShopGetsThePriceOfItsOwnRule() throws Exception {
		StandIn.server();
		ClientTag tag = ClientPoolTagger.getInstance().createClientTag("price-test");
		// desk: best buying price in stock 180.00, rule 4 of shop 2 and its manufacturer: +50%
		ShopPriceBean price = new ShopPriceBean(SiteFactory.getInstance().loadSiteShopAccount(2L, tag), CatFactory.getInstance()
				.loadCatProduct(2, tag), tag);
		assertEquals("Desks OakLine - acme-pro", price.getRule().getPricingRuleLevelName());
		assertEquals(270.0f, price.getSellPrice(), 0.001f);
		// another shop falls back to the rule of the nearest category: +61.055%
		price = new ShopPriceBean(SiteFactory.getInstance().loadSiteShopAccount(1L, tag), price.getProduct(), tag);
		assertEquals("Furniture - standard margin", price.getRule().getPricingRuleLevelName());
		assertEquals(289.9f, price.getSellPrice(), 0.001f);
	}

	@Test
	public void theLocalPoolKeepsOneLocalProductPerProduct() throws Exception {
		StandIn.server();
		ProductLocalPool pool = new ProductLocalPool();
		assertEquals("2", pool.getCatProductLocal(2).getKey());
		assertSame(pool.getCatProductLocal(2), pool.getCatProductLocal(2));
		assertEquals(1, pool.getClientTag().getIClients().size());
		pool.resetPool();
		assertEquals(0, pool.getClientTag().getIClients().size());
	}
}
