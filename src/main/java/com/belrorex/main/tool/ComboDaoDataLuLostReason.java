/*
 * Singleton loader that reads the LuLostReasonClient lookup for getClientTag() through LuFactory
 * and returns it as a List<IClient> from its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuLostReasonClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of lostReason lookup
 *
 */
public class ComboDaoDataLuLostReason extends ComboDaoDataAbstract {

	private static ComboDaoDataLuLostReason instance;

	private ComboDaoDataLuLostReason() {

		super(LuLostReasonClient.class.getCanonicalName());
	}

	/**
	 * One shared instance, created on the first call.
	 */
	public static synchronized ComboDaoDataLuLostReason getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuLostReason();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuLostReasonClient> sources;

		// No exception handling here: anything the factory throws reaches the caller of
		// loadDaoData.
		sources = LuFactory.getInstance().loadLuLostReason(getClientTag());

		for (LuLostReasonClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
