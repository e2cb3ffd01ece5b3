/*
 * Reads a spec record: its id and name as stored, its unit of measure fetched as a relation, and
 * four flags.
 */
package com.belrorex.data.cat;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A product characteristic (spec): a combo of values, several of them, or free text.
 */
public class CatSpecClient extends ClientAbstract {
	/**
	 * Null when the spec has no measure.
	 */
	public CatMeasureClient getCatMeasure() throws FetchException {
		return getRelation("catMeasure", CatMeasureClient.class);
	}

	public String getName() {
		return getString("name");
	}

	public Long getSpecId() {
		return getLong("specId");
	}

	/**
	 * Each flag is false for a null field and for any text other than "true", in any case, as
	 * Boolean.valueOf reads it.
	 */
	public boolean isComboMultiValue() {
		return Boolean.TRUE.equals(getBoolean("comboMultiValue"));
	}

	public boolean isComboValue() {
		return Boolean.TRUE.equals(getBoolean("comboValue"));
	}

	public boolean isFullTextValue() {
		return Boolean.TRUE.equals(getBoolean("fullTextValue"));
	}

	public boolean isNewImportedSpec() {
		return Boolean.TRUE.equals(getBoolean("newImportedSpec"));
	}
}
