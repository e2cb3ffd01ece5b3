/*
 * Reads a project container's name and id fields, and fetches the customer project it belongs to
 * through the relation accessor.
 */
package com.belrorex.data.om;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cust.CustProjectClient;
import com.belrorex.service.exception.FetchException;

/**
 * A group of quotes and orders within a customer project.
 */
public class OmProjectContainerClient extends ClientAbstract {
	/**
	 * Fetching the related record can fail, hence FetchException.
	 */
	public CustProjectClient getCustProject() throws FetchException {
		return getRelation("custProject", CustProjectClient.class);
	}

	public String getName() {
		return getString("name");
	}

	public Long getProjectContainerId() {
		return getLong("projectContainerId");
	}
}
