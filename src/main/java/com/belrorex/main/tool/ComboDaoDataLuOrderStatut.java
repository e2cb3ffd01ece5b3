/*
 * Singleton loader that fetches the LuOrderStatutClient lookup for getClientTag() from LuFactory
 * and returns it as IClient entries through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuOrderStatutClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of order statut Type lookup
 *
 */
public class ComboDaoDataLuOrderStatut extends ComboDaoDataAbstract {

	private static ComboDaoDataLuOrderStatut instance;

	private ComboDaoDataLuOrderStatut() {

		super(LuOrderStatutClient.class.getCanonicalName());
	}

	public static synchronized ComboDaoDataLuOrderStatut getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuOrderStatut();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuOrderStatutClient> sources;

		// Exceptions from the factory are not caught here and propagate out of loadDaoData.
		sources = LuFactory.getInstance().loadLuOrderStatut(getClientTag());

		// A fresh ArrayList is built on each call, so callers never receive the list object the
		// factory returned.
		for (LuOrderStatutClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
