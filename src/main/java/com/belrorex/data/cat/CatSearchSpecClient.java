package com.belrorex.data.cat;

import java.util.List;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A spec a search rule searches on, shown as a criterion; keyed by search rule and spec.
 */
public class CatSearchSpecClient extends ClientAbstract {
	public List<CatSearchComboClient> getCatSearchCombos() throws FetchException {
		return FactoryAbstract.list(CatSearchComboClient.class, getClientTag(), "catSearchRule", getLong("catSearchRule"), "catSpec", getLong("catSpec"));
	}

	public CatSpecClient getCatSpec() throws FetchException {
		return getRelation("catSpec", CatSpecClient.class);
	}

	public Id getId() {
		return new Id(getLong("catSpec"));
	}

	public String getName() {
		return getString("name");
	}

	/** The rank of the criterion in the search panel. */
	public Integer getOrdering() {
		return getInteger("ordering");
	}

	/** The composite key of a search spec. */
	public static class Id {
		private final Long specId;

		public Id(Long _specId) {
			specId = _specId;
		}

		public Long getSpecId() {
			return specId;
		}
	}
}
