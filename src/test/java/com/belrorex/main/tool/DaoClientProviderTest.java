/*
 * Checks DaoClientProvider, which loads a record under a client tag from a class's canonical name
 * and a string key, and reads keys, parent keys, labels and pointed-at records back from it. Each
 * test starts the server with StandIn.server() in setUp. An unknown class yields null, while an
 * unknown key throws.
 */
package com.belrorex.main.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.cat.CatProductRelationContainClient;
import com.belrorex.data.cat.CatTaxClient;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.om.OmInvoiceClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.om.OmOrderDetailClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.data.site.SiteShopAccessClient;
import com.belrorex.enumeration.Separator;
import com.belrorex.interfaces.IClient;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

/**
 * Records reloaded by class name and key, as pushed DAO events and trees do it.
 */
public class DaoClientProviderTest {

	/**
	 * The separator between the parts of a composite key, so "1" + VS + "3" names a two-part key.
	 */
	private static final String VS = Separator.BETWEEN_VALUES.getSepName();

	private DaoClientProvider provider;
	private ClientTag tag;

	@Before
	public void setUp() throws Exception {
		StandIn.server();
		provider = DaoClientProvider.getInstance();
		// A fresh tag in each setUp holds the records that test loads.
		tag = ClientPoolTagger.getInstance().createClientTag("provider-test");
	}

	private IClient reload(Class<?> _clazz, String _key) throws Exception {
		IClient record = provider.reloadDaoRecord(_clazz.getCanonicalName(), _key, tag);
		assertEquals(_clazz, record.getClass());
		// Getting the requested key back from getKey shows that loading and key formatting agree,
		// composite keys included.
		assertEquals(_key, provider.getKey(record));
		return record;
	}

	@Test
	public void reloadsByClassAndKey() throws Exception {
		IClient invoice = reload(OmInvoiceClient.class, "1");
		// The invoice's parent of type OmOrderClient is found by key alone, and the next line
		// reloads it.
		assertEquals("2", provider.getParentKey(invoice, OmOrderClient.class.getCanonicalName()));
		reload(OmOrderClient.class, "2");
	}

	@Test
	public void aRecordGivesItsLabelAndTheRecordItPointsAt() throws Exception {
		IClient detail = reload(OmOrderDetailClient.class, "3");
		assertEquals("OmOrderDetailClient K:3 Desk 160x80", provider.getName(detail));
		IClient tax = provider.getChildDao(detail, CatTaxClient.class);
		assertEquals("VAT 20%", ((CatTaxClient) tax).getName());
		assertEquals("1-2 Office chairs and desks", provider.getName(provider.reloadDaoRecord(OmOrderClient.class.getCanonicalName(), "2", tag)));
		// When the record points at no record of the asked class, getChildDao answers null rather
		// than throwing.
		assertTrue(provider.getChildDao(detail, OmInvoiceClient.class) == null);
	}

	@Test
	public void compositeKeysAreReadInTheirOwnOrder() throws Exception {
		// The two key parts come in the order each class's own key lists them.
		reload(CatProductRelationContainClient.class, "1" + VS + "3");
		reload(SiteShopAccessClient.class, "2" + VS + "1");
	}

	@Test(expected = RecordNotFoundException_Exception.class)
	public void anUnknownKeyIsNotFound() throws Exception {
		provider.reloadDaoRecord(CustAccountClient.class.getCanonicalName(), "999", tag);
	}

	@Test
	public void anUnknownClassGivesNothing() throws Exception {
		// A class name that cannot be resolved gives null, unlike the unknown key above.
		assertTrue(provider.reloadDaoRecord("com.belrorex.data.om.NoSuchClient", "1", tag) == null);
	}
}
