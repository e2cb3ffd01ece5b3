package com.belrorex.main.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.Store;

import com.belrorex.StandIn;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.emp.exception.AlreadyLoggedException;
import com.belrorex.data.emp.exception.AuthentificationException;
import com.belrorex.main.ApplicationContext;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.utils.Convertion;

/**
 * The login rules the splash runs through tool/LogUser.
 */
public class LogUserTest {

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
			new LogUser(_login, null, null).logUser(_login, Convertion.sEncrypt(_password));
		} catch (AuthentificationException e) {
			assertNull(ApplicationContext.getInstance().getSystemUser());
			return e.getMessage();
		}
		fail("login accepted");
		return null;
	}

	@Test
	public void aGoodLoginBecomesTheSystemUserOnce() throws Exception {
		systemUser.set(ApplicationContext.getInstance(), loggedBefore);
		EmpUserClient user = StandIn.admin();
		assertEquals(Long.valueOf(2), user.getUserId());
		assertEquals(user, ApplicationContext.getInstance().getSystemUser());
		try {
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
		store.poll("202");
		assertEquals("systemUser already SignedIn on ServerSide", refusal("demo", "demo"));
		store.signOut("202");
	}

	@Test
	public void anotherVersionThanTheServersIsRefused() throws Exception {
		MetierRecord version = store.find("LuParameter", "all.biorim.version");
		Object expected = version.get("value");
		version.set("value", "0.9.0");
		store.save(version);
		try {
			assertEquals("Wrong Biorim version 1.0.0 should be 0.9.0\n Please Update.", refusal("demo", "demo"));
		} finally {
			version.set("value", expected);
			store.save(version);
		}
	}
}
