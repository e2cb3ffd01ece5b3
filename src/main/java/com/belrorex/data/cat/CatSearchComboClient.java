package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A combo value offered by a search spec; keyed by search rule, spec and combo value.
 */
public class CatSearchComboClient extends ClientAbstract {
	public CatComboValueClient getCatComboValue() throws FetchException {
		return getRelation("catComboValue", CatComboValueClient.class);
	}

	public Id getId() {
		return new Id(getLong("catSearchRule"), getLong("catSpec"));
	}

	public boolean isSelectable() {
		return Boolean.TRUE.equals(getBoolean("selectable"));
	}

	/** The composite key of a search combo. */
	public static class Id {
		private final Long searchRuleId;
		private final Long specId;

		public Id(Long _searchRuleId, Long _specId) {
			searchRuleId = _searchRuleId;
			specId = _specId;
		}

		public Long getSearchRuleId() {
			return searchRuleId;
		}

		public Long getSpecId() {
			return specId;
		}
	}
}
