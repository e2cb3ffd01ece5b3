/*
 * Singleton loader that returns the LuMacroNafClient rows for getClientTag(), read from LuFactory,
 * as IClient entries through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuMacroNafClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of MACRO NAF lookup
 *
 */
public class ComboDaoDataLuMacroNaf extends ComboDaoDataAbstract {

	private static ComboDaoDataLuMacroNaf instance;

	private ComboDaoDataLuMacroNaf() {

		super(LuMacroNafClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls cannot produce two instances.
	 */
	public static synchronized ComboDaoDataLuMacroNaf getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuMacroNaf();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuMacroNafClient> sources;

		sources = LuFactory.getInstance().loadLuMacroNaf(getClientTag());

		// The copy keeps the factory's order; an empty source gives an empty list.
		for (LuMacroNafClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
