/*
 * Works out, once at construction, the pricing rule and sell price of a product in a shop, and
 * keeps them with the shop and product for the getters.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cat.CatPricingRuleClient;
import com.belrorex.data.cat.CatProductClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.data.site.SiteShopAccountClient;
import com.belrorex.service.metier.exception.PricingRuleException_Exception;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

public class ShopPriceBean {

	private float sellPrice = 0;
	private SiteShopAccountClient shop = null;
	private CatProductClient product = null;
	private CatPricingRuleClient rule = null;
	private ClientTag clientTag = null;

	public ShopPriceBean(SiteShopAccountClient _shop, CatProductClient _product, ClientTag _clientTag) {
		clientTag = _clientTag;
		// With a null shop, every field except the tag stays null and the price stays 0. With a
		// null product, the shop is kept but no lookup is made.
		if (_shop != null) {
			shop = _shop;
			if (_product != null) {
				product = _product;
				try {
					rule = CatFactory.getInstance().choosePricingRule(shop.getShopAccountId(), product.getProductId(), clientTag);
					sellPrice = CatFactory.getInstance().getCatProductPrice(shop.getShopAccountId(), product.getProductId());
				} catch (PricingRuleException_Exception e) {
					;
				} catch (RecordNotFoundException_Exception e) {
					;
				}
			}
		}
	}

	public CatProductClient getProduct() {
		return product;
	}

	public SiteShopAccountClient getShop() {
		return shop;
	}

	public CatPricingRuleClient getRule() {
		return rule;
	}

	public float getSellPrice() {
		return sellPrice;
	}
}
