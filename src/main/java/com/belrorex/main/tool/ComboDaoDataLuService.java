/*
 * Singleton loader that returns the LuServiceClient rows for getClientTag(), taken from LuFactory,
 * as IClient entries through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuServiceClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of Service Type lookup
 *
 */
public class ComboDaoDataLuService extends ComboDaoDataAbstract {

	private static ComboDaoDataLuService instance;

	private ComboDaoDataLuService() {

		super(LuServiceClient.class.getCanonicalName());
	}

	/**
	 * The private constructor plus this synchronized check keep a single shared instance.
	 */
	public static synchronized ComboDaoDataLuService getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuService();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuServiceClient> sources;

		// There is no try/catch, so a factory failure propagates to the caller.
		sources = LuFactory.getInstance().loadLuService(getClientTag());

		for (LuServiceClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
