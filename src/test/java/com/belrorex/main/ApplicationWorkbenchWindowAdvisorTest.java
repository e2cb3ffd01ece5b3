/*
 * Exercises ApplicationWorkbenchWindowAdvisor with admin signed in through StandIn.admin(). It
 * covers the window title, the close guard over unsaved views, locks and the phone sign-in, and
 * the tray balloon for a pending event. Advisors are built on a configurer proxy and removed from
 * DaoObservable's observers at the end of their test. The close test changes shared server and
 * LockManager state, and it puts that state back for the tests after it.
 */
package com.belrorex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.junit.Test;

import stubs.server.Store;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.dirtytools.DaoObservable;
import com.belrorex.main.dirtytools.ClosableViewPool;
import com.belrorex.main.dirtytools.IClosableView;
import com.belrorex.main.dirtytools.LockManager;

/**
 * The main window of a logged-in user: its title, and its close guard (unsaved views first, then
 * the user's locks released and the phone extension signed out), the balloon of a pending event.
 */
public class ApplicationWorkbenchWindowAdvisorTest {

	/**
	 * A configurer proxy whose every method returns null.
	 */
	private static IWorkbenchWindowConfigurer configurer() {
		return (IWorkbenchWindowConfigurer) Proxy.newProxyInstance(ApplicationWorkbenchWindowAdvisorTest.class.getClassLoader(),
				new Class<?>[] { IWorkbenchWindowConfigurer.class }, new InvocationHandler() {
					public Object invoke(Object _proxy, Method _method, Object[] _args) {
						return null;
					}
				});
	}

	@Test
	public void theTitleNamesSiteUserVersionAndDatabase() throws Exception {
		StandIn.admin();
		// The title is a private static field, read by reflection after admin() has signed in; the
		// site "test" in it is the one StandIn.server() sets as current.
		Field title = ApplicationWorkbenchWindowAdvisor.class.getDeclaredField("WINDOWS_TITLE");
		title.setAccessible(true);
		assertEquals("test : admin (2) Version>1.0.0 - (DB>1.0) : ", title.get(null));
	}

	@Test
	public void closingAsksTheViewsThenReleasesLocksAndSignsOut() throws Exception {
		StandIn.admin();
		Store store = StandIn.server().getStore();
		String accountClass = CustAccountClient.class.getCanonicalName();
		CustAccountClient account = CustFactory.getInstance().loadCustAccount(2L, ClientPoolTagger.getInstance().createClientTag("close-test"));
		// The store's openLock, asked for user 3, answers 2 while the lock is held and 3 once it
		// is free; extension 201 starts signed in.
		assertTrue(LockManager.getInstance().openLock(account));
		assertEquals(Long.valueOf(2), store.openLock(accountClass, "2", 3L));
		assertTrue(store.isSignedIn("201"));

		ApplicationWorkbenchWindowAdvisor advisor = new ApplicationWorkbenchWindowAdvisor(configurer());
		final boolean[] canClose = { false };
		// A view that is dirty and refuses to close until canClose[0] is set; the one-element
		// array lets the test change what the anonymous class reads.
		IClosableView unsaved = new IClosableView() {
			public boolean isDirty() {
				return !canClose[0];
			}

			public boolean canClose() {
				return canClose[0];
			}

			public void closeAbort() {
			}

			public void closeConfirm() {
			}
		};
		ClosableViewPool.getInstance().registerView(unsaved);
		// While the view refuses, closing is denied and the lock on account 2 stays held.
		assertFalse(advisor.preWindowShellClose());
		assertEquals(Long.valueOf(2), store.openLock(accountClass, "2", 3L));

		canClose[0] = true;
		// Once the view agrees, closing is allowed, the lock is released (user 3 now gets it) and
		// extension 201 is signed out.
		assertTrue(advisor.preWindowShellClose());
		// Unregistered at once, so the view pool is left without this view.
		ClosableViewPool.getInstance().unRegisterView(unsaved);
		assertEquals(Long.valueOf(3), store.openLock(accountClass, "2", 3L));
		assertFalse(store.isSignedIn("201"));
		// the other tests go on with admin signed in, locking again, without this window's observer
		store.signIn("201");
		// The private appsClosing flag of LockManager is reset through reflection.
		Field closing = LockManager.class.getDeclaredField("appsClosing");
		closing.setAccessible(true);
		closing.set(LockManager.getInstance(), Boolean.FALSE);
		DaoObservable.getInstance().deleteObserver(advisor);
	}

	@Test
	public void aSavedPendingEventOfTheUserShowsTheBalloon() throws Exception {
		StandIn.admin();
		final LinkedBlockingQueue<String> balloons = new LinkedBlockingQueue<String>();
		// The override is reachable because the test shares the advisor's package; it queues
		// "title / message" in place of a balloon.
		ApplicationWorkbenchWindowAdvisor advisor = new ApplicationWorkbenchWindowAdvisor(configurer()) {
			@Override
			void buildSysTrayNotification(IWorkbenchWindow _window, String _title, String _msg) {
				balloons.add(_title + " / " + _msg);
			}
		};
		try {
			ClientTag tag = ClientPoolTagger.getInstance().createClientTag("balloon-test");
			// a phone call of the user, then the pending event (type 11) of its account
			CustFactory.getInstance().saveCustEvent(CustFactory.getInstance().loadCustEvent(1L, tag), 2L, 0, tag);
			CustEventClient pending = CustFactory.getInstance().loadCustEvent(3L, tag);
			// Saving the pending event is expected to notify the advisor; poll waits up to 10
			// seconds because the balloon text may arrive after the save returns.
			CustFactory.getInstance().saveCustEvent(pending, 2L, 0, tag);
			assertEquals("Pending Event for Order:" + pending.getOmOrder().getDocRef() + " / Credit limit exceeded\nOrder 1-2 waits for the credit limit check.",
					balloons.poll(10, TimeUnit.SECONDS));
		} finally {
			// In finally, so a failed poll still leaves later saves without this advisor as
			// observer.
			DaoObservable.getInstance().deleteObserver(advisor);
		}
	}

	@Test
	public void theBalloonShowsWhereNoTrayItemIs() throws Exception {
		StandIn.admin();
		// A real open shell on the display; the window proxy answers getShell with it and null for
		// every other call.
		final Shell shell = Gui.shell();
		ApplicationWorkbenchWindowAdvisor advisor = new ApplicationWorkbenchWindowAdvisor(configurer());
		try {
			IWorkbenchWindow window = (IWorkbenchWindow) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IWorkbenchWindow.class },
					new InvocationHandler() {
						public Object invoke(Object _proxy, Method _method, Object[] _args) {
							return _method.getName().equals("getShell") ? shell : null;
						}
					});
			advisor.buildSysTrayNotification(window, "Pending Event for Order:", "Call back");
			// No assertion follows: the test passes when building and pumping the balloon for 300
			// ms throws nothing.
			Gui.pump(300);
		} finally {
			DaoObservable.getInstance().deleteObserver(advisor);
			// The shell is disposed even when the balloon fails.
			shell.dispose();
		}
	}
}
