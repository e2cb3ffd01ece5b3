/*
 * Checks that an order held by OrderCopyId and CopyPasteBuffer stays the same pooled record after
 * the tag that loaded it is cleared. Once no holder or tag keeps it, a reload gives a new
 * instance. An observer records what OrderCopyId announces on setOrder.
 */
package com.belrorex.main.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.pool.ClientPoolTagger;

/**
 * An order copied (OrderCopyId, CopyPasteBuffer) in one view and pasted in another: the paste
 * gets the same record, kept by the buffer's tag after the copying view let it go.
 */
public class OrderCopyIdTest {

	private static OmOrderClient paste(OmOrderClient _order) throws Exception {
		return (OmOrderClient) DaoClientProvider.getInstance().reloadDaoRecord(OmOrderClient.class.getCanonicalName(),
				DaoClientProvider.getInstance().getKey(_order), ClientPoolTagger.getInstance().createClientTag("paste-test"));
	}

	@Test
	public void aCopiedOrderIsPastedAsTheSameRecord() throws Exception {
		StandIn.server();
		OmOrderClient order = OmFactory.getInstance().loadOmOrder(1L, ClientPoolTagger.getInstance().createClientTag("copy-test"));
		// A one-element array lets the anonymous observer store the announced value.
		final Object[] told = { null };
		OrderCopyId.getInstance().addObserver(new Observer() {
			public void update(Observable _o, Object _arg) {
				told[0] = _arg;
			}
		});
		OrderCopyId.getInstance().setOrder(order);
		CopyPasteBuffer.getInstance().setOrder(order);
		// Setting the same order again must still leave the buffer holding it, as the assertSame
		// below checks.
		CopyPasteBuffer.getInstance().setOrder(order);
		// The copying view's tag is released, so the order now survives only through the buffer's
		// hold.
		ClientPoolTagger.getInstance().clearClientTag("copy-test");

		assertSame(order, told[0]);
		assertEquals("Office chairs 1-1", OrderCopyId.getInstance().getOrderLabel());
		assertSame(order, paste(order));
		assertSame(order, CopyPasteBuffer.getInstance().getOrder());

		OrderCopyId.getInstance().setOrder(null);
		CopyPasteBuffer.getInstance().setOrder(null);
		ClientPoolTagger.getInstance().clearClientTag("paste-test");
		// Both holders are cleared and the paste tag is released, so the reload yields a different
		// instance.
		assertNotSame(order, paste(order));
		// With no order held, OrderCopyId's label falls back to "Quotation".
		assertEquals("Quotation", OrderCopyId.getInstance().getOrderLabel());
	}
}
