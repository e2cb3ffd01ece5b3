/*
 * Checks the example's CustomerEditorView. Its CustomerGui is built on a shell, given an account,
 * registered with a DirtyControler, edited through its SWT controls and saved through CustFactory.
 * site() builds dynamic proxies for the workbench interfaces the view asks for, so init and
 * createPartControl run without a workbench. The second test closes the view after an answered
 * save prompt. Through the Store's lock calls, it also checks that an editor holding a lock frees
 * it on close.
 */
package com.belrorex.plugin.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.junit.Test;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.dirtytools.DirtyControler;
import com.belrorex.main.dirtytools.IGuiBelrorex;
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
		// Field 0 holds the name text and field 1 the category combo.
		Text name = (Text) gui.getDaoFieldsToDisplay().get(0).getControl();
		Combo category = (Combo) gui.getDaoFieldsToDisplay().get(1).getControl();
		DirtyControler dirty = new DirtyControler();
		MetierRecord record = StandIn.server().getStore().create("CustAccount");
		record.set("name", "Leasecom Finance");
		record.set("currentCategory", new MetierRef("LuAccountCategory", "1"));
		// The generated accountId is used to load the account through CustFactory under the gui's
		// own tag.
		long id = ((Long) StandIn.server().getStore().save(record).get("accountId")).longValue();
		CustAccountClient account = CustFactory.getInstance().loadCustAccount(id, gui.getClientTag());
		gui.setInput(account);
		dirty.registerGui(gui);
		// The gui is registered after setInput and then cleaned, so filling the fields is not
		// counted as an edit.
		dirty.clean();
		assertEquals("Leasecom Finance", name.getText());
		assertFalse(dirty.isDirty());

		name.setText("Leasecom");
		assertTrue(dirty.isDirty());
		// Picks the index that is not selected, so the category changes.
		category.select(category.getSelectionIndex() == 0 ? 1 : 0);
		String chosen = category.getText();
		assertTrue(gui.validateInput());
		// getInput returns the same account carrying the edited name and category, as the checks
		// on account below show.
		CustFactory.save((CustAccountClient) gui.getInput(), gui.getClientTag());
		dirty.clean();
		assertFalse(dirty.isDirty());
		MetierRecord stored = StandIn.server().getStore().find("CustAccount", String.valueOf(id));
		assertEquals("Leasecom", stored.get("name"));
		assertEquals(chosen, account.getCurrentCategory().getName());

		name.setText("Leasecom Lost");
		// The unsaved text is read back through getInput. Reloading the id under the gui's tag
		// still gives the same pooled instance. Setting it again shows the saved name rather than
		// the unsaved one.
		gui.getInput();
		assertSame(account, CustFactory.getInstance().loadCustAccount(id, gui.getClientTag()));
		gui.setInput(account);
		assertEquals("Leasecom", name.getText());

		name.setText(" ");
		// A name of a single blank is refused as empty.
		assertFalse(gui.getDaoFieldsToDisplay().get(0).isValidInput());
		shell.dispose();
	}

	/** The view's site, page, perspective and bars, as far as SaveCancelView asks them. */
	private static Object site(Class<?> _type) {
		// Each proxy answers only the methods named below and returns null for all others.
		// getPage, getPerspective and getActionBars return further proxies.
		return Proxy.newProxyInstance(CustomerEditorTest.class.getClassLoader(), new Class<?>[] { _type }, new InvocationHandler() {
			public Object invoke(Object _proxy, Method _method, Object[] _args) {
				String name = _method.getName();
				if (name.equals("getPage")) return site(IWorkbenchPage.class);
				if (name.equals("getPerspective")) return site(IPerspectiveDescriptor.class);
				if (name.equals("getActionBars")) return site(IActionBars.class);
				if (name.equals("getMenuManager")) return new MenuManager();
				if (name.equals("getToolBarManager")) return new ToolBarManager();
				if (name.equals("getId")) return "customers";
				// Identity hashCode and equals make each proxy equal only to itself.
				if (name.equals("hashCode")) return Integer.valueOf(System.identityHashCode(_proxy));
				if (name.equals("equals")) return Boolean.valueOf(_proxy == _args[0]);
				return null;
			}
		});
	}

	/** The view open on a shell, showing the account as if selected. */
	private static Text show(CustomerEditorView _view, Shell _shell, CustAccountClient _account) throws Exception {
		// init comes before createPartControl, and selectionChanged then hands the view the
		// account.
		_view.init((IViewSite) site(IViewSite.class));
		_view.createPartControl(_shell);
		_view.selectionChanged(_view, new StructuredSelection(_account));
		// The view keeps its CustomerGui in the private field gui, which is read here by
		// reflection.
		CustomerEditorView.CustomerGui gui = Gui.field(_view, "gui");
		return (Text) gui.getDaoFieldsToDisplay().get(0).getControl();
	}

	@Test
	public void closingTheViewSavesAnAnsweredChangeAndFreesTheLock() throws Exception {
		StandIn.admin();
		MetierRecord record = StandIn.server().getStore().create("CustAccount");
		record.set("name", "Vialis");
		record.set("currentCategory", new MetierRef("LuAccountCategory", "1"));
		String id = String.valueOf(StandIn.server().getStore().save(record).get("accountId"));
		String accountClass = CustAccountClient.class.getCanonicalName();
		ClientTag tag = ClientPoolTagger.getInstance().createClientTag("editor-test");
		// An editor whose gui returns false from inputNeedLocking takes no lock on its account.
		CustomerEditorView unlocked = new CustomerEditorView() {
			public IGuiBelrorex newGui() {
				return new CustomerGui() {
					public boolean inputNeedLocking() {
						return false;
					}
				};
			}
		};
		Shell shell = new Shell(Display.getDefault());
		show(unlocked, shell, CustFactory.getInstance().loadCustAccount(Long.parseLong(id), tag)).setText("Vialis Group");
		// The Yes answer is set before canClose, whose save prompt it answers. The store then
		// holds the new name.
		Gui.answer("Yes");
		assertTrue(unlocked.canClose());
		assertEquals("Vialis Group", StandIn.server().getStore().find("CustAccount", id).get("name"));
		unlocked.closeConfirm();
		shell.dispose();
		unlocked.dispose();

		CustomerEditorView locked = new CustomerEditorView();
		shell = new Shell(Display.getDefault());
		show(locked, shell, CustFactory.getInstance().loadCustAccount(Long.parseLong(id), tag));
		// With the locked editor open, openLock for owner 3 gets back 2, the current holder,
		// rather than 3.
		assertEquals(Long.valueOf(2), StandIn.server().getStore().openLock(accountClass, id, 3L));
		assertTrue(locked.canClose());
		locked.closeConfirm();
		shell.dispose();
		locked.dispose();
		// After closeConfirm the lock is free, so owner 3 obtains it. It is then released, leaving
		// the account unlocked.
		assertEquals(Long.valueOf(3), StandIn.server().getStore().openLock(accountClass, id, 3L));
		StandIn.server().getStore().releaseLock(accountClass, id, 3L);
	}
}
