/*
 * Tests BelrorexDialog with a minimal IGuiBelrorex that edits a project's name in one Text and
 * offers one "Mark" action that counts its runs. Button presses are queued with asyncExec before
 * open is called, so they run on the UI thread once the dialog's event loop has started. Locks are
 * checked by asking the store to open a lock for user 3: the returned holder tells who owns the
 * record, and the test releases any lock it takes itself. Reopening the same dialog first waits
 * until the lock manager no longer reports a locker from the earlier opening.
 */
package com.belrorex.main.dirtytools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

import stubs.server.Store;

import com.belrorex.StandIn;
import com.belrorex.data.cust.CustProjectClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;

/**
 * The modal edit dialog on a project: its record locked while open, its buttons (OK only once
 * something changed, NeW, the gui's actions, the lock), OK saving the record, the lock freed,
 * also after a refused input.
 */
public class BelrorexDialogTest {

	/** An edit gui of a project's name with one action. */
	static class ProjectNameGui implements IGuiBelrorex {
		/**
		 * The gui's own tag, separate from the tag the test loads the project with.
		 */
		final ClientTag tag = ClientPoolTagger.getInstance().createClientTag("project-name-gui");
		/**
		 * Counts runs of the Mark action; it is an array so the anonymous action can increment it.
		 */
		final int[] marks = { 0 };
		/**
		 * The value validateInput returns, which lets a test make the dialog refuse the input.
		 */
		boolean valid = true;
		Text name;
		CustProjectClient project;

		public void createContents(Composite _parent) {
			name = new Text(_parent, SWT.BORDER);
		}

		public void setInput(IClient _input) {
			project = (CustProjectClient) _input;
			name.setText(project.getName());
		}

		public boolean validateInput() {
			// The text is copied into the project before validity is reported, so the project
			// holds the edit even when the input is refused.
			project.setName(name.getText());
			return valid;
		}

		public List<Action> getActions() {
			// Each call builds a new list and a new Mark action, all of them counting into the
			// same marks array.
			return new ArrayList<Action>(Arrays.asList(new Action("Mark") {
				public void run() {
					marks[0]++;
				}
			}));
		}

		public List<GuiPartToControl> getGuiPartsToControl() {
			return new ArrayList<GuiPartToControl>(Arrays.asList(new GuiPartToControl(name, "project.name")));
		}

		public Control getControl() {
			return name;
		}

		public ClientTag getClientTag() {
			return tag;
		}

		public IClient getInput() {
			return project;
		}

		public boolean hasInput() {
			return project != null;
		}

		public boolean inputNeedLocking() {
			// true makes the dialog lock the record while it is open.
			return true;
		}

		public void repaint() {
		}

		public String getGuiId() {
			return getClass().getName();
		}

		public ISelectionProvider getSelectionProvider() {
			return null;
		}

		public List<ContexteMenu> getContexteMenus() {
			return null;
		}

		public boolean isValidCandidateInput(IClient _client) {
			return true;
		}

		public boolean isSameInput(IClient _client) {
			return _client == project;
		}

		public String getTitle() {
			return "Project";
		}

		public void requestFocus() {
		}
	}

	private static Map<String, Button> buttons(Shell _shell) {
		// Only the shell's direct children are scanned; a duplicate label keeps the last button
		// found.
		Map<String, Button> buttons = new HashMap<String, Button>();
		for (Control control : _shell.getChildren()) {
			if (control instanceof Button) {
				buttons.put(((Button) control).getText(), (Button) control);
			}
		}
		return buttons;
	}

