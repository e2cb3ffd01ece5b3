/*
 * Supplies the combo list of LuAccountSegmentClient records from LuFactory, as one shared
 * instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuAccountSegmentClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

public class ComboDaoDataLuAccountSegment extends ComboDaoDataAbstract {
	private static ComboDaoDataLuAccountSegment instance = null;

	private ComboDaoDataLuAccountSegment() {
		super(LuAccountSegmentClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps one instance.
	 */
	public synchronized static ComboDaoDataLuAccountSegment getInstance() {
		if (instance == null)
			instance = new ComboDaoDataLuAccountSegment();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		// There is no try block, so a factory exception reaches the constructor or reloadDaoData.
		List<LuAccountSegmentClient> sources = LuFactory.getInstance().loadLuAccountSegment(getClientTag());
		for (LuAccountSegmentClient source : sources)
			retour.add(source);
		return retour;
	}
}
