package com.belrorex.data.emp;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.lu.LuEmpStatutClient;
import com.belrorex.service.exception.FetchException;

/**
 * An employee: a user of the program.
 */
public class EmpUserClient extends ClientAbstract {
	/**
	 * The id, as the shared Long instance of its value (Long.valueOf) so that callers comparing
	 * small ids with == or != get the answer of equals.
	 */
	public Long getUserId() {
		return getLong("userId");
	}

	public String getLogin() {
		return getString("login");
	}

	public String getFirstName() {
		return getString("firstName");
	}

	public String getLastName() {
		return getString("lastName");
	}

	/** The phone extension, which also names the user's push event queue. */
	public String getPhoneExt() {
		return getString("phoneExt");
	}

	public String getPhoneWork() {
		return getString("phoneWork");
	}

	public String getWorkEmail() {
		return getString("workEmail");
	}

	public LuEmpStatutClient getStatut() throws FetchException {
		return getRelation("statut", LuEmpStatutClient.class);
	}

	public EmpTeamClient getCurrentTeam() throws FetchException {
		return getRelation("currentTeam", EmpTeamClient.class);
	}

	public void setCurrentTeam(EmpTeamClient _currentTeam) {
		setRelation("currentTeam", _currentTeam);
	}
}
