package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.service.exception.FetchException;

/**
 * A saved search: its name, the searcher it belongs to (qtype), the saved conditions as XML
 * (description), its owner and whether other users see it (shared).
 */
public class LuSearchQueryClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}

	public void setName(String _name) {
		set("name", _name);
	}

	public String getQtype() {
		return getString("qtype");
	}

	public void setQtype(String _qtype) {
		set("qtype", _qtype);
	}

	public String getDescription() {
		return getString("description");
	}

	public void setDescription(String _description) {
		set("description", _description);
	}

	public void setShared(boolean _shared) {
		set("shared", Boolean.valueOf(_shared));
	}

	public EmpUserClient getEmpOwner() throws FetchException {
		return getRelation("empOwner", EmpUserClient.class);
	}

	public void setEmpOwner(EmpUserClient _empOwner) {
		setRelation("empOwner", _empOwner);
	}
}
