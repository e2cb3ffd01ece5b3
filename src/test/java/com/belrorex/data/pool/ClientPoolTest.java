/*
 * Checks two rules of the client pool. A record loaded under two tags is one shared instance for
 * as long as some tag holds it. A volatile event is keyed by its object until saving gives it its
 * id as key. Each test makes tags of its own names and removes them at its end, so the pool no
 * longer holds its records.
 */
package com.belrorex.data.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.cust.CustContactClient;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.main.tool.DaoClientProvider;

/**
 * The key and pool-tag rules the trees, tables and combos rest on.
 */
public class ClientPoolTest {

	private final ClientPoolTagger tagger = ClientPoolTagger.getInstance();

	@Before
	public void setUp() throws Exception {
		// StandIn.server() builds the server and sets the current site only on its first call, so
		// calling it before each test reuses one server.
		StandIn.server();
	}

	@Test
	public void oneInstancePerRecordWhileATagHoldsIt() throws Exception {
		// Two tags, so that the same contact is held twice.
		ClientTag first = tagger.createClientTag("pool-test-first");
		ClientTag second = tagger.createClientTag("pool-test-second");
		// a contact of its own, that no other test or live view holds
		MetierRecord record = StandIn.server().getStore().create("CustContact");
		record.set("lastName", "Pool");
		// The store's save returns the saved record, whose "contactId" holds the new id as a Long.
		long id = ((Long) StandIn.server().getStore().save(record).get("contactId")).longValue();
		CustContactClient contact = CustFactory.getInstance().loadCustContact(id, first);
		// Reloading by class name and id under the second tag gives back the very instance loaded
		// under the first tag.
		assertSame(contact, DaoClientProvider.getInstance().reloadDaoRecord(CustContactClient.class.getCanonicalName(), String.valueOf(id), second));
		assertEquals(DaoClientProvider.getInstance().getKey(contact), contact.getKey());

		// Clearing a tag keeps it known: creating a tag of that name returns the same object, and
		// the contact stays pooled.
		tagger.clearClientTag(first.getName());
		assertSame(first, tagger.createClientTag("pool-test-first"));
		assertSame(contact, CustFactory.getInstance().loadCustContact(id, first));
		tagger.removeTag(first);
		// Removing the second tag twice shows that a repeated removal passes; after it no tag
		// holds the contact, so the next load builds a new instance.
		tagger.removeTag(second);
		tagger.removeTag(second);
		assertTrue(tagger.getIClientTagList(contact).isEmpty());
		assertNotSame(contact, CustFactory.getInstance().loadCustContact(id, second));
		// That load tagged the new instance with the second tag, so the tag is removed once more.
		tagger.removeTag(second);
	}

	@Test
	public void aVolatileRecordIsKeyedByIdentityUntilSaved() throws Exception {
		ClientTag tag = tagger.createClientTag("pool-test-volatile");
		CustEventClient event = CustFactory.getInstance().createVolatileCustEventClient();
		assertTrue(event.isVolatile());
		// Unsaved, the event's own key is built from a name under com.belrorex.service.metier,
		// while the provider's key for it is "null".
		assertTrue(event.getKey().startsWith("com.belrorex.service.metier"));
		assertEquals("null", DaoClientProvider.getInstance().getKey(event));

		event.setName("pool test");
		// Saving returns the same object, now keyed by its event id and found in the
		// CustEventClient pool under that key.
		CustEventClient saved = CustFactory.getInstance().saveCustEvent(event, StandIn.admin().getUserId(), 0, tag);
		assertSame(event, saved);
		assertFalse(saved.isVolatile());
		assertEquals(Long.valueOf(saved.getKey()), saved.getEventId());
		assertSame(saved, ClientPoolManager.getInstance().getClientPool(CustEventClient.class).getClient(saved.getKey()));
		tagger.removeTag(tag);
	}
}
