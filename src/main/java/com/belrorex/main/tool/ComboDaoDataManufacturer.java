/*
 * Singleton loader for CatManufacturerClient rows taken from CustFactory.loadManufacturers rather
 * than LuFactory; load failures are logged and a list is still returned.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * this class is a central loader of manufacturer lookup
 *
 */
public class ComboDaoDataManufacturer extends ComboDaoDataAbstract {

	/**
	 * Used by the catch in loadDaoData, which logs an empty message together with the exception.
	 */
	static final Logger logger = Logger.getLogger(ComboDaoDataManufacturer.class);

	private static ComboDaoDataManufacturer instance;

	private ComboDaoDataManufacturer() {

		super(CatManufacturerClient.class.getCanonicalName());
	}

	public static synchronized ComboDaoDataManufacturer getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataManufacturer();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<CatManufacturerClient> sources;

		try {

			// A throw here skips the loop, and the empty list is returned after logging.
			sources = CustFactory.getInstance().loadManufacturers(getClientTag());

			for (CatManufacturerClient source : sources) {
				retour.add(source);
			}

			// This is the normal path; the fallback return below serves only the failure case.
			return retour;
		} catch (Exception e) {
			logger.error("" , e);
		}

		return retour;
	}

}
