/*
 * Singleton loader that reads the LuRoleClient lookup for getClientTag() from LuFactory and
 * returns it as a List<IClient> through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuRoleClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of role type lookup
 *
 */
public class ComboDaoDataLuRole extends ComboDaoDataAbstract {

	private static ComboDaoDataLuRole instance;

	private ComboDaoDataLuRole() {

		super(LuRoleClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation; later calls return the stored instance.
	 */
	public static synchronized ComboDaoDataLuRole getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuRole();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuRoleClient> sources;

		sources = LuFactory.getInstance().loadLuRole(getClientTag());

		// The copy widens each LuRoleClient to IClient, keeping the factory's order.
		for (LuRoleClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
