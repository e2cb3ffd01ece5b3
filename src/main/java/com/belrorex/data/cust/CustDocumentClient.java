package com.belrorex.data.cust;

import java.util.Date;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A file of the document store (FTP) attached to an event.
 */
public class CustDocumentClient extends ClientAbstract {
	public Long getDocumentId() {
		return getLong("documentId");
	}

	/** The file name shown to the user. */
	public String getName() {
		return getString("name");
	}

	/** The path of the file in the document store. */
	public String getDocFilePath() {
		return getString("docFilePath");
	}

	public Date getDateReceived() {
		return getDate("dateReceived");
	}

	public CustEventClient getCustEvent() throws FetchException {
		return getRelation("custEvent", CustEventClient.class);
	}

	public void setCustEvent(CustEventClient _custEvent) {
		setRelation("custEvent", _custEvent);
	}
}
