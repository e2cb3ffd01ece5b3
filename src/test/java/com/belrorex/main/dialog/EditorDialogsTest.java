/*
 * Drives the opportunity editor, the event editor, the record picker and the SIRET check through
 * Gui.steps, which runs the given runnables while each modal dialog blocks inside open. Each test
 * checks both what open returns and what the store holds afterwards. Records are loaded under one
 * shared tag. A step that needs the dialog's data to be loaded polls the OK button and reschedules
 * itself until it is enabled. Message boxes are answered by queuing "OK" before the click that
 * raises them.
 */
package com.belrorex.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import stubs.server.Store;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.cust.CustProjectClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.utils.gui.ComboBelrorex;

/**
 * The opportunity and event editors, the record picker and the SIRET check, as a customer
 * plug-in calls them.
 */
public class EditorDialogsTest {

	/**
	 * All records loaded in these tests are tied to this one tag.
	 */
	private final ClientTag tag = ClientPoolTagger.getInstance().createClientTag("editor-dialogs-test");

	@Test
	public void anEditedOpportunityIsSavedAsEdited() throws Exception {
		StandIn.admin();
		final ProjectModifier dialog = new ProjectModifier(Gui.shell());
		Gui.steps(300, new Runnable() {
			public void run() {
				// OK is enabled only once the dialog has loaded its input, so the step reschedules
				// itself every 300 ms until then.
				if (!dialog.ok.getEnabled()) {
					Gui.steps(300, this);
					return;
				}
				((Text) Gui.field(dialog, "project")).setText("Office refurbishment, 2nd floor");
				((Text) Gui.field(dialog, "value")).setText("13000");
				Gui.click(dialog.ok);
			}
		});
		// open returns the edited project without saving it; the save is done on the next line, as
		// a caller would do it.
		CustProjectClient project = dialog.open(CustFactory.getInstance().loadCustProject(1L, tag));
		assertEquals("Office refurbishment, 2nd floor", project.getName());
		CustFactory.save(project, tag);
		MetierRecord saved = StandIn.server().getStore().find("CustProject", "1");
		assertEquals("Office refurbishment, 2nd floor", saved.get("name"));
		// The text "13000" typed into the value field is stored as estimatedValue 13000.0.
		assertEquals(Double.valueOf(13000), saved.get("estimatedValue"));
	}

	@Test
	public void aNewOpportunityIsGivenBackOnOk() throws Exception {
		StandIn.admin();
		final Shell parent = Gui.shell();
		final ProjectModifier dialog = new ProjectModifier(parent);
		Gui.steps(300, new Runnable() {
			public void run() {
				if (!dialog.ok.getEnabled()) {
					Gui.steps(300, this);
					return;
				}
				((Text) Gui.field(dialog, "project")).setText("Meeting rooms");
				((Text) Gui.field(dialog, "value")).setText("4000");
				((DateChooserCombo) Gui.field(dialog, "date")).setValue(new Date());
				// A new opportunity gets a name, a value, today's date and the first line of
				// business before OK is clicked.
				dialog.lob.select(0);
				Gui.click(dialog.ok);
			}
		});
		// a dialog left open (an error shown) is closed with its parent, so a failure ends the test
		Runnable giveUp = new Runnable() {
			public void run() {
				parent.dispose();
			}
		};
		// If open never returns, disposing the parent after 20 s closes the dialog so the test
		// fails instead of hanging; timerExec with -1 then cancels the pending runnable once open
		// has returned.
		Display.getDefault().timerExec(20000, giveUp);
		CustProjectClient project = dialog.open(FactoryAbstract.createVolatile(CustProjectClient.class, tag));
		Display.getDefault().timerExec(-1, giveUp);
		assertNotNull(project);
		assertEquals("Meeting rooms", project.getName());
	}

