/*
 * Singleton loader that reads the LuTitleClient lookup for getClientTag() from LuFactory and
 * returns it as a List<IClient> through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuTitleClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of title lookup
 *
 */
public class ComboDaoDataLuTitle extends ComboDaoDataAbstract {

	private static ComboDaoDataLuTitle instance;

	private ComboDaoDataLuTitle() {

		super(LuTitleClient.class.getCanonicalName());
	}

	/**
	 * Built lazily on the first call under the class lock, then reused.
	 */
	public static synchronized ComboDaoDataLuTitle getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuTitle();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuTitleClient> sources;

		sources = LuFactory.getInstance().loadLuTitle(getClientTag());

		// The copy is needed because a List<LuTitleClient> is not assignable to a List<IClient>.
		for (LuTitleClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
