/*
 * Caches CatProductLocalClient objects by product id and fetches misses from CatFactory under this
 * pool's client tag. resetPool clears the objects tagged for this pool in ClientPoolTagger and
 * starts an empty map.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cat.CatProductLocalClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;

import java.util.HashMap;

public class ProductLocalPool {
	private HashMap<Long, CatProductLocalClient> pool;

	public static final String ID = ProductLocalPool.class.getCanonicalName();

	private ClientTag clientTag = null;

	public synchronized ClientTag getClientTag() {
		if (clientTag == null)
			clientTag = ClientPoolTagger.getInstance().createClientTag(ID + hashCode());
		return clientTag;
	}

	public ProductLocalPool() {
		pool = new HashMap<Long, CatProductLocalClient>();
	}

	public void resetPool() {
		ClientPoolTagger.getInstance().clearClientTag(getClientTag().getName());
		pool = new HashMap<Long, CatProductLocalClient>();
	}

	public CatProductLocalClient getCatProductLocal(long productId) {
		CatProductLocalClient response = pool.get(productId);
		// A stored null looks the same as a miss, so a product for which CatFactory returns null
		// is fetched again on every call.
		if (response == null) {
			response = CatFactory.getInstance().getCatProductLocal(productId, getClientTag());
			pool.put(new Long(productId), response);
		}
		return response;
	}

}
