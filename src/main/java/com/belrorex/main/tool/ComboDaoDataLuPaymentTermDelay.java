/*
 * Singleton loader for the LuPaymentTermDelayClient lookup: rows for getClientTag() come from
 * LuFactory and go back as a List<IClient> from the loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuPaymentTermDelayClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of payment delay lookup
 *
 */
public class ComboDaoDataLuPaymentTermDelay extends ComboDaoDataAbstract {

	private static ComboDaoDataLuPaymentTermDelay instance;

	private ComboDaoDataLuPaymentTermDelay() {

		super(LuPaymentTermDelayClient.class.getCanonicalName());
	}

	public static synchronized ComboDaoDataLuPaymentTermDelay getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuPaymentTermDelay();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuPaymentTermDelayClient> sources;

		// A null result would make the loop throw NullPointerException; an empty one yields an
		// empty list.
		sources = LuFactory.getInstance().loadLuPaymentTermDelay(getClientTag());

		// Each row is re-added only to change its static type to IClient.
		for (LuPaymentTermDelayClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
