/*
 * Singleton loader for the LuEmpSizingClient lookup: loadDaoData reads the rows for getClientTag()
 * from LuFactory and returns them as a List<IClient>.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuEmpSizingClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

/**
 * this class is a central loader of empSizing lookup
 *
 */
public class ComboDaoDataLuEmpSizing extends ComboDaoDataAbstract {

	private static ComboDaoDataLuEmpSizing instance;

	private ComboDaoDataLuEmpSizing() {

		super(LuEmpSizingClient.class.getCanonicalName());
	}

	/**
	 * Lazy creation under the class lock; every call after the first returns the same object.
	 */
	public static synchronized ComboDaoDataLuEmpSizing getInstance() {
		if (instance == null) {
			instance = new ComboDaoDataLuEmpSizing();
		} 
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData() {

		List<IClient> retour = new ArrayList<IClient>();

		List<LuEmpSizingClient> sources;

		// An empty factory result gives an empty list; a null one would raise NullPointerException
		// in the loop below.
		sources = LuFactory.getInstance().loadLuEmpSizing(getClientTag());

		for (LuEmpSizingClient source : sources) {
			retour.add(source);
		}

		return retour;
	}

}