	@Test
	public void okSavesTheChangedRecordHeldUnderItsLock() throws Exception {
		StandIn.admin();
		final Store store = StandIn.server().getStore();
		final String projectClass = CustProjectClient.class.getCanonicalName();
		final ClientTag tag = ClientPoolTagger.getInstance().createClientTag("dialog-test");
		CustProjectClient project = CustFactory.getInstance().loadCustProject(1L, tag);
		final ProjectNameGui nameGui = new ProjectNameGui();
		final BelrorexDialog dialog = new BelrorexDialog(new Shell(Display.getDefault()), true) {
			public IGuiBelrorex newGui() {
				return nameGui;
			}

			// Saves through CustFactory under the test's tag, so the store reflects what OK saved.
			public IClient save(IClient _client) {
				return CustFactory.save((CustProjectClient) _client, tag);
			}
		};
		final List<String> seen = new ArrayList<String>();
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				// While the dialog is open, a lock request by user 3 returns the holder, user 2.
				seen.add("held by " + store.openLock(projectClass, "1", 3L));
				Map<String, Button> buttons = buttons(dialog.getShell());
				// A TreeSet sorts the labels so the assertion does not depend on HashMap order.
				seen.add(new java.util.TreeSet<String>(buttons.keySet()).toString());
				buttons.get("Mark").notifyListeners(SWT.Selection, new Event());
				// Running Mark does not count as a change: OK stays disabled until a key event
				// follows an edit of the name.
				seen.add("OK enabled " + buttons.get("OK").isEnabled());
				nameGui.name.setText("Office refurbishment, phase 2");
				// KeyUp is the event after which the dialog re-evaluates OK.
				nameGui.name.notifyListeners(SWT.KeyUp, new Event());
				seen.add("OK enabled " + buttons.get("OK").isEnabled());
				buttons.get("OK").notifyListeners(SWT.Selection, new Event());
			}
		});
		IClient saved = dialog.open(project);
		assertEquals(Arrays.asList("held by 2", "[Cancel, Mark, Martin, NeW, OK]", "OK enabled false", "OK enabled true"), seen);
		assertEquals(1, nameGui.marks[0]);
		assertFalse(dialog.wasCanceled());
		assertEquals("Office refurbishment, phase 2", store.find("CustProject", "1").get("name"));
		// The save path hands back the same instance that was given to open.
		assertTrue(saved == project);
		// After OK, user 3 gets the lock, which shows the dialog released it; the test then
		// releases that lock too.
		assertEquals(Long.valueOf(3), store.openLock(projectClass, "1", 3L));
		store.releaseLock(projectClass, "1", 3L);
	}

	/** Clicks these buttons of the dialog once it is open. */
	private static void click(final BelrorexDialog _dialog, final String... _buttons) {
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				for (String button : _buttons) {
					buttons(_dialog.getShell()).get(button).notifyListeners(SWT.Selection, new Event());
				}
			}
		});
	}

	@Test
	public void aClosingActionRunsOnceAndARefusedInputStillFreesTheLock() throws Exception {
		StandIn.admin();
		final Store store = StandIn.server().getStore();
		CustProjectClient project = CustFactory.getInstance().loadCustProject(2L, ClientPoolTagger.getInstance().createClientTag("dialog-test"));
		final ProjectNameGui nameGui = new ProjectNameGui();
		BelrorexDialog dialog = new BelrorexDialog(new Shell(Display.getDefault()), false, true, true, SWT.DIALOG_TRIM) {
			public IGuiBelrorex newGui() {
				return nameGui;
			}

			public IClient save(IClient _client) {
				return _client;
			}
		};
		// With the input refused, Mark runs and then Cancel closes the dialog; open gives null and
		// the record is left unlocked.
		nameGui.valid = false;
		click(dialog, "Mark", "Cancel");
		assertEquals(null, dialog.open(project));
		assertEquals(Long.valueOf(3), store.openLock(CustProjectClient.class.getCanonicalName(), "2", 3L));
		store.releaseLock(CustProjectClient.class.getCanonicalName(), "2", 3L);

		nameGui.valid = true;
		// Only Mark is clicked and open returns the project, so with valid input this action ends
		// the dialog; marks reaching 2 shows Mark ran once per opening.
		click(dialog, "Mark");
		// Reopening before the earlier unlock arrives would still find a locker in the lock
		// manager.
		awaitUnlocked(project);
		assertTrue(dialog.open(project) == project);
		assertEquals(2, nameGui.marks[0]);
		assertFalse(dialog.wasCanceled());

		click(dialog, "Cancel");
		awaitUnlocked(project);
		assertEquals(null, dialog.open(project));
		assertTrue(dialog.wasCanceled());
		awaitUnlocked(project);
		assertEquals(Long.valueOf(3), store.openLock(CustProjectClient.class.getCanonicalName(), "2", 3L));
		store.releaseLock(CustProjectClient.class.getCanonicalName(), "2", 3L);
	}

	/** Waits for the server's DAOUNLOCK of an earlier opening, which clears the lock manager's maps. */
	private static void awaitUnlocked(IClient _record) throws InterruptedException {
		// Up to 100 tries of 100 ms each, about 10 s; on timeout it returns silently and leaves
		// the next assertion to fail.
		for (int i = 0; i < 100 && LockManager.getInstance().getLocker(_record) != null; i++) {
			Thread.sleep(100);
		}
	}

	@Test
	public void anActionOutlivingItsButtonStillChanges() {
		Shell shell = new Shell(Display.getDefault());
		Action action = new Action("Mark") {
		};
		// The button is disposed with the shell while the action lives on; changing the action's
		// text and enabled state afterwards must still work and change the action.
		new ActionButton(shell, action);
		shell.dispose();
		action.setText("Marked");
		action.setEnabled(false);
		assertEquals("Marked", action.getText());
	}
}
