/*
 * Singleton loader that returns the LuEventTypeClient lookup rows for getClientTag(), taken from
 * LuFactory, as IClient entries through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuEventTypeClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of event Type lookup
 *
 */
public class ComboDaoDataLuEventType extends ComboDaoDataAbstract {

	private static ComboDaoDataLuEventType instance;

	private ComboDaoDataLuEventType() {

		super(LuEventTypeClient.class.getCanonicalName());
	}

	/**
	 * Without synchronized, two threads could both see null and build separate instances.
	 */
	public static synchronized ComboDaoDataLuEventType getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuEventType();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuEventTypeClient> sources;

		sources = LuFactory.getInstance().loadLuEventType(getClientTag());

		// Each row is re-added to widen its static type to IClient; order is kept.
		for (LuEventTypeClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
