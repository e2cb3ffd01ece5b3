/*
 * Checks that the three debug action delegates enable their action according to the current user's
 * rights: all three are enabled for the admin and all three are disabled for employee 3.
 */
package com.belrorex.main.debug;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.main.ApplicationContext;

/**
 * The debug tools: each action enabled by the user's right on its class name (admin yes, demo no).
 */
public class DebugToolsTest {

	/**
	 * Each delegate gets a fresh, empty Action and a null selection; selectionChanged is expected
	 * to set that action's enabled state, which is read back in delegate order.
	 */
	private static List<Boolean> enabled() {
		List<Boolean> enabled = new ArrayList<Boolean>();
		for (IWorkbenchWindowActionDelegate tool : new IWorkbenchWindowActionDelegate[] { new ShowClientTags(), new ShowVolatiles(), new ListenEvents() }) {
			Action action = new Action() {
			};
			tool.selectionChanged(action, null);
			enabled.add(Boolean.valueOf(action.isEnabled()));
		}
		return enabled;
	}

	@Test
	public void theToolsAreForAdminOnly() throws Exception {
		EmpUserClient admin = StandIn.admin();
		assertEquals(Arrays.asList(true, true, true), enabled());
		// Employee 3 is set through the public setter, and the finally block puts the admin back
		// so later tests still run as admin.
		ApplicationContext.getInstance().setSystemUser(EmpFactory.getInstance().loadEmp(3L, ClientPoolTagger.getInstance().createClientTag("debug-test")));
		try {
			assertEquals(Arrays.asList(false, false, false), enabled());
		} finally {
			ApplicationContext.getInstance().setSystemUser(admin);
		}
	}
}
