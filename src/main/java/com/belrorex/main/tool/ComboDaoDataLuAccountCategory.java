/*
 * Supplies the combo list of LuAccountCategoryClient records from LuFactory, as one shared
 * instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuAccountCategoryClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

public class ComboDaoDataLuAccountCategory extends ComboDaoDataAbstract {
	private static ComboDaoDataLuAccountCategory instance = null;

	private ComboDaoDataLuAccountCategory() {
		super(LuAccountCategoryClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps one instance.
	 */
	public synchronized static ComboDaoDataLuAccountCategory getInstance() {
		if (instance == null)
			instance = new ComboDaoDataLuAccountCategory();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		// There is no try block, so a factory exception reaches the constructor or reloadDaoData.
		List<LuAccountCategoryClient> sources = LuFactory.getInstance().loadLuAccountCategory(getClientTag());
		for (LuAccountCategoryClient source : sources)
			retour.add(source);
		return retour;
	}
}
