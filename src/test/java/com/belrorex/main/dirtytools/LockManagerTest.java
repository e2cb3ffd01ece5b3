/*
 * Locks project 1 as admin through LockManager, has the server ask admin to release it, and checks
 * that admin keeps the lock. Project 2 is then locked for user 3 directly on the store, so admin's
 * openLock fails and the UnLockAction built for it is enabled and shows the holder. Running that
 * action ends with the server freeing the lock, which the loop waits for. Both locks are then
 * released, and user 3 can take project 1.
 */
package com.belrorex.main.dirtytools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import stubs.server.Store;

import com.belrorex.StandIn;
import com.belrorex.data.cust.CustProjectClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;

/**
 * Record locks of the logged-in user (admin) against those of another (demo, user 3), through
 * the server and its pushed ASK4RELEASE and DAOUNLOCK events.
 */
public class LockManagerTest {

	@Test
	public void aLockIsKeptWhenAskedAndRefusedToTheOtherUserWithItsHolder() throws Exception {
		StandIn.admin();
		Store store = StandIn.server().getStore();
		String projectClass = CustProjectClient.class.getCanonicalName();
		ClientTag tag = ClientPoolTagger.getInstance().createClientTag("lock-test");
		CustProjectClient mine = CustFactory.getInstance().loadCustProject(1L, tag);
		CustProjectClient theirs = CustFactory.getInstance().loadCustProject(2L, tag);
		LockManager locks = LockManager.getInstance();

		assertTrue(locks.openLock(mine));
		// The unlock action is disabled on a lock the user holds.
		assertFalse(new UnLockAction(mine).isEnabled());
		store.ask4Unlock(projectClass, "1");
		// ASK4RELEASE reaches the client asynchronously, and the four-second sleep leaves time for
		// admin's answer.
		Thread.sleep(4000);
		// The store's openLock returns the id of the user who ends up holding the lock: 2 here,
		// because admin kept it, and 3 below, when user 3 gets it.
		assertEquals("admin answered ASK4RELEASE", Long.valueOf(2), store.openLock(projectClass, "1", 3L));

		assertEquals(Long.valueOf(3), store.openLock(projectClass, "2", 3L));
		assertFalse(locks.openLock(theirs));
		UnLockAction unlock = new UnLockAction(theirs);
		assertEquals("Roux", unlock.getText());
		assertTrue(unlock.isEnabled());
		// demo does not answer: the server frees its lock and tells every client (DAOUNLOCK)
		unlock.run();
		// Polls up to 100 times at 100 ms, about ten seconds, until the DAOUNLOCK event clears the
		// locker on this client.
		for (int i = 0; i < 100 && locks.getLocker(theirs) != null; i++) {
			Thread.sleep(100);
		}
		assertNull(locks.getLocker(theirs));
		assertTrue(locks.openLock(theirs));

		locks.releaseLock(mine);
		locks.releaseLock(theirs);
		// Once admin has released project 1, user 3 gets it (3 is returned), then releases it,
		// which leaves project 1 unlocked.
		assertEquals(Long.valueOf(3), store.openLock(projectClass, "1", 3L));
		store.releaseLock(projectClass, "1", 3L);
	}
}
