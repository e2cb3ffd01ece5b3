/*
 * Singleton loader that fetches the LuProjectStatutClient lookup for getClientTag() from LuFactory
 * and returns it as IClient entries through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuProjectStatutClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of project statut lookup
 *
 */
public class ComboDaoDataLuProjectStatut extends ComboDaoDataAbstract {

	private static ComboDaoDataLuProjectStatut instance;

	private ComboDaoDataLuProjectStatut() {

		super(LuProjectStatutClient.class.getCanonicalName());
	}

	/**
	 * All callers share one lazily built instance; the method is synchronized so it is built only
	 * once.
	 */
	public static synchronized ComboDaoDataLuProjectStatut getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuProjectStatut();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuProjectStatutClient> sources;

		sources = LuFactory.getInstance().loadLuProjectStatut(getClientTag());

		// Copying is needed to return the rows under the IClient element type.
		for (LuProjectStatutClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
