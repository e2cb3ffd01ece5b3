/*
 * Singleton loader for LuPaymentModeClient rows: loadDaoData asks LuFactory for the rows matching
 * getClientTag() and returns them as a List<IClient>.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuPaymentModeClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of payment mode lookup
 *
 */
public class ComboDaoDataLuPaymentMode extends ComboDaoDataAbstract {

	private static ComboDaoDataLuPaymentMode instance;

	private ComboDaoDataLuPaymentMode() {

		super(LuPaymentModeClient.class.getCanonicalName());
	}

	/**
	 * Lazy, synchronized creation; all callers share the one instance kept in the static field.
	 */
	public static synchronized ComboDaoDataLuPaymentMode getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuPaymentMode();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuPaymentModeClient> sources;

		sources = LuFactory.getInstance().loadLuPaymentMode(getClientTag());

		// The copy is needed because Java generics do not let a List<LuPaymentModeClient> stand in
		// for a List<IClient>.
		for (LuPaymentModeClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
