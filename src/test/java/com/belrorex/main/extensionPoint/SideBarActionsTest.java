package com.belrorex.main.extensionPoint;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.List;

import org.junit.Test;

import com.belrorex.StandIn;

/**
 * The side bar actions another plug-in declares on this bundle's sideBarAction extension point
 * (as its plugin.xml declares it); an item without its class is left out.
 */
public class SideBarActionsTest {

	@Test
	public void aPluginsSideBarActionsAreRead() throws Exception {
		String caller = "<plugin><extension point=\"com.belrorex.main.sideBarAction\">"
				+ "<itemAction id=\"about\" name=\"About\" class=\"com.belrorex.main.action.AboutAction\"/>"
				+ "<itemAction id=\"broken\" name=\"Broken\"/></extension></plugin>";
		StandIn.contribute("caller", new ByteArrayInputStream(caller.getBytes("UTF-8")));

		List<SideBarActionDescriptor> actions = SideBarActions.getInstance().loadSideBarActions();
		assertEquals(1, actions.size());
		assertEquals("caller:about About com.belrorex.main.action.AboutAction", actions.get(0) + " " + actions.get(0).getName() + " "
				+ actions.get(0).getClazz());
	}
}
