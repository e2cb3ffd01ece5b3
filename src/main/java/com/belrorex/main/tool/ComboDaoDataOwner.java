/*
 * Singleton loader that returns the EmpUserClient records from EmpFactory.listSalesUsers for
 * getClientTag(), as IClient entries through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of sales users lookup
 *
 */
public class ComboDaoDataOwner extends ComboDaoDataAbstract {

	private static ComboDaoDataOwner instance;

	private ComboDaoDataOwner() {

		super(EmpUserClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps a single shared instance.
	 */
	public static synchronized ComboDaoDataOwner getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataOwner();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<EmpUserClient> sources;

		// There is no try/catch, so a failure in listSalesUsers reaches the caller; an empty
		// result gives an empty list.
		sources = EmpFactory.getInstance().listSalesUsers(getClientTag());

		for (EmpUserClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
