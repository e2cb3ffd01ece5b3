/*
 * Supplies the combo list of EmpUserClient records from EmpFactory.loadAllNonSysUsers, as one
 * shared instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

public class ComboDaoDataEmpUser extends ComboDaoDataAbstract {
	private static ComboDaoDataEmpUser instance = null;

	private ComboDaoDataEmpUser() {
		super(EmpUserClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps one instance.
	 */
	public synchronized static ComboDaoDataEmpUser getInstance() {
		if (instance == null)
			instance = new ComboDaoDataEmpUser();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<>();
		// Nothing is caught here, so a failing factory call propagates out of the constructor or
		// reloadDaoData.
		List<EmpUserClient> sources = EmpFactory.getInstance().loadAllNonSysUsers(getClientTag());
		for (EmpUserClient source : sources)
			retour.add(source);
		return retour;
	}
}
