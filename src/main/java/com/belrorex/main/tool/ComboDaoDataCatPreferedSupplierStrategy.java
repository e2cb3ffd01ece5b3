/*
 * Supplies the combo list of CatPreferedSupplierStrategyClient records, loaded through CatFactory
 * under this instance's client tag, as a single shared instance.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cat.CatPreferedSupplierStrategyClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.interfaces.IClient;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ComboDaoDataCatPreferedSupplierStrategy extends ComboDaoDataAbstract {
	private static final Logger logger = Logger.getLogger(ComboDaoDataCatPreferedSupplierStrategy.class);
	private static ComboDaoDataCatPreferedSupplierStrategy instance = null;

	private ComboDaoDataCatPreferedSupplierStrategy() {
		super(CatPreferedSupplierStrategyClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation, so all callers share one instance and one DaoObservable
	 * subscription.
	 */
	public synchronized static ComboDaoDataCatPreferedSupplierStrategy getInstance() {
		if (instance == null)
			instance = new ComboDaoDataCatPreferedSupplierStrategy();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		try {
			List<CatPreferedSupplierStrategyClient> sources = CatFactory.getInstance().loadAllCatPreferedSupplierStrategy(getClientTag());
			// The copy widens the element type to IClient for the base class.
			for (CatPreferedSupplierStrategyClient source : sources)
				retour.add(source);
			return retour;
		} catch (RecordNotFoundException_Exception e) {
			// Only RecordNotFoundException_Exception is caught and yields an empty list; any other
			// exception reaches the constructor or reloadDaoData.
			logger.error("",e);
		}
		return retour;
	}
}
