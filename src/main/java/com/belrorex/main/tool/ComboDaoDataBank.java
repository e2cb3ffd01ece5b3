/*
 * Supplies the combo list of LuBankClient records, loaded through LuFactory under this instance's
 * client tag, as a single shared instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuBankClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ComboDaoDataBank extends ComboDaoDataAbstract {
	final static Logger logger = Logger.getLogger(ComboDaoDataBank.class);
	private static ComboDaoDataBank instance = null;

	private ComboDaoDataBank() {
		super(LuBankClient.class.getCanonicalName());
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public synchronized static ComboDaoDataBank getInstance() {
		if (instance == null)
			instance = new ComboDaoDataBank();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		try {
			List<LuBankClient> sources = LuFactory.getInstance().loadAllLuBank(getClientTag());
			// The copy turns a List of LuBankClient into a List of IClient, which the generic
			// types do not allow directly.
			for (LuBankClient source : sources)
				retour.add(source);
			return retour;
		} catch (Exception e) {
			// A failed load is logged and the list is returned as filled so far, usually empty.
			logger.error("", e);
		}
		return retour;
	}
}
