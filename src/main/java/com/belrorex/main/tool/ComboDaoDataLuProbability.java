/*
 * Singleton loader that returns the LuProbabilityClient lookup rows for getClientTag(), read
 * through LuFactory, as a List<IClient> from its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuProbabilityClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of probability definition lookup
 *
 */
public class ComboDaoDataLuProbability extends ComboDaoDataAbstract {

	private static ComboDaoDataLuProbability instance;

	private ComboDaoDataLuProbability() {

		super(LuProbabilityClient.class.getCanonicalName());
	}

	/**
	 * Only the first call creates the instance; synchronized keeps concurrent first calls from
	 * racing.
	 */
	public static synchronized ComboDaoDataLuProbability getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuProbability();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuProbabilityClient> sources;

		// Exceptions from the factory propagate; an empty list simply gives an empty result.
		sources = LuFactory.getInstance().loadLuProbability(getClientTag());

		for (LuProbabilityClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
