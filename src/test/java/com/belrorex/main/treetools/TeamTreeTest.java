/*
 * Checks a team tree built on JFace providers. The bundle's adapter factories are read from
 * plugin.xml and registered with the Eclipse AdapterManager. A TreeViewerControler then shows
 * TeamTreeImpl through BelrorexContentProvider, and each label comes from the node's adapter. A
 * team saved through the Store must show up under its parent while display events run. Other tests
 * cover product relation labels and colours, and TeamTreeImpl's refusal to move a team under one
 * of its own subteams.
 */
package com.belrorex.main.treetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.emp.EmpTeamClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.tool.BelrorexContentProvider;
import com.belrorex.main.treeImpls.TeamTreeImpl;
import com.belrorex.main.treeadapter.EmpTeamAdapter;
import com.belrorex.main.treeadapter.IBelrorexTreeAdapter;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.metier.MetierRef;

/**
 * A record tree as a plug-in builds it on the workbench's providers: node labels come from the
 * adapters the bundle registers for tree objects, and a team saved on the server joins its parent.
 * (AdapterManager.getDefault() is what Platform.getAdapterManager() hands the workbench.)
 */
public class TeamTreeTest {

	private static IWorkbenchAdapter adapter(Object _node) {
		// Returns null when no registered factory covers the node's type.
		return (IWorkbenchAdapter) AdapterManager.getDefault().getAdapter(_node, IWorkbenchAdapter.class);
	}

	private static List<String> labels(TreeItem[] _items) {
		List<String> labels = new ArrayList<String>();
		for (TreeItem item : _items) {
			labels.add(item.getText());
		}
		return labels;
	}

	@Test
	public void nodesAreLabelledByTheRegisteredAdaptersAndASavedTeamJoinsItsParent() throws Exception {
		StandIn.admin();
		// as the extension registry registers the bundle's adapter factories
		NodeList factories = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(getClass().getResourceAsStream("/plugin.xml")).getElementsByTagName("factory");
		for (int i = 0; i < factories.getLength(); i++) {
			Element factory = (Element) factories.item(i);
			// Each factory element's class attribute is instantiated through its no-argument
			// constructor and registered for the type named by adaptableType.
			AdapterManager.getDefault().registerAdapters((IAdapterFactory) Class.forName(factory.getAttribute("class")).newInstance(),
					Class.forName(factory.getAttribute("adaptableType")));
		}
		Shell shell = new Shell(Display.getDefault());
		TreeViewerControler viewer = new TreeViewerControler(shell, SWT.NONE);
		viewer.setContentProvider(BelrorexContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object _node) {
				return adapter(_node).getLabel(_node);
			}
		});
		viewer.setInput(TeamTreeImpl.getInstance());
		// expandAll creates every TreeItem, so the first item's children can be read through
		// getItems.
		viewer.expandAll();
		TreeItem management = viewer.getTree().getItem(0);
		assertEquals("Management", management.getText());
		assertTrue(adapter(management.getData()) instanceof EmpTeamAdapter);
		// Child labels appear in tree order, joined by List.toString.
		assertEquals("[Sales, Support]", labels(management.getItems()).toString());

		MetierRecord team = StandIn.server().getStore().create("EmpTeam");
		team.set("name", "Logistics");
		team.set("teamLevel", Long.valueOf(1));
		// The new team points at EmpTeam 1 as its parent.
		team.set("empTeam", new com.belrorex.service.metier.MetierRef("EmpTeam", "1"));
		StandIn.server().getStore().save(team);
		long end = System.currentTimeMillis() + 10000;
		// The new node only appears as display events are processed. The loop dispatches events
		// for up to 10 s and sleeps 50 ms whenever the queue is empty.
		while (!labels(management.getItems()).contains("Logistics") && System.currentTimeMillis() < end) {
			if (!Display.getDefault().readAndDispatch()) {
				Thread.sleep(50);
			}
		}
		// The message shows the actual children if Logistics never appears.
		assertTrue(labels(management.getItems()).toString(), labels(management.getItems()).contains("Logistics"));
		shell.dispose();
	}

	@Test
	public void productRelationNodesAreLabelledAndColouredByTheirAdapters() throws Exception {
		StandIn.admin();
		ClientTag tag = ClientPoolTagger.getInstance().createClientTag("TeamTreeTest.relations");
		// Each TreeObject wraps a record loaded under this test's own tag.
		TreeObject relation = new TreeObject(CatFactory.getInstance().loadCatProductRelation(1, tag));
		TreeObject contain = new TreeObject(CatFactory.getInstance().loadCatProductRelationContain(1, 3, tag));
		// The factory is called directly, so this test does not depend on the plugin.xml
		// registration.
		IBelrorexTreeAdapter relationAdapter = (IBelrorexTreeAdapter) new TreeAdapterFactory().getAdapter(relation, IWorkbenchAdapter.class);
		IBelrorexTreeAdapter containAdapter = (IBelrorexTreeAdapter) new TreeAdapterFactory().getAdapter(contain, IWorkbenchAdapter.class);
		assertTrue(relationAdapter.getLabel(relation).endsWith("Chair accessories"));
		assertTrue(containAdapter.getLabel(contain).endsWith("Printed user guide"));
		// both products are in last nodes of the basic tree
		assertEquals(new RGB(0, 0, 0), relationAdapter.getForeground(relation));
		assertEquals(new RGB(0, 0, 0), containAdapter.getForeground(contain));
	}

	@Test
	public void aTeamMovesWithItsSubteamsAndNeverUnderOneOfThem() throws Exception {
		StandIn.admin();
		MetierRecord parcels = StandIn.server().getStore().create("EmpTeam");
		parcels.set("name", "Parcels");
		parcels.set("teamLevel", Long.valueOf(1));
		parcels.set("empTeam", new MetierRef("EmpTeam", "1"));
		// save returns the stored record. Its generated teamId becomes Central's parent key.
		String parcelsId = String.valueOf(StandIn.server().getStore().save(parcels).get("teamId"));
		MetierRecord central = StandIn.server().getStore().create("EmpTeam");
		central.set("name", "Central");
		central.set("teamLevel", Long.valueOf(2));
		central.set("empTeam", new MetierRef("EmpTeam", parcelsId));
		String centralId = String.valueOf(StandIn.server().getStore().save(central).get("teamId"));
		TeamTreeImpl teams = TeamTreeImpl.getInstance();
		try {
			// Display events from the saves are processed before the tree is rebuilt.
			Gui.pump(500);
			teams.rebuildTree();
			String team = EmpTeamClient.class.getCanonicalName();
			ITreeObject parcelsNode = teams.findTreeObject(team, parcelsId).get(0);
			ITreeObject sales = teams.findTreeObject(team, "2").get(0);
			// The first argument is the new parent and the second the moved node. Parcels may not
			// go under Central, its own subteam.
			assertFalse(teams.isCopyPasteAllowed(teams.findTreeObject(team, centralId).get(0), parcelsNode));
			assertTrue(teams.isCopyPasteAllowed(sales, parcelsNode));

			// Moving Parcels under Sales carries Central along, and Central's stored level goes
			// from 2 to 3.
			teams.addTreeNode(sales, parcelsNode);
			assertEquals(Long.valueOf(3), StandIn.server().getStore().find("EmpTeam", centralId).get("teamLevel"));
		} finally {
			// Central is deleted before its parent Parcels. The tree is then rebuilt without
			// either team.
			StandIn.server().getStore().delete("EmpTeam", centralId);
			StandIn.server().getStore().delete("EmpTeam", parcelsId);
			Gui.pump(500);
			teams.rebuildTree();
		}
	}
}
