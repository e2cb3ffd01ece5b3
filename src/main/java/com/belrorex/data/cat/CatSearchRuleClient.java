package com.belrorex.data.cat;

import java.util.List;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * The search criteria of application tree nodes: a set of search specs.
 */
public class CatSearchRuleClient extends ClientAbstract {
	public List<CatSearchSpecClient> getCatSearchSpecs() throws FetchException {
		return FactoryAbstract.list(CatSearchSpecClient.class, getClientTag(), "catSearchRule", getKey());
	}

	public String getName() {
		return getString("name");
	}

	public Long getSearchRuleId() {
		return getLong("searchRuleId");
	}
}
