/*
 * Carries employee search criteria as an IClient: the choice is the key and the search text is the
 * object, which is how EmployeeTreeImpl reads it. It starts not saving, is never volatile and
 * keeps no saving tag.
 */
package com.belrorex.main.treeImpls;

import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;

public class SearchEmpUserClient implements IClient {

	private String choice;
	private String search;
	private boolean saving;
	
	@Override
	public boolean isSaving() {
		return saving;
	}

	public void setSaving(boolean _saving) {
		this.saving = _saving;
	}

	public SearchEmpUserClient(String _choice, String _search){
		this.choice = _choice;
		this.search = _search;
		this.saving = false;
	}
	
	@Override
	public String getKey() { return choice; }

	@Override
	public Object getObject() {	return search; }

	@Override
	public boolean isVolatile() { return false; }

	public void setTagSaving(ClientTag _tagSaving) { }

	@Override
	public ClientTag getTagSaving() { return null; }

}
