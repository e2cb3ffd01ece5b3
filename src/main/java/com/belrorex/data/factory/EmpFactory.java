package com.belrorex.data.factory;

import java.util.ArrayList;
import java.util.List;

import com.belrorex.data.emp.EmpTeamClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.service.metier.MetierRecord;

/**
 * The employees: login, rights on the GUI components, users and teams.
 */
public class EmpFactory extends FactoryAbstract {

	/** The system user: the placeholder owner of records and never a logged user. */
	private static final long SYSTEM_USER_ID = 1L;

	private static EmpFactory instance = null;

	private EmpFactory() {
	}

	public static synchronized EmpFactory getInstance() {
		if (instance == null) {
			instance = new EmpFactory();
		}
		return instance;
	}

	/**
	 * The user of that login and password (the splash encrypts it already); the server throws
	 * RecordNotFoundException_Exception for an unknown login or a wrong password.
	 */
	public EmpUserClient login(String _login, String _password, ClientTag _tag) {
		return wrap(EmpUserClient.class, (MetierRecord) server().call("login", _login, _password), _tag);
	}

	/** The rights of a user on a GUI component: bit 1 run, bit 2 write, bit 4 read. */
	public int isGuiComponentAllowed(Long _userId, String _componentId) {
		return ((Integer) server().call("allowed", _userId, _componentId)).intValue();
	}

	public EmpUserClient loadEmp(Long _userId, ClientTag _tag) {
		return load(EmpUserClient.class, String.valueOf(_userId), _tag);
	}

	public EmpTeamClient loadTeam(long _teamId, ClientTag _tag) {
		return load(EmpTeamClient.class, String.valueOf(_teamId), _tag);
	}

	/** The owner given to a record when none is chosen: the system user. */
	public EmpUserClient getTempUser() {
		return loadEmp(Long.valueOf(SYSTEM_USER_ID), ClientPoolTagger.getInstance().getGenericTag());
	}

	/** Every user but the system ones, by login. */
	public List<EmpUserClient> loadAllNonSysUsers(ClientTag _tag) {
		return query(EmpUserClient.class, wheres(where("EQ", "sysUser", "false")), sorts("asc", "login"), 0, 0, _tag);
	}

	/** The users working in sales, by login. */
	public List<EmpUserClient> listSalesUsers(ClientTag _tag) {
		return query(EmpUserClient.class, wheres(where("EQ", "sales", "true")), sorts("asc", "login"), 0, 0, _tag);
	}

	/** The users whose current team is _teamId, by login. */
	public List<EmpUserClient> loadAllUsersFromTeam(Long _teamId, ClientTag _tag) {
		return query(EmpUserClient.class, wheres(where("EQ", "currentTeam", String.valueOf(_teamId))), sorts("asc", "login"), 0, 0, _tag);
	}

	/** The users whose field _field contains _search (any case), by login. */
	public List<EmpUserClient> searchEmpUser(String _field, String _search, ClientTag _tag) {
		return query(EmpUserClient.class, wheres(where("EQ", _field, "%" + _search + "%")), sorts("asc", "login"), 0, 0, _tag);
	}

	/** Every team, a parent before its children (by level, then name). */
	public List<EmpTeamClient> loadAllTeams(ClientTag _tag) {
		return query(EmpTeamClient.class, new ArrayList<String>(), sorts("asc", "teamLevel", "name"), 0, 0, _tag);
	}

	/** Saves a team; _userId and _saveMode are not used (the server tells every client). */
	public EmpTeamClient saveEmpTeam(EmpTeamClient _team, Long _userId, int _saveMode, ClientTag _tag) {
		return save(_team, _tag);
	}

	/** Saves a user; _userId and _saveMode are not used (the server tells every client). */
	public EmpUserClient saveEmpUser(EmpUserClient _user, Long _userId, int _saveMode, ClientTag _tag) {
		return save(_user, _tag);
	}
}
