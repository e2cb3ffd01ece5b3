/*
 * Supplies the combo list of LuBankOperationTypeClient records, loaded through LuFactory under
 * this instance's client tag, as one shared instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuBankOperationTypeClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ComboDaoDataBankOperationType extends ComboDaoDataAbstract {
	final static Logger logger = Logger.getLogger(ComboDaoDataBankOperationType.class);
	private static ComboDaoDataBankOperationType instance = null;

	private ComboDaoDataBankOperationType() {
		super(LuBankOperationTypeClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation, so each caller gets the same instance and its single
	 * DaoObservable subscription.
	 */
	public synchronized static ComboDaoDataBankOperationType getInstance() {
		if (instance == null)
			instance = new ComboDaoDataBankOperationType();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		try {
			List<LuBankOperationTypeClient> sources = LuFactory.getInstance().loadAllLuBankOperationType(getClientTag());
			// The copy widens the element type to IClient for the base class.
			for (LuBankOperationTypeClient source : sources)
				retour.add(source);
			return retour;
		} catch (Exception e) {
			// Any exception from the load is logged and the list filled so far, usually empty, is
			// returned instead of failing.
			logger.error("", e);
		}
		return retour;
	}
}
