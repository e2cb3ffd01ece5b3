/*
 * Provides one lazily created instance whose loadDaoData fetches every shop account from
 * SiteFactory for the tag returned by getClientTag and hands them back as a List of IClient.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.SiteFactory;
import com.belrorex.data.site.SiteShopAccountClient;
import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.List;

public class ComboDaoDataSiteShopAccount extends ComboDaoDataAbstract
{

	private static ComboDaoDataSiteShopAccount instance = null;

	private ComboDaoDataSiteShopAccount()
	{
		super(SiteShopAccountClient.class.getCanonicalName());
	}

	/**
	 * Synchronized, so concurrent first calls cannot create two instances.
	 */
	public static synchronized ComboDaoDataSiteShopAccount getInstance()
	{
		if (instance == null)
		{
			instance = new ComboDaoDataSiteShopAccount();
		}
		return instance;
	}

	@Override
	protected List<IClient> loadDaoData()
	{
		List<IClient> retour = new ArrayList();
		List<SiteShopAccountClient> sources = SiteFactory.getInstance().loadAllShopAccount(getClientTag());
		// Copying element by element turns the List of SiteShopAccountClient into a List of
		// IClient; a failure in loadAllShopAccount is not caught here and reaches the caller.
		for (SiteShopAccountClient source : sources)
		{
			retour.add(source);
		}
		return retour;
	}
}
