/*
 * Singleton loader that reads LuPhoneTypeNumberClient rows for getClientTag() from
 * LuFactory.loadLuPhoneTypeNumber and returns them as IClient through its loadDaoData override.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuPhoneTypeNumberClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of phone type lookup
 *
 */
public class ComboDaoDataLuPhoneType extends ComboDaoDataAbstract {

	private static ComboDaoDataLuPhoneType instance;

	private ComboDaoDataLuPhoneType() {

		// The superclass gets the name of LuPhoneTypeNumberClient, the same element type that
		// loadDaoData returns.
		super(LuPhoneTypeNumberClient.class.getCanonicalName());
	}

	public static synchronized ComboDaoDataLuPhoneType getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuPhoneType();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuPhoneTypeNumberClient> sources;

		sources = LuFactory.getInstance().loadLuPhoneTypeNumber(getClientTag());

		// The copy widens each row to IClient and keeps the factory's order.
		for (LuPhoneTypeNumberClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
