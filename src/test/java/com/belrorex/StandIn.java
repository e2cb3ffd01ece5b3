package com.belrorex;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

import stubs.server.StandInServer;
import stubs.server.Store;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.main.Activator;
import com.belrorex.main.tool.LogUser;
import com.belrorex.service.utils.WebServiceUrl;
import com.belrorex.utils.Convertion;

/**
 * Test support: the server stand-in in this JVM on a free port (site "test"), a plug-in
 * instance for code that asks it for its preferences, and one login for the tests that need a
 * signed-in user (as the splash does it, through tool/LogUser).
 */
public class StandIn {

	private static StandInServer server;
	private static EmpUserClient admin;

	public static synchronized StandInServer server() throws Exception {
		if (server == null) {
			ServerSocket free = new ServerSocket(0);
			int port = free.getLocalPort();
			free.close();
			server = new StandInServer(Store.loadFolder("stubs/server/data")).start(port);
			WebServiceUrl.getInstance().addUrl("test", "http://127.0.0.1:" + port + "/biorim");
			WebServiceUrl.getInstance().setCurrentSite("test");
			final PreferenceStore preferences = new PreferenceStore();
			Activator plugin = new Activator() {
				@Override
				public IPreferenceStore getPreferenceStore() {
					return preferences;
				}
			};
			Field field = Activator.class.getDeclaredField("plugin");
			field.setAccessible(true);
			field.set(null, plugin);
		}
		return server;
	}

	/** The admin user, logged in once for all tests. */
	public static synchronized EmpUserClient admin() throws Exception {
		server();
		if (admin == null) {
			admin = new LogUser("admin", null, null).logUser("admin", Convertion.sEncrypt("admin"));
		}
		return admin;
	}
}
