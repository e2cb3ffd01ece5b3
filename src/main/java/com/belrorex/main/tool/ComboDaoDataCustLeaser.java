/*
 * Supplies the combo list of CustAccountClient records returned by CustFactory.loadLeasers, as one
 * shared instance. isInterresting admits a saved account only when its current category equals
 * LuFactory's leaser category.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ComboDaoDataCustLeaser extends ComboDaoDataAbstract {
	private static Logger logger = Logger.getLogger(ComboDaoDataCustLeaser.class);
	private static ComboDaoDataCustLeaser instance = null;

	private ComboDaoDataCustLeaser() {
		super(CustAccountClient.class.getCanonicalName());
	}

	/**
	 * Synchronized lazy creation keeps a single instance.
	 */
	public synchronized static ComboDaoDataCustLeaser getInstance() {
		if (instance == null)
			instance = new ComboDaoDataCustLeaser();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		try {
			List<CustAccountClient> sources = CustFactory.getInstance().loadLeasers(getClientTag());
			for (CustAccountClient source : sources)
				retour.add(source);
			return retour;
		} catch (Exception e) {
			logger.error("", e);
		}
		return retour;
	}

	@Override
	public boolean isInterresting(IClient iClient){
		try{
			// A record that is not a CustAccountClient, or has a null current category, throws, is
			// logged, and is rejected.
			return ((CustAccountClient)iClient).getCurrentCategory().equals(LuFactory.getInstance().getAccountCategoryLeaser());
		}
		catch(Exception e){
			logger.error("", e);
			return false;
		}
	}
}
