package com.belrorex.plugin.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.main.dirtytools.DirtyControler;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.metier.MetierRef;

/**
 * The example's customer editor as SaveCancelView drives it: the dirty state follows the edits,
 * Save stores the account, Cancel brings back the stored one, an empty name is refused.
 */
public class CustomerEditorTest {

	@Test
	public void anEditMakesItDirtySaveStoresCancelRestoresAndAnEmptyNameIsRefused() throws Exception {
		StandIn.admin();
		Shell shell = new Shell(Display.getDefault());
		CustomerEditorView.CustomerGui gui = new CustomerEditorView.CustomerGui();
		gui.createContents(shell);
		Text name = (Text) gui.getDaoFieldsToDisplay().get(0).getControl();
		Combo category = (Combo) gui.getDaoFieldsToDisplay().get(1).getControl();
		DirtyControler dirty = new DirtyControler();
		MetierRecord record = StandIn.server().getStore().create("CustAccount");
		record.set("name", "Leasecom Finance");
		record.set("currentCategory", new MetierRef("LuAccountCategory", "1"));
		long id = ((Long) StandIn.server().getStore().save(record).get("accountId")).longValue();
		CustAccountClient account = CustFactory.getInstance().loadCustAccount(id, gui.getClientTag());
		gui.setInput(account);
		dirty.registerGui(gui);
		dirty.clean();
		assertEquals("Leasecom Finance", name.getText());
		assertFalse(dirty.isDirty());

		name.setText("Leasecom");
		assertTrue(dirty.isDirty());
		category.select(category.getSelectionIndex() == 0 ? 1 : 0);
		String chosen = category.getText();
		assertTrue(gui.validateInput());
		CustFactory.save((CustAccountClient) gui.getInput(), gui.getClientTag());
		dirty.clean();
		assertFalse(dirty.isDirty());
		MetierRecord stored = StandIn.server().getStore().find("CustAccount", String.valueOf(id));
		assertEquals("Leasecom", stored.get("name"));
		assertEquals(chosen, account.getCurrentCategory().getName());

		name.setText("Leasecom Lost");
		gui.getInput();
		assertSame(account, CustFactory.getInstance().loadCustAccount(id, gui.getClientTag()));
		gui.setInput(account);
		assertEquals("Leasecom", name.getText());

		name.setText(" ");
		assertFalse(gui.getDaoFieldsToDisplay().get(0).isValidInput());
		shell.dispose();
	}
}
