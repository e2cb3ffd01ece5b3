/*
 * Singleton loader for LuInvoiceStatutClient rows from LuFactory; it logs any exception raised
 * while loading and still returns a list.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuInvoiceStatutClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * this class is a central loader of invoice statut Type lookup
 *
 */
public class ComboDaoDataLuInvoiceStatut extends ComboDaoDataAbstract {
	/**
	 * Used only by the catch block below, with an empty message, so the logged exception carries
	 * the detail.
	 */
	private static final Logger logger = Logger.getLogger(ComboDaoDataLuInvoiceStatut.class);

	private static ComboDaoDataLuInvoiceStatut instance;

	private ComboDaoDataLuInvoiceStatut() {

		super(LuInvoiceStatutClient.class.getCanonicalName());
	}

	public static synchronized ComboDaoDataLuInvoiceStatut getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuInvoiceStatut();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuInvoiceStatutClient> sources;

		try {
			// If this call throws, the catch leads to an empty list being returned; a failure
			// inside the loop returns the rows copied so far.
			sources = LuFactory.getInstance().loadLuInvoiceStatut(getClientTag());

			for (LuInvoiceStatutClient source : sources) {
				retour.add(source);
			}

			return retour;

		} catch (Exception e) {
			logger.error("" , e);
		}

		return retour;
	}

}
