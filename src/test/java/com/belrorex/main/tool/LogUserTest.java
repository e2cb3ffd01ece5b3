/*
 * Checks the login rules of LogUser and the password the splash remembers. setUp saves
 * ApplicationContext's current system user and clears it through reflection, and tearDown puts it
 * back, so each test starts logged out and later tests keep their session. The refusal helper runs
 * a login that must fail with AuthentificationException and returns its message. Server state
 * changed through the Store, such as a polling extension or the version parameter, is set back
 * after the check.
 */
package com.belrorex.main.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.core.internal.runtime.InternalPlatform;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.osgi.framework.BundleContext;

import stubs.server.Store;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.emp.exception.AlreadyLoggedException;
import com.belrorex.data.emp.exception.AuthentificationException;
import com.belrorex.main.Activator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.preferences.PreferenceConstants;
import com.belrorex.main.splashHandlers.InteractiveSplashHandler;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.utils.Convertion;

/**
 * The login rules the splash runs through tool/LogUser, and the login it remembers.
 */
public class LogUserTest {

	/**
	 * A reflective handle on ApplicationContext's private systemUser, which is how these tests
	 * clear and restore it.
	 */
	private Field systemUser;
	private EmpUserClient loggedBefore;
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = StandIn.server().getStore();
		systemUser = ApplicationContext.class.getDeclaredField("systemUser");
		systemUser.setAccessible(true);
		loggedBefore = ApplicationContext.getInstance().getSystemUser();
		systemUser.set(ApplicationContext.getInstance(), null);
	}

	@After
	public void tearDown() throws Exception {
		systemUser.set(ApplicationContext.getInstance(), loggedBefore);
	}

	private String refusal(String _login, String _password) throws Exception {
		try {
			// The password goes through Convertion.sEncrypt before it reaches logUser.
			new LogUser(_login, null, null).logUser(_login, Convertion.sEncrypt(_password));
		} catch (AuthentificationException e) {
			// A refused login must leave no system user behind.
			assertNull(ApplicationContext.getInstance().getSystemUser());
			return e.getMessage();
		}
		// Reached only if logUser returned normally. fail throws, so the return below is never
		// run, but the method needs one.
		fail("login accepted");
		return null;
	}

	@Test
	public void aGoodLoginBecomesTheSystemUserOnce() throws Exception {
		// This test needs a logged-in user, so the one cleared in setUp is put back.
		// StandIn.admin() must then return the user that is the system user.
		systemUser.set(ApplicationContext.getInstance(), loggedBefore);
		EmpUserClient user = StandIn.admin();
		assertEquals(Long.valueOf(2), user.getUserId());
		assertEquals(user, ApplicationContext.getInstance().getSystemUser());
		try {
			// A second login, even with other credentials, must throw AlreadyLoggedException and
			// keep the first user in place.
			new LogUser("demo", null, null).logUser("demo", Convertion.sEncrypt("demo"));
			fail("second login accepted");
		} catch (AlreadyLoggedException e) {
			assertEquals(user, ApplicationContext.getInstance().getSystemUser());
		}
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		assertEquals("systemUser failed to connect", refusal("admin", "nimda"));
	}

	@Test
	public void anExtensionSignedInElsewhereIsRefused() throws Exception {
		// Extension 202 polls, so the server sees it signed in. It is signed out after the check.
		store.poll("202");
		assertEquals("systemUser already SignedIn on ServerSide", refusal("demo", "demo"));
		store.signOut("202");
	}

	@Test
	public void anotherVersionThanTheServersIsRefused() throws Exception {
		MetierRecord version = store.find("LuParameter", "all.biorim.version");
		Object expected = version.get("value");
		// The server's version parameter is set to a value other than the client's, so the version
		// check refuses the login. The finally block restores it, so later logins pass.
		version.set("value", "0.9.0");
		store.save(version);
		try {
			assertEquals("Wrong Biorim version 1.0.0 should be 0.9.0\n Please Update.", refusal("demo", "demo"));
		} finally {
			version.set("value", expected);
			store.save(version);
		}
	}

	@Test
	public void theSplashRemembersANewPasswordOfTheRememberedUser() throws Exception {
		IPreferenceStore preferences = Activator.getDefault().getPreferenceStore();
		preferences.setValue(PreferenceConstants.P_SAVELOGIN, true);
		preferences.setValue(PreferenceConstants.P_LOGIN, "admin");
		preferences.setValue(PreferenceConstants.P_PASSWORD, Convertion.sEncrypt("old"));
		final InteractiveSplashHandler splash = new InteractiveSplashHandler();
		Shell shell = new Shell(Display.getDefault());
		// a framework that names no OS, for the splash's Windows check
		Field context = InternalPlatform.class.getDeclaredField("context");
		context.setAccessible(true);
		// Every method called on this proxy returns null. The finally block sets the field back to
		// null.
		context.set(InternalPlatform.getDefault(), Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { BundleContext.class },
				new InvocationHandler() {
					public Object invoke(Object _proxy, Method _method, Object[] _args) {
						return null;
					}
				}));
		try {
			// The runnable is queued before splash.init runs on this thread. It types a new
			// password into the splash's private fTextPassword field and marks the login as
			// accepted.
			Gui.steps(100, new Runnable() {
				public void run() {
					Gui.<Text> field(splash, "fTextPassword").setText("admin");
					splash.setAuth(true, "well logged!!");
				}
			});
			splash.init(shell);
			// With save-login on and the remembered login kept, the splash replaces the stored
			// "old" password with the newly typed one, encrypted.
			assertEquals(Convertion.sEncrypt("admin"), preferences.getString(PreferenceConstants.P_PASSWORD));
		} finally {
			shell.dispose();
			context.set(InternalPlatform.getDefault(), null);
			// Defaults are restored so later runs do not start with a remembered login.
			preferences.setToDefault(PreferenceConstants.P_SAVELOGIN);
			preferences.setToDefault(PreferenceConstants.P_LOGIN);
			preferences.setToDefault(PreferenceConstants.P_PASSWORD);
		}
	}
}
