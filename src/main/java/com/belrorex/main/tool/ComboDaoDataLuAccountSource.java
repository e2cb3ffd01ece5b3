/*
 * Supplies the combo list of LuAccountSourceClient records from LuFactory, as one shared instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuAccountSourceClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

public class ComboDaoDataLuAccountSource extends ComboDaoDataAbstract {
	private static ComboDaoDataLuAccountSource instance = null;

	private ComboDaoDataLuAccountSource() {
		super(LuAccountSourceClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps one instance.
	 */
	public synchronized static ComboDaoDataLuAccountSource getInstance() {
		if (instance == null)
			instance = new ComboDaoDataLuAccountSource();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		// There is no try block, so a factory exception reaches the constructor or reloadDaoData.
		List<LuAccountSourceClient> sources = LuFactory.getInstance().loadLuAccountSource(getClientTag());
		for (LuAccountSourceClient source : sources)
			retour.add(source);
		return retour;
	}
}
