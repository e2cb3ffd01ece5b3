/*
 * Singleton loader that fetches LuPaymentTriggerClient rows for getClientTag() from LuFactory and
 * returns them as IClient through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuPaymentTriggerClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of payment triggers lookup
 *
 */
public class ComboDaoDataLuPaymentTrigger extends ComboDaoDataAbstract {

	private static ComboDaoDataLuPaymentTrigger instance;

	private ComboDaoDataLuPaymentTrigger() {

		super(LuPaymentTriggerClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation; the private constructor stops other code from making a second
	 * instance.
	 */
	public static synchronized ComboDaoDataLuPaymentTrigger getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuPaymentTrigger();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuPaymentTriggerClient> sources;

		// Failures here are not caught and reach the caller of loadDaoData.
		sources = LuFactory.getInstance().loadLuPaymentTrigger(getClientTag());

		for (LuPaymentTriggerClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
