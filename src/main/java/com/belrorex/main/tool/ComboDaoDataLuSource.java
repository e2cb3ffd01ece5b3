/*
 * Singleton loader that fetches LuSourceClient lookup rows for getClientTag() from LuFactory and
 * returns them as IClient through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuSourceClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of source type lookup
 *
 */
public class ComboDaoDataLuSource extends ComboDaoDataAbstract {

	private static ComboDaoDataLuSource instance;

	private ComboDaoDataLuSource() {

		super(LuSourceClient.class.getCanonicalName());
	}

	/**
	 * Synchronized, so concurrent first calls cannot each create an instance.
	 */
	public static synchronized ComboDaoDataLuSource getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuSource();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuSourceClient> sources;

		sources = LuFactory.getInstance().loadLuSource(getClientTag());

		// Each LuSourceClient row is added as an IClient, in the factory's order.
		for (LuSourceClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
