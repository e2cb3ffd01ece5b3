package com.belrorex.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import stubs.server.StandInServer;
import stubs.server.Store;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.service.metier.MetierRecord;

/**
 * The card payment of an order's amount due: the billing service's answer is reported, a declined
 * payment may be tried again, and only an approved payment lowers the amount due.
 */
public class CBPaymentTest {

	/** Whether OK could be pressed again once the answer was shown, in a dialog kept open. */
	private boolean okAfterAnswer;

	private CBPayment.status pay(long _orderId, final boolean _keepOpen) {
		final CBPayment dialog = new CBPayment(Gui.shell());
		Gui.steps(300, new Runnable() {
			public void run() {
				dialog.txtCardNumber.setText("4970100000000000");
				dialog.txtCrypto.setText("123");
				dialog.months.select(2);
				dialog.years.select(2);
				Gui.answer("OK");
				Gui.click(Gui.button(dialog.shell, "OK"));
			}
		}, new Runnable() {
			public void run() {
				if (_keepOpen) {
					okAfterAnswer = Gui.button(dialog.shell, "OK").isEnabled();
					Gui.click(Gui.button(dialog.shell, "Cancel"));
				}
			}
		});
		return dialog.open(OmFactory.getInstance().loadOmOrder(_orderId, ClientPoolTagger.getInstance().createClientTag("pay-test")));
	}

	@Test
	public void aDeclinedPaymentIsReportedAndTheOrderStaysUnpaid() throws Exception {
		StandIn.admin();
		assertEquals(CBPayment.status.FAIL, pay(2L, true));
		assertEquals("Transaction failed for order 1-2:\nCard not authorized", Gui.messages.get(Gui.messages.size() - 1));
		assertTrue("the payment may be tried again", okAfterAnswer);
		assertEquals(Double.valueOf(841.59), StandIn.server().getStore().find("OmOrder", "2").get("amountDue"));
	}

	@Test
	public void anApprovedPaymentPaysTheAmountDue() throws Exception {
		StandIn.admin();
		Store store = StandIn.server().getStore();
		StandInServer.approvePayments = true;
		try {
			assertEquals(CBPayment.status.SUCCESS, pay(3L, false));
			assertEquals(Double.valueOf(0), store.find("OmOrder", "3").get("amountDue"));
		} finally {
			StandInServer.approvePayments = false;
			MetierRecord order = store.find("OmOrder", "3");
			order.set("amountDue", Double.valueOf(540));
			store.save(order);
		}
	}
}
