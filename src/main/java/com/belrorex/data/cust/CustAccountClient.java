/*
 * Reads and edits a customer account record: id, name and creation date come straight from its
 * fields, while category, group, entity and owner are relations fetched on demand. Only the name
 * and the current category can be changed.
 */
package com.belrorex.data.cust;

import java.util.Date;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.lu.LuAccountCategoryClient;
import com.belrorex.data.lu.LuAccountEntityClient;
import com.belrorex.service.exception.FetchException;

/**
 * A customer account (a company, a prospect, a leaser...).
 */
public class CustAccountClient extends ClientAbstract {
	/**
	 * Null when unset; a non-numeric stored value is parsed from its text.
	 */
	public Long getAccountId() {
		return getLong("accountId");
	}

	public String getName() {
		return getString("name");
	}

	public void setName(String _name) {
		set("name", _name);
	}

	public Date getCreatedDate() {
		// getDate casts the stored value, so it must be a Date or null.
		return getDate("createdDate");
	}

	public LuAccountCategoryClient getCurrentCategory() throws FetchException {
		return getRelation("currentCategory", LuAccountCategoryClient.class);
	}

	public void setCurrentCategory(LuAccountCategoryClient _category) {
		// Stores a reference built from the category's key; null clears the field.
		setRelation("currentCategory", _category);
	}

	public CustGroupClient getCustGroup() throws FetchException {
		return getRelation("custGroup", CustGroupClient.class);
	}

	public LuAccountEntityClient getLuAccountEntity() throws FetchException {
		return getRelation("luAccountEntity", LuAccountEntityClient.class);
	}

	/** The sales man in charge of the account. */
	public EmpUserClient getCurrentOwner() throws FetchException {
		return getRelation("currentOwner", EmpUserClient.class);
	}
}
