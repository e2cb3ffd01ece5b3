/*
 * Wraps an event record with typed reads and writes of its fields. Plain values go through get and
 * set by field name, and linked records go through getRelation and setRelation. Creation data, the
 * team owner and the order validation are read-only here. Name, description, dates, done state,
 * user owner, account, type and order can be changed. Relation reads declare FetchException.
 */
package com.belrorex.data.cust;

import java.util.Date;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.emp.EmpTeamClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.lu.LuEventTypeClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.om.OmOrderValidationClient;
import com.belrorex.service.exception.FetchException;

/**
 * An event of the customer relation: a call, a meeting, a comment, a task, a document drop...,
 * owned by a user or a team, about an account, an order or a project.
 */
public class CustEventClient extends ClientAbstract {
	public Long getEventId() {
		return getLong("eventId");
	}

	public String getName() {
		return getString("name");
	}

	public void setName(String _name) {
		set("name", _name);
	}

	public String getDescription() {
		return getString("description");
	}

	public void setDescription(String _description) {
		set("description", _description);
	}

	public Date getEventDate() {
		return getDate("eventDate");
	}

	public void setEventDate(Date _eventDate) {
		set("eventDate", _eventDate);
	}

	public Date getCreatedDate() {
		return getDate("createdDate");
	}

	public Boolean isDone() {
		return getBoolean("done");
	}

	/**
	 * done and doneDate are separate fields: setting one leaves the other unchanged, so callers
	 * keep the two consistent.
	 */
	public void setDone(Boolean _done) {
		set("done", _done);
	}

	public Date getDoneDate() {
		return getDate("doneDate");
	}

	public void setDoneDate(Date _doneDate) {
		set("doneDate", _doneDate);
	}

	public EmpUserClient getCreatedByEmp() throws FetchException {
		return getRelation("createdByEmp", EmpUserClient.class);
	}

	/**
	 * Ownership is held in two separate relations, one for a user and one for a team; only the
	 * user owner has a setter here.
	 */
	public EmpUserClient getEmpUserOwner() throws FetchException {
		return getRelation("empUserOwner", EmpUserClient.class);
	}

	public void setEmpUserOwner(EmpUserClient _empUserOwner) {
		setRelation("empUserOwner", _empUserOwner);
	}

	public EmpTeamClient getEmpTeamOwner() throws FetchException {
		return getRelation("empTeamOwner", EmpTeamClient.class);
	}

	public CustAccountClient getCustAccount() throws FetchException {
		return getRelation("custAccount", CustAccountClient.class);
	}

	public void setCustAccount(CustAccountClient _custAccount) {
		setRelation("custAccount", _custAccount);
	}

	public LuEventTypeClient getLuEventType() throws FetchException {
		return getRelation("luEventType", LuEventTypeClient.class);
	}

	public void setLuEventType(LuEventTypeClient _luEventType) {
		setRelation("luEventType", _luEventType);
	}

	/** Whether the event has a type (getLuEventType then gives it). */
	public boolean isLuEventTypeFetched() {
		// Reads the raw field instead of calling getLuEventType, so no relation is resolved and no
		// FetchException can be thrown. It is true for any non-null value stored under
		// luEventType.
		return get("luEventType") != null;
	}

	public OmOrderClient getOmOrder() throws FetchException {
		return getRelation("omOrder", OmOrderClient.class);
	}

	public void setOmOrder(OmOrderClient _omOrder) {
		setRelation("omOrder", _omOrder);
	}

	public OmOrderValidationClient getOmOrderValidation() throws FetchException {
		return getRelation("omOrderValidation", OmOrderValidationClient.class);
	}
}
