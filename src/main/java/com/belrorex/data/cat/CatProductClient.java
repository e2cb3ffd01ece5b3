package com.belrorex.data.cat;

import java.util.List;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A catalogue product: name, manufacturer reference, category and stocks.
 */
public class CatProductClient extends ClientAbstract {
	public CatBasicTreeClient getCatBasicTree() throws FetchException {
		return getRelation("catBasicTree", CatBasicTreeClient.class);
	}

	/** The stock lines of this product, one per supplier offer. */
	public List<CatStockClient> getCatStocks() throws FetchException {
		return FactoryAbstract.list(CatStockClient.class, getClientTag(), "catProduct", getKey());
	}

	/** How complete the description is (see LuFactory.getDescriptionMarkIceCat()). */
	public Integer getDescriptionMark() {
		return getInteger("descriptionMark");
	}

	public String getManufacturerRef() {
		return getString("manufacturerRef");
	}

	public String getName() {
		return getString("name");
	}

	public Long getProductId() {
		return getLong("productId");
	}

	/** Always true: getCatBasicTree fetches the node when asked. */
	public boolean isCatBasicTreeFetched() {
		return true;
	}

	/** Always true: getCatStocks fetches the stocks when asked. */
	public boolean isCatStocksFetched() {
		return true;
	}
}
