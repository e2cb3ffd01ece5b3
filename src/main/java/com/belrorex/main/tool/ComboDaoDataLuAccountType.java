/*
 * Supplies the combo list of LuAccountTypeClient records from LuFactory, as one shared instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuAccountTypeClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

public class ComboDaoDataLuAccountType extends ComboDaoDataAbstract {
	private static ComboDaoDataLuAccountType instance = null;

	private ComboDaoDataLuAccountType() {
		super(LuAccountTypeClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps one instance.
	 */
	public synchronized static ComboDaoDataLuAccountType getInstance() {
		if (instance == null)
			instance = new ComboDaoDataLuAccountType();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		// There is no try block, so a factory exception reaches the constructor or reloadDaoData.
		List<LuAccountTypeClient> sources = LuFactory.getInstance().loadLuAccountType(getClientTag());
		for (LuAccountTypeClient source : sources)
			retour.add(source);
		return retour;
	}
}
