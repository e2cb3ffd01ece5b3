package com.belrorex.data.cat;

import java.util.List;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A node of the catalogue's basic tree (product categories); node 1 is the root, its children are the lines of business.
 */
public class CatBasicTreeClient extends ClientAbstract {
	public Long getBasicTreeId() {
		return getLong("basicTreeId");
	}

	/** The maps of this node to application tree nodes. */
	public List<CatTreeMapClient> getCatTreeMaps() throws FetchException {
		return FactoryAbstract.list(CatTreeMapClient.class, getClientTag(), "catBasicTree", getKey());
	}

	public String getName() {
		return getString("name");
	}

	public Long getParentTreeId() {
		return getLong("parentTreeId");
	}

	public Long getProductRefCount() {
		return getLong("productRefCount");
	}

	/** Always true: getCatTreeMaps fetches the maps when asked. */
	public boolean isCatTreeMapsFetched() {
		return true;
	}

	public boolean isLastNode() {
		return Boolean.TRUE.equals(getBoolean("lastNode"));
	}
}
