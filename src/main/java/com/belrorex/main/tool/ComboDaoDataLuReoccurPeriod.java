/*
 * Singleton loader for LuReoccurPeriodClient rows from LuFactory; failures while loading are
 * logged rather than thrown, and a list is returned either way.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuReoccurPeriodClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * this class is a central loader of reoccur period
 *
 */
public class ComboDaoDataLuReoccurPeriod extends ComboDaoDataAbstract {
	/**
	 * Used in the catch of loadDaoData, with an empty message and the exception attached.
	 */
	static final Logger logger = Logger.getLogger(ComboDaoDataLuReoccurPeriod.class);

	private static ComboDaoDataLuReoccurPeriod instance;

	private ComboDaoDataLuReoccurPeriod() {

		super(LuReoccurPeriodClient.class.getCanonicalName());
	}

	public static synchronized ComboDaoDataLuReoccurPeriod getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuReoccurPeriod();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuReoccurPeriodClient> sources;

		try {

			// If this call throws, control goes to the catch and the still-empty list is returned.
			sources = LuFactory.getInstance().loadLuReoccurPeriod(getClientTag());

			for (LuReoccurPeriodClient source : sources) {
				retour.add(source);
			}

			// This is the same list as the fallback return below; the two paths differ only in
			// whether an error was logged.
			return retour;
		} catch (Exception e) {
			logger.error("" , e);
		}

		return retour;
	}

}