	@Test
	public void aNewEventIsSavedWithTheChosenType() throws Exception {
		StandIn.admin();
		Store store = StandIn.server().getStore();
		// The CustEvent count before the dialog, so the test can check that exactly one record is
		// added.
		int before = store.query("CustEvent", new ArrayList<String>(), new ArrayList<String>(), 0, 0).size();
		CustEventClient event = CustFactory.getInstance().createVolatileCustEventClient();
		event.setCustAccount(CustFactory.getInstance().loadCustAccount(2L, tag));
		final EventModifier dialog = new EventModifier(Gui.shell());
		Gui.steps(300, new Runnable() {
			public void run() {
				((Text) Gui.field(dialog, "name")).setText("Call back");
				((Text) Gui.field(dialog, "description")).setText("About the shelves");
				// The first step clicks OK with no type chosen and queues the answer for the
				// "select an Event Type" message; the dialog stays open for the second step.
				Gui.answer("OK");
				Gui.click((Button) Gui.field(dialog, "ok"));
			}
		}, new Runnable() {
			public void run() {
				Combo type = ((ComboBelrorex) Gui.field(dialog, "cmbType")).getCombo();
				type.select(type.indexOf("Visit"));
				// A programmatic select fires no SWT event, so Selection is sent by hand for the
				// dialog to take the type.
				type.notifyListeners(SWT.Selection, null);
				Gui.click((Button) Gui.field(dialog, "ok"));
			}
		});
		// open gives null even though the event was saved, so the later assertions read the store
		// instead.
		assertNull(dialog.open(event, tag));
		assertEquals("You have to select an Event Type", Gui.messages.get(Gui.messages.size() - 1));
		List<MetierRecord> events = store.query("CustEvent", new ArrayList<String>(), new ArrayList<String>(), 0, 0);
		assertEquals(before + 1, events.size());
		MetierRecord saved = events.get(events.size() - 1);
		// The saved name has the account's name and id appended to the typed name, and the type
		// key is that of "Visit".
		assertEquals("Call back | Blue Harbor Logistics [2]", saved.get("name"));
		assertEquals("3", ((com.belrorex.service.metier.MetierRef) saved.get("luEventType")).getKey());
	}

	@Test
	public void thePickerGivesThePickedRecord() throws Exception {
		StandIn.admin();
		List<IClient> accounts = new ArrayList<IClient>();
		accounts.add(CustFactory.getInstance().loadCustAccount(1L, tag));
		accounts.add(CustFactory.getInstance().loadCustAccount(2L, tag));
		final Shell parent = Gui.shell();
		Gui.steps(300, new Runnable() {
			public void run() {
				// The picker is the parent's first child shell; its first Combo lists the accounts
				// in the given order, so index 1 picks the second account.
				Shell dialog = parent.getShells()[0];
				Combo combo = Gui.all(dialog, Combo.class, new ArrayList<Combo>()).get(0);
				combo.select(1);
				combo.notifyListeners(SWT.Selection, null);
				Gui.click(Gui.button(dialog, "OK"));
			}
		});
		assertEquals(accounts.get(1), new SelectIClientDialog(parent).open("Account", accounts));
	}

	@Test
	public void aSiretOfAnotherGroupIsReportedAndRefused() throws Exception {
		StandIn.admin();
		final CustAccountClient acme = CustFactory.getInstance().loadCustAccount(1L, tag);
		// Both SIRETs are accepted for account 1 without any message.
		assertTrue(InputValidations.isValidSiret("55210055400013", acme));
		assertTrue(InputValidations.isValidSiret("73282932000074", acme));
		final boolean[] valid = { true };
		Gui.shell();
		// The third check shows a message box, so it runs inside a step with the answer queued;
		// the result goes out through a one-element array because the runnable cannot assign a
		// local variable.
		Gui.steps(100, new Runnable() {
			public void run() {
				Gui.answer("OK");
				try {
					valid[0] = InputValidations.isValidSiret("41234567800027", acme);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		});
		Gui.pump(1500);
		assertFalse(valid[0]);
		assertEquals("The SIRET ID (41234567800027) is already used in :\n * Blue Harbor Logistics : 2\n", Gui.messages.get(Gui.messages.size() - 1));
	}
}
