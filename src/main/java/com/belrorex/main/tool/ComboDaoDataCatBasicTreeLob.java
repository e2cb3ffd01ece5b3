/*
 * Supplies the combo list of CatBasicTreeClient records returned by CatFactory.loadLobs, as one
 * shared instance. isInterresting lets only records whose parent tree id is 1 join the list on a
 * save.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cat.CatBasicTreeClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.interfaces.IClient;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class ComboDaoDataCatBasicTreeLob extends ComboDaoDataAbstract {
	private static final Logger logger = Logger.getLogger(ComboDaoDataCatBasicTreeLob.class);
	private static ComboDaoDataCatBasicTreeLob instance = null;

	private ComboDaoDataCatBasicTreeLob() {
		super(CatBasicTreeClient.class.getCanonicalName());
	}

	public synchronized static ComboDaoDataCatBasicTreeLob getInstance() {
		if (instance == null)
			instance = new ComboDaoDataCatBasicTreeLob();
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {
		List<IClient> retour = new ArrayList<IClient>();
		List<CatBasicTreeClient> sources = null;
		try {
			sources = CatFactory.getInstance().loadLobs(getClientTag());
			// The copy widens the element type to IClient.
			for (CatBasicTreeClient source : sources)
				retour.add(source);
			return retour;
		} catch (RecordNotFoundException_Exception e) {
			// Only RecordNotFoundException_Exception is caught, giving an empty list; other
			// exceptions leave the constructor or reloadDaoData.
			logger.error("Pas de LOBs !",e);
		}
		return retour;
	}

	@Override
	public boolean isInterresting(IClient iClient){
		try{
			// A non-CatBasicTreeClient record or a null parent id throws here, is logged, and
			// counts as not interesting, so it is not added.
			return ((CatBasicTreeClient)iClient).getParentTreeId().equals(1L);
		}
		catch(Exception e){
			logger.error("", e);
			return false;
		}
	}

}
