/*
 * Singleton loader that reads the LuPaymentTermClient lookup for getClientTag() from LuFactory and
 * returns it as IClient entries through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuPaymentTermClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of payment terme lookup
 *
 */
public class ComboDaoDataLuPaymentTerm extends ComboDaoDataAbstract {

	private static ComboDaoDataLuPaymentTerm instance;

	private ComboDaoDataLuPaymentTerm() {

		super(LuPaymentTermClient.class.getCanonicalName());
	}

	/**
	 * Two threads making the first call at once still get the same object, because of
	 * synchronized.
	 */
	public static synchronized ComboDaoDataLuPaymentTerm getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuPaymentTerm();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuPaymentTermClient> sources;

		sources = LuFactory.getInstance().loadLuPaymentTerm(getClientTag());

		// The order of the factory list is kept.
		for (LuPaymentTermClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
