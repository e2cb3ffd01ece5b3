/*
 * Registers an Observer on the DaoObservable singleton that queues every DaoOperation it receives.
 * The test then saves an event, deletes it and posts a raw massive-update message, and after each
 * step it waits for the matching operation. A blocking queue hands the operations over and lets
 * the test wait for them with a timeout. The observer is removed in finally so it stops collecting
 * once the test ends.
 */
package com.belrorex.main.dirtytools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.DaoOperationType;
import com.belrorex.enumeration.Separator;

/**
 * Records saved, deleted or massively updated on the server reach DaoObservable's observers as
 * DaoOperations, through the push events of the user's phone extension.
 */
public class DaoObservableTest {

	/**
	 * Operations are added by the observer and taken by next with a timeout.
	 */
	private final LinkedBlockingQueue<DaoOperation> operations = new LinkedBlockingQueue<DaoOperation>();

	/** The next operation on that record, skipping those on others. */
	private DaoOperation next(String _key) throws InterruptedException {
		// Each poll waits up to 10 s; operations on other classes or keys are discarded, and an
		// empty poll fails with the awaited key.
		while (true) {
			DaoOperation operation = operations.poll(10, TimeUnit.SECONDS);
			assertNotNull("no DAO event for " + _key, operation);
			if (operation.getDaoClass().equals(CustEventClient.class.getCanonicalName()) && operation.getDaoKey().equals(_key)) {
				return operation;
			}
		}
	}

	@Test
	public void savesDeletesAndMassiveUpdatesReachTheObservers() throws Exception {
		StandIn.admin();
		Observer observer = new Observer() {
			public void update(Observable _observable, Object _operation) {
				operations.add((DaoOperation) _operation);
			}
		};
		DaoObservable.getInstance().addObserver(observer);
		try {
			ClientTag tag = ClientPoolTagger.getInstance().createClientTag("dao-events-test");
			CustEventClient event = CustFactory.getInstance().createVolatileCustEventClient();
			event.setName("Call back");
			// The save gives the event its key, which the following wait looks for.
			CustFactory.getInstance().saveCustEvent(event, 2L, 0, tag);
			DaoOperation saved = next(event.getKey());
			assertEquals(DaoOperationType.DAOSAVE, saved.getGuiOperation());
			// reloadDao fetches the record again under the tag, which shows the operation points
			// to the saved record.
			assertEquals("Call back", ((CustEventClient) saved.reloadDao(tag)).getName());

			CustFactory.getInstance().deleteEmptyCustEvent(event.getEventId());
			assertEquals(DaoOperationType.DAODELETE, next(event.getKey()).getGuiOperation());

			// The message is built as name, value separator, value pairs joined by the field
			// separator, carrying the type, the class and key "6".
			String fv = Separator.BETWEEN_FIELD_VALUE.getSepName();
			String fs = Separator.BETWEEN_FIELDS.getSepName();
			StandIn.server().getStore().post("201", "type" + fv + "DAOMASSIVEUPDATE" + fs + "daoClass" + fv + CustEventClient.class.getCanonicalName() + fs + "daoKey" + fv + "6");
			assertEquals(DaoOperationType.DAOMASSIVEUPDATE, next("6").getGuiOperation());
		} finally {
			DaoObservable.getInstance().deleteObserver(observer);
		}
	}
}
