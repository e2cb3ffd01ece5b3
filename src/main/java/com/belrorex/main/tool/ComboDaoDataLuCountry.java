/*
 * Singleton loader that fetches the LuCountryClient rows for getClientTag() from LuFactory and
 * returns them as IClient through its loadDaoData override of ComboDaoDataAbstract.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuCountryClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of country loookup
 *
 */
public class ComboDaoDataLuCountry extends ComboDaoDataAbstract {

	private static ComboDaoDataLuCountry instance;

	private ComboDaoDataLuCountry() {

		super(LuCountryClient.class.getCanonicalName());
	}

	/**
	 * Synchronized, so concurrent first calls still create exactly one instance.
	 */
	public static synchronized ComboDaoDataLuCountry getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuCountry();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuCountryClient> sources;

		sources = LuFactory.getInstance().loadLuCountry(getClientTag());

		// Element-wise copy, since a List<LuCountryClient> is not a List<IClient> in Java
		// generics.
		for (LuCountryClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
