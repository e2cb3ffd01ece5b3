/*
 * Checks actions that other plug-ins put on their bars. BelrorexAllowedAction is enabled from the
 * admin's rights. A ViewerActionAbstract follows the selection of SelectingViewer, a viewer that
 * has no control. Setting a selection fires the change, and the action then decides whether it is
 * enabled from the candidates it accepts. A run hands exec the selected clients, which the tests
 * gather in ran, and the viewer's refreshed counter shows one refresh after each run.
 */
package com.belrorex.main.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Control;
import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.action.ext.ViewerActionAbstract;
import com.belrorex.main.treetools.TreeObject;

/**
 * Actions other plug-ins put on their bars: enabled from the user's rights, and for a viewer
 * action, from what its viewer selects.
 */
public class BelrorexAllowedActionTest {

	@Test
	public void aboutAndLogoutAreEnabledFromTheUsersRights() throws Exception {
		StandIn.admin();
		assertTrue(new AboutAction().isEnabled());
		assertTrue(new LogoutAction(null).isEnabled());
		// An action whose getAllowed is 6 is not allowed for the admin.
		BelrorexAllowedAction readOnly = new BelrorexAllowedAction("read-only") {
			@Override
			public int getAllowed() {
				return 6;
			}
		};
		assertFalse(readOnly.isAllowed());
	}

	@Test
	public void aViewerActionRunsOnTheQuotesItsViewerSelects() throws Exception {
		StandIn.admin();
		ClientTag tag = ClientPoolTagger.getInstance().createClientTag("viewer-action-test");
		// Order 3 and order 2, loaded under one tag; only the first is accepted by the action
		// below.
		OmOrderClient quote = OmFactory.getInstance().loadOmOrder(3L, tag);
		OmOrderClient order = OmFactory.getInstance().loadOmOrder(2L, tag);
		final List<IClient> ran = new ArrayList<IClient>();
		SelectingViewer viewer = new SelectingViewer();
		ViewerActionAbstract action = new ViewerActionAbstract("test.OpenQuote", viewer) {
			protected void exec() {
				ran.addAll(getSelectedClients());
			}

			// Accepts only an order with no customer order reference.
			public boolean canEnableAction(IClient _candidate) {
				return ((OmOrderClient) _candidate).getCustOrderReference() == null;
			}

			@SuppressWarnings("rawtypes")
			public List<Class> getSelectableCandidateClasses() {
				return Arrays.<Class> asList(OmOrderClient.class);
			}

			public String getMenuLabel() {
				return "Open Quote";
			}
		};
		assertEquals("Open Quote", action.getText());
		// Nothing is selected yet, so the action starts disabled.
		assertFalse(action.isEnabled());
		// The quote is wrapped in a TreeObject; the action finds the client inside it and enables.
		viewer.setSelection(new StructuredSelection(new TreeObject(quote)), false);
		assertTrue(action.isEnabled());
		action.run();
		assertEquals(Arrays.asList(quote), ran);
		// The run refreshed the viewer once after exec.
		assertEquals(1, viewer.refreshed);
		viewer.setSelection(new StructuredSelection(new Object[] { quote, order }), false);
		// With both the quote and the order selected, the action is disabled, and running it on
		// the order directly adds nothing to ran.
		assertFalse(action.isEnabled());
		action.run(order);
		assertEquals(1, ran.size());
	}

	@Test
	public void anActionRunOnAnySelectionGetsNoClientOfANodeHoldingNone() throws Exception {
		StandIn.admin();
		final List<IClient> ran = new ArrayList<IClient>();
		SelectingViewer viewer = new SelectingViewer();
		ViewerActionAbstract action = new ViewerActionAbstract("test.Refresh", viewer) {
			protected void exec() {
				ran.addAll(getSelectedClients());
			}

			public boolean canEnableAction(IClient _candidate) {
				return true;
			}

			@SuppressWarnings("rawtypes")
			public List<Class> getSelectableCandidateClasses() {
				return Arrays.<Class> asList(OmOrderClient.class);
			}

			public String getMenuLabel() {
				return "Refresh";
			}

			// Lets the action enable when the selection holds no candidate.
			public boolean canRunOnEmptySelection() {
				return true;
			}
		};
		// A TreeObject holding only a text: the action is enabled, exec gets no client, and the
		// viewer is still refreshed once.
		viewer.setSelection(new StructuredSelection(new TreeObject("Teams")), false);
		assertTrue(action.isEnabled());
		action.run();
		assertTrue(ran.isEmpty());
		assertEquals(1, viewer.refreshed);
	}

	/** A viewer with no control: it only holds and announces its selection. */
	private static class SelectingViewer extends Viewer {
		/**
		 * Starts empty, so a new action sees nothing selected.
		 */
		private ISelection selection = StructuredSelection.EMPTY;
		private int refreshed;

		public Control getControl() {
			return null;
		}

		public Object getInput() {
			return null;
		}

		public ISelection getSelection() {
			return selection;
		}

		public void refresh() {
			refreshed++;
		}

		public void setInput(Object _input) {
		}

		/**
		 * Stores the selection, then fires the change that the actions listen to; _reveal is not
		 * used.
		 */
		public void setSelection(ISelection _selection, boolean _reveal) {
			selection = _selection;
			fireSelectionChanged(new SelectionChangedEvent(this, _selection));
		}
	}
}
