package com.belrorex.main.extensionPoint;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.List;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.spi.IRegistryProvider;
import org.junit.Test;

/**
 * The side bar actions another plug-in declares on this bundle's sideBarAction extension point
 * (as its plugin.xml declares it); an item without its class is left out.
 */
public class SideBarActionsTest {

	@Test
	public void aPluginsSideBarActionsAreRead() throws Exception {
		Object token = new Object();
		final IExtensionRegistry registry = RegistryFactory.createRegistry(null, token, null);
		registry.addContribution(new FileInputStream("src/main/resources/plugin.xml"), ContributorFactorySimple.createContributor("com.belrorex.main"),
				false, "com.belrorex.main", null, token);
		String caller = "<plugin><extension point=\"com.belrorex.main.sideBarAction\">"
				+ "<itemAction id=\"about\" name=\"About\" class=\"com.belrorex.main.action.AboutAction\"/>"
				+ "<itemAction id=\"broken\" name=\"Broken\"/></extension></plugin>";
		registry.addContribution(new ByteArrayInputStream(caller.getBytes("UTF-8")), ContributorFactorySimple.createContributor("caller"), false,
				"caller", null, token);
		RegistryFactory.setDefaultRegistryProvider(new IRegistryProvider() {
			public IExtensionRegistry getRegistry() {
				return registry;
			}
		});

		List<SideBarActionDescriptor> actions = SideBarActions.getInstance().loadSideBarActions();
		assertEquals(1, actions.size());
		assertEquals("caller:about About com.belrorex.main.action.AboutAction", actions.get(0) + " " + actions.get(0).getName() + " "
				+ actions.get(0).getClazz());
	}
}
