/*
 * Supplies the combo list of LuConcurrenceClient records from LuFactory, as one shared instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuConcurrenceClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

public class ComboDaoDataLuConcurrence extends ComboDaoDataAbstract {
	private static ComboDaoDataLuConcurrence instance = null;

	private ComboDaoDataLuConcurrence() {
		super(LuConcurrenceClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps one instance.
	 */
	public synchronized static ComboDaoDataLuConcurrence getInstance() {
		if (instance == null)
			instance = new ComboDaoDataLuConcurrence();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		// There is no try block, so a factory exception reaches the constructor or reloadDaoData.
		List<LuConcurrenceClient> sources = LuFactory.getInstance().loadLuConcurrence(getClientTag());
		for (LuConcurrenceClient source : sources)
			retour.add(source);
		return retour;
	}
}
