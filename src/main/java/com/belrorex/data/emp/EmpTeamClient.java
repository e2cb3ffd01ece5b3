package com.belrorex.data.emp;

import com.belrorex.data.ClientAbstract;
import com.belrorex.service.exception.FetchException;

/**
 * A team of employees; teams form a tree (level 0 at the top).
 */
public class EmpTeamClient extends ClientAbstract {
	public Long getTeamId() {
		return getLong("teamId");
	}

	public String getName() {
		return getString("name");
	}

	/** The depth in the team tree: 0 for a top team. */
	public Long getTeamLevel() {
		return getLong("teamLevel");
	}

	public void setTeamLevel(Long _teamLevel) {
		set("teamLevel", _teamLevel);
	}

	/** The parent team. */
	public EmpTeamClient getEmpTeam() throws FetchException {
		return getRelation("empTeam", EmpTeamClient.class);
	}

	public void setEmpTeam(EmpTeamClient _empTeam) {
		setRelation("empTeam", _empTeam);
	}

	public EmpUserClient getManager() throws FetchException {
		return getRelation("manager", EmpUserClient.class);
	}
}
