/*
 * Wraps a project record with typed field and relation accessors, and keeps beside it a local list
 * of its lines of business. getCustProjectLobs loads that list lazily from the server.
 * clearCustProjectLob followed by addCustProjectLob replaces it, and init drops it whenever the
 * record is reloaded. Readers only get copies, so only the clear and add methods change the cached
 * list.
 */
package com.belrorex.data.cust;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.data.lu.LuConcurrenceClient;
import com.belrorex.data.lu.LuLostReasonClient;
import com.belrorex.data.lu.LuProbabilityClient;
import com.belrorex.data.lu.LuProjectStatutClient;
import com.belrorex.data.lu.LuSourceClient;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.service.exception.FetchException;
import com.belrorex.service.metier.MetierRecord;

/**
 * A sales opportunity of an account, with its lines of business.
 */
public class CustProjectClient extends ClientAbstract {

	/** The lines of business as edited, read from the server on first demand. */
	private List<CustProjectLobClient> custProjectLobs = null;

	/** A reload from the server also drops the lines of business edited here. */
	@Override
	public void init(MetierRecord _object, ClientTag _clientTag) {
		super.init(_object, _clientTag);
		// This reset runs after super.init, so a later getCustProjectLobs reads the lines of the
		// newly loaded record instead of lines cached for the previous one.
		custProjectLobs = null;
	}

	public Long getProjectId() {
		return getLong("projectId");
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

	public String getExternalLeadRef() {
		return getString("externalLeadRef");
	}

	public void setExternalLeadRef(String _externalLeadRef) {
		set("externalLeadRef", _externalLeadRef);
	}

	/** The estimated value without its decimals, null when not set. */
	public Long getLongEstimatedValue() {
		Double value = getDouble("estimatedValue");
		// longValue truncates toward zero: 1234.99 gives 1234, and -5.7 gives -5.
		return value == null ? null : Long.valueOf(value.longValue());
	}

	/**
	 * The parameter is a primitive double, so this setter cannot clear the estimated value to
	 * null.
	 */
	public void setEstimatedValue(double _estimatedValue) {
		set("estimatedValue", Double.valueOf(_estimatedValue));
	}

	public Date getEstimatedDate() {
		return getDate("estimatedDate");
	}

	public void setEstimatedDate(Date _estimatedDate) {
		set("estimatedDate", _estimatedDate);
	}

	public void setClosedDate(Date _closedDate) {
		set("closedDate", _closedDate);
	}

	public Date getCreatedDate() {
		return getDate("createdDate");
	}

	public Date getModifiedDate() {
		return getDate("modifiedDate");
	}

	public EmpUserClient getCreatedByEmp() throws FetchException {
		return getRelation("createdByEmp", EmpUserClient.class);
	}

	public EmpUserClient getModifiedByEmp() throws FetchException {
		return getRelation("modifiedByEmp", EmpUserClient.class);
	}

	public EmpUserClient getOwner() throws FetchException {
		return getRelation("owner", EmpUserClient.class);
	}

	public void setOwner(EmpUserClient _owner) {
		setRelation("owner", _owner);
	}

	public CustAccountClient getCustAccount() throws FetchException {
		return getRelation("custAccount", CustAccountClient.class);
	}

	public CatManufacturerClient getMainManufacturer() throws FetchException {
		return getRelation("mainManufacturer", CatManufacturerClient.class);
	}

	public void setMainManufacturer(CatManufacturerClient _mainManufacturer) {
		setRelation("mainManufacturer", _mainManufacturer);
	}

	public LuProjectStatutClient getLuProjectStatut() throws FetchException {
		return getRelation("luProjectStatut", LuProjectStatutClient.class);
	}

	public void setLuProjectStatut(LuProjectStatutClient _luProjectStatut) {
		setRelation("luProjectStatut", _luProjectStatut);
	}

	public LuProbabilityClient getLuProbability() throws FetchException {
		return getRelation("luProbability", LuProbabilityClient.class);
	}

	public void setLuProbability(LuProbabilityClient _luProbability) {
		setRelation("luProbability", _luProbability);
	}

	public LuSourceClient getLuSource() throws FetchException {
		return getRelation("luSource", LuSourceClient.class);
	}

	public void setLuSource(LuSourceClient _luSource) {
		setRelation("luSource", _luSource);
	}

	public LuConcurrenceClient getLuConcurrence() throws FetchException {
		return getRelation("luConcurrence", LuConcurrenceClient.class);
	}

	public void setLuConcurrence(LuConcurrenceClient _luConcurrence) {
		setRelation("luConcurrence", _luConcurrence);
	}

	public LuLostReasonClient getLuLostReason() throws FetchException {
		return getRelation("luLostReason", LuLostReasonClient.class);
	}

	public void setLuLostReason(LuLostReasonClient _luLostReason) {
		setRelation("luLostReason", _luLostReason);
	}

	/** A copy of the lines of business (clearing the project's lines leaves it as it is). */
	public List<CustProjectLobClient> getCustProjectLobs() throws FetchException {
		// null means not loaded yet. An empty list means loaded or cleared with no lines, and it
		// is not fetched again.
		if (custProjectLobs == null) {
			if (isVolatile()) {
				// When isVolatile is true, the list starts empty and no server query is made.
				custProjectLobs = new ArrayList<CustProjectLobClient>();
			} else {
				try {
					// Lists the line records whose custProject relation equals this project's key,
					// under this project's client tag.
					custProjectLobs = FactoryAbstract.list(CustProjectLobClient.class, getClientTag(), "custProject", getKey());
				} catch (RuntimeException e) {
					// Any runtime failure of the list call becomes a checked FetchException
					// carrying the project key and the cause. custProjectLobs stays null, so the
					// next call tries the server again.
					throw new FetchException("Cannot fetch the lines of business of project " + getKey(), e);
				}
			}
		}
		// Each call returns a new list, so adding to or removing from the result leaves the cache
		// unchanged; the line objects themselves are shared.
		return new ArrayList<CustProjectLobClient>(custProjectLobs);
	}

	public void clearCustProjectLob() {
		// Sets an empty list rather than null, so a following getCustProjectLobs returns no lines
		// and does not go back to the server.
		custProjectLobs = new ArrayList<CustProjectLobClient>();
	}

	public void addCustProjectLob(CustProjectLobClient _custProjectLob) {
		if (custProjectLobs == null) {
			// Without a prior get or clear, the list is still null. It is started empty here, so
			// adding to an unloaded project hides the server's lines from later reads.
			custProjectLobs = new ArrayList<CustProjectLobClient>();
		}
		custProjectLobs.add(_custProjectLob);
	}
}
