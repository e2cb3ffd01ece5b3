/*
 * Singleton loader for the LuNafClient lookup, fetched from LuFactory with getClientTag() and
 * returned as a List<IClient> from its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuNafClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of NAF lookup
 *
 */
public class ComboDaoDataLuNaf extends ComboDaoDataAbstract {

	private static ComboDaoDataLuNaf instance;

	private ComboDaoDataLuNaf() {

		super(LuNafClient.class.getCanonicalName());
	}

	/**
	 * The private constructor leaves this synchronized method as the only way to get an instance.
	 */
	public static synchronized ComboDaoDataLuNaf getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuNaf();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuNafClient> sources;

		sources = LuFactory.getInstance().loadLuNaf(getClientTag());

		// Widens each LuNafClient to IClient by copying, in order.
		for (LuNafClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
