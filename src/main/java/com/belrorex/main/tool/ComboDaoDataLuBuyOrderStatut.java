/*
 * Supplies a fixed combo list of three LuBuyStatutClient values taken from LuFactory, as one
 * shared instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuBuyStatutClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

public class ComboDaoDataLuBuyOrderStatut extends ComboDaoDataAbstract {
	private static ComboDaoDataLuBuyOrderStatut instance = null;

	private ComboDaoDataLuBuyOrderStatut() {
		super(LuBuyStatutClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps one instance.
	 */
	public synchronized static ComboDaoDataLuBuyOrderStatut getInstance() {
		if (instance == null)
			instance = new ComboDaoDataLuBuyOrderStatut();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		// The three values are fetched one by one and the client tag is not used; the base class
		// sorts them afterwards, so this order is not the display order.
		List<IClient> retour = new ArrayList<IClient>();
		retour.add(LuFactory.getInstance().getBuyOrderStatutDelivered());
		retour.add(LuFactory.getInstance().getBuyOrderStatutSupplierReceived());
		retour.add(LuFactory.getInstance().getBuyOrderStatutSourced());
		return retour;
	}
}
