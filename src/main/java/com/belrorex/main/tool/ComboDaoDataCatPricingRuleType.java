/*
 * Supplies the combo list of CatPricingRuleTypeClient records, loaded through CatFactory under
 * this instance's client tag, as a single shared instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cat.CatPricingRuleTypeClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.interfaces.IClient;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ComboDaoDataCatPricingRuleType extends ComboDaoDataAbstract {
	private static final Logger logger = Logger.getLogger(ComboDaoDataCatPricingRuleType.class);
	private static ComboDaoDataCatPricingRuleType instance = null;

	private ComboDaoDataCatPricingRuleType() {
		super(CatPricingRuleTypeClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps one shared instance.
	 */
	public synchronized static ComboDaoDataCatPricingRuleType getInstance() {
		if (instance == null)
			instance = new ComboDaoDataCatPricingRuleType();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		try {
			List<CatPricingRuleTypeClient> sources = CatFactory.getInstance().loadAllCatPricingRuleType(getClientTag());
			// The copy widens the element type to IClient.
			for (CatPricingRuleTypeClient source : sources)
				retour.add(source);
			return retour;
		} catch (RecordNotFoundException_Exception e) {
			// Only RecordNotFoundException_Exception is caught and gives an empty list; other
			// exceptions propagate to the caller of the load.
			logger.error("",e);
		}
		return retour;
	}
}
