/*
 * Checks that the customer search's results view picks up the contributed ShowAccountAction, and
 * that the action's enabled state follows the tree selection. The test builds a SqlResultGui for
 * CustomerSearchView.CustomerSearcher on a shell. It calls SqlSearcherGui's private feedActions by
 * reflection to attach the actions, then reads the private actions list back through field().
 * Finally it drives the tree selection and looks the action up directly through
 * ExtensionPointManager.
 */
package com.belrorex.plugin.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.main.action.ext.ExtensionPointManager;
import com.belrorex.main.action.ext.IExtension;
import com.belrorex.main.sql.ISqlSearcher;
import com.belrorex.main.sql.SqlFactoryResolver;
import com.belrorex.main.sql.SqlResultGui;
import com.belrorex.main.sql.SqlSearcherGui;

/**
 * The example's viewer action, contributed to the viewerAction extension point: the search finds
 * it for its account results, and it is enabled by a selected account only.
 */
public class ViewerActionTest {

	/**
	 * getDeclaredField sees only fields declared on the object's own runtime class, not inherited
	 * ones, and throws NoSuchFieldException for any other name.
	 */
	private static Object field(Object _object, String _name) throws Exception {
		Field field = _object.getClass().getDeclaredField(_name);
		field.setAccessible(true);
		return field.get(_object);
	}

	@Test
	public void theSearchAddsTheContributedActionWhichFollowsTheSelectedAccount() throws Exception {
		StandIn.admin();
		StandIn.registry();
		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FormLayout());
		List<ISqlSearcher> searchers = new ArrayList<ISqlSearcher>();
		ISqlSearcher searcher = new CustomerSearchView.CustomerSearcher();
		searchers.add(searcher);
		// as SqlSearcherGui.addSqlSearchViewUserInput builds a searcher's results (but the sort arrows,
		// images the tests can't load) and feeds them
		SqlResultGui results = new SqlResultGui(new SqlFactoryResolver(searcher.getDaoClassToQueryCanonicalName()), searcher.getTreeColumnDefinitionBeans(),
				searcher.getMoreFetchs(), null);
		results.createPartControl(shell);
		// feedActions is private, so a rename shows up here as NoSuchMethodException at run time
		// rather than as a compile error.
		Method feedActions = SqlSearcherGui.class.getDeclaredMethod("feedActions", SqlResultGui.class);
		feedActions.setAccessible(true);
		feedActions.invoke(new SqlSearcherGui(searchers), results);
		results.resetNavTotalRecords();
		List<?> actions = (List<?>) field(results, "actions");
		// The customer search gets exactly one contributed action.
		assertEquals(1, actions.size());
		ShowAccountAction action = (ShowAccountAction) actions.get(0);
		// With nothing selected the action starts disabled.
		assertFalse(action.isEnabled());

		TreeViewer viewer = (TreeViewer) results.getSelectionProvider();
		// The tree must hold at least one item by now; its first item's data is a customer
		// account.
		viewer.setSelection(new StructuredSelection(viewer.getTree().getItem(0).getData()));
		assertTrue(action.isEnabled());
		// The selection reaches the action as its selected clients, with the account first.
		assertTrue(action.getSelectedClients().get(0) instanceof CustAccountClient);
		viewer.setSelection(StructuredSelection.EMPTY);
		assertFalse(action.isEnabled());

		// An unknown ID yields null from getOpener rather than an exception.
		assertTrue(ExtensionPointManager.getViewerOpener(IExtension.EXT_V_ACTION, ShowAccountAction.ID, viewer) instanceof ShowAccountAction);
		assertEquals(null, ExtensionPointManager.getOpener(IExtension.EXT_V_ACTION, "no.such.action"));
		shell.dispose();
	}
}
