/*
 * Provides one lazily created instance whose loadDaoData loads all suppliers through CustFactory
 * for the client tag and returns them as a List of IClient.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cat.CatSupplierClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ComboDaoDataSupplier extends ComboDaoDataAbstract {
	final static Logger logger = Logger.getLogger(ComboDaoDataSupplier.class);

	private static ComboDaoDataSupplier instance = null;

	private ComboDaoDataSupplier() {
		super(CatSupplierClient.class.getCanonicalName());
	}

	/**
	 * Synchronized, so concurrent first calls cannot create two instances.
	 */
	public static synchronized ComboDaoDataSupplier getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataSupplier();
		}
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		// Any exception is logged and swallowed, so callers always get a list: empty if the load
		// fails, partial if copying stops midway.
		try {
			List<CatSupplierClient> sources = CustFactory.getInstance().loadAllSuppliers(getClientTag());
			for (CatSupplierClient source : sources) {
				retour.add(source);
			}
		} catch (Exception ex) {
			logger.error("", ex);
		}
		return retour;
	}
}
