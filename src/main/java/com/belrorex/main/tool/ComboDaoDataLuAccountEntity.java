/*
 * Supplies the combo list of LuAccountEntityClient records from LuFactory, as one shared instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuAccountEntityClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

public class ComboDaoDataLuAccountEntity extends ComboDaoDataAbstract {
	private static ComboDaoDataLuAccountEntity instance = null;

	private ComboDaoDataLuAccountEntity() {
		super(LuAccountEntityClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps one instance.
	 */
	public synchronized static ComboDaoDataLuAccountEntity getInstance() {
		if (instance == null)
			instance = new ComboDaoDataLuAccountEntity();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		// There is no try block, so a factory exception reaches the constructor or reloadDaoData.
		List<LuAccountEntityClient> sources = LuFactory.getInstance().loadLuAccountEntity(getClientTag());
		for (LuAccountEntityClient source : sources)
			retour.add(source);
		return retour;
	}
}
