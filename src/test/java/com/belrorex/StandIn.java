package com.belrorex;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IRegistryProvider;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

import stubs.server.StandInServer;
import stubs.server.Store;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.main.Activator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.tool.LogUser;
import com.belrorex.service.utils.WebServiceUrl;
import com.belrorex.utils.Convertion;

/**
 * Test support: the server stand-in in this JVM on a free port (site "test"), a plug-in
 * instance for code that asks it for its preferences, and one login for the tests that need a
 * signed-in user (as the splash does it, through tool/LogUser); the platform's extension registry
 * holding this bundle's and the example's plugin.xml.
 */
public class StandIn {

	private static StandInServer server;
	private static EmpUserClient admin;
	private static final Object TOKEN = new Object();
	private static IExtensionRegistry registry;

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

	/** The admin user, logged in once for all tests, and the system user again after a test set another. */
	public static synchronized EmpUserClient admin() throws Exception {
		server();
		if (admin == null) {
			admin = new LogUser("admin", null, null).logUser("admin", Convertion.sEncrypt("admin"));
		} else if (ApplicationContext.getInstance().getSystemUser() != admin) {
			ApplicationContext.getInstance().setSystemUser(admin);
		}
		return admin;
	}

	/** The platform's extension registry, made once; more plug-ins may contribute to it. */
	public static synchronized IExtensionRegistry registry() throws Exception {
		if (registry == null) {
			registry = RegistryFactory.createRegistry(null, TOKEN, null);
			contribute("com.belrorex.main", new FileInputStream("src/main/resources/plugin.xml"));
			contribute("com.belrorex.plugin.example", new FileInputStream("example/plugin.xml"));
			RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
				public IExtensionRegistry getRegistry() {
					return registry;
				}
			});
		}
		return registry;
	}

	/** Adds a plug-in's plugin.xml to the registry. */
	public static void contribute(String _plugin, InputStream _pluginXml) throws Exception {
		registry().addContribution(_pluginXml, ContributorFactorySimple.createContributor(_plugin), false, _plugin, null, TOKEN);
	}
}
