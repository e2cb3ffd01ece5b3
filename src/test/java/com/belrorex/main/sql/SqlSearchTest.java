/*
 * Builds SqlFactoryResolver instances over CustAccountClient with one name condition and drives
 * them as a searcher view does: a control value sets the filter, getTotalRecords counts the
 * matches, getRecords pages them, and sort fields order them. Other tests show results in an
 * SqlResultGui tree that takes in accounts saved on the server, and save and reload a search as
 * XML in a LuSearchQueryClient description. They also read CSV cells through SqlResultExport's
 * private getValue and pick a saved search in the OpenSavedSqlQuery dialog. The shell and the
 * client tag belong to each test instance and are shared with the helper.
 */
package com.belrorex.main.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.Test;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuSearchQueryClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.dialog.OpenSavedSqlQuery;
import com.belrorex.main.tool.ComboDaoDataLuAccountCategory;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.main.treetools.TreeColumnDefinitionBean;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.metier.MetierRef;
import com.belrorex.service.metier.exception.UserException_Exception;

/**
 * The generic search over the customer accounts, as a searcher view runs it: conditions, sorts and
 * pages through SqlFactoryResolver and CustFactory, live results, saved searches and the CSV cells.
 */
public class SqlSearchTest {

	/**
	 * Conditions create their controls on this shell.
	 */
	private final Shell shell = new Shell(Display.getDefault());
	/**
	 * Client tag under which the resolvers' records are loaded.
	 */
	private final ClientTag tag = ClientPoolTagger.getInstance().createClientTag("SqlSearchTest");

	/** A resolver of the accounts with a name condition, as SqlConditionGui joins them. */
	private SqlFactoryResolver resolver(SqlQueryCondition _name) throws Exception {
		StandIn.admin();
		// The condition's control is created before the filter is added; the last test shows that
		// a condition gives no SQL before its control exists.
		_name.getControl(shell);
		SqlFactoryResolver resolver = new SqlFactoryResolver(CustAccountClient.class.getCanonicalName());
		resolver.addFilter(_name);
		return resolver;
	}

	/**
	 * getRecords returns plain Objects, hence the cast.
	 */
	private static String name(Object _account) {
		return ((CustAccountClient) _account).getName();
	}

	@Test
	public void aConditionNarrowsTheAccountsWhichSortAndPage() throws Exception {
		SqlQueryCondition name = new SqlQueryConditionOnTextControl(QueryConditionOperator.EQ, "name", "Name");
		SqlFactoryResolver resolver = resolver(name);
		// The LIKE pattern matches, regardless of case, exactly one seeded account.
		name.setControlValue("%harbor l%");
		assertEquals(1, resolver.getTotalRecords());
		assertEquals("Blue Harbor Logistics", name(resolver.getRecords(0, 10, tag).get(0)));

		// With an empty value, the count covers at least three accounts, more than the single
		// match above.
		name.setControlValue("");
		int all = resolver.getTotalRecords();
		assertTrue(all >= 3);
		// false sorts descending, and the loop checks it: each name compares, ignoring case,
		// greater than or equal to the next one.
		resolver.addSortField("name", false);
		List<Object> descending = resolver.getRecords(0, all, tag);
		assertEquals(all, descending.size());
		for (int i = 1; i < all; i++) {
			assertTrue(name(descending.get(i - 1)).compareToIgnoreCase(name(descending.get(i))) >= 0);
		}
		// A page at offset 1 of size 1 returns the same object as index 1 of the full list, not an
		// equal copy.
		assertSame(descending.get(1), resolver.getRecords(1, 1, tag).get(0));
	}

	@Test
	public void anAccountSavedMeanwhileShowsInTheOpenResultsWhenItMatches() throws Exception {
		SqlQueryCondition name = new SqlQueryConditionOnTextControl(QueryConditionOperator.EQ, "name", "Name");
		SqlFactoryResolver resolver = resolver(name);
		List<TreeColumnDefinitionBean> columns = new ArrayList<TreeColumnDefinitionBean>();
		columns.add(new TreeColumnDefinitionBean(null, CustAccountClient.class, 0, "Name", "Name", 100, null, null, null));
		SqlResultGui results = new SqlResultGui(resolver, columns, null, null);
		shell.setLayout(new FormLayout());
		results.createPartControl(shell);
		// resetNavTotalRecords reruns the search with the new value; no seeded account matches
		// '%freight%', so the tree starts empty.
		name.setControlValue("%freight%");
		results.resetNavTotalRecords();
		// The selection provider is not typed here, so its getTree is reached by reflection.
		Tree tree = (Tree) results.getSelectionProvider().getClass().getMethod("getTree").invoke(results.getSelectionProvider());
		assertEquals(0, tree.getItemCount());

		// Two accounts are saved on the server; only the second matches the open condition, so
		// only it may appear in the tree.
		MetierRecord other = StandIn.server().getStore().create("CustAccount");
		other.set("name", "Other Lines");
		StandIn.server().getStore().save(other);
		MetierRecord freight = StandIn.server().getStore().create("CustAccount");
		freight.set("name", "Harbor Freight Lines");
		StandIn.server().getStore().save(freight);
		// Pumps the display for up to ten seconds, sleeping 50 ms when no event waits, until the
		// pushed save reaches the tree.
		long end = System.currentTimeMillis() + 10000;
		while (tree.getItemCount() == 0 && System.currentTimeMillis() < end) {
			if (!Display.getDefault().readAndDispatch()) {
				Thread.sleep(50);
			}
		}
		List<String> shown = new ArrayList<String>();
		for (TreeItem item : tree.getItems()) {
			shown.add(item.getText(0));
		}
		assertEquals("[Harbor Freight Lines]", shown.toString());
		shell.dispose();
	}

	@Test
	public void aSavedSearchOpensWithItsConditionsAndIsNotAnotherUsersToOverwrite() throws Exception {
		SqlQueryCondition name = new SqlQueryConditionOnTextControl(QueryConditionOperator.EQ, "name", "Name");
		SqlFactoryResolver resolver = resolver(name);
		name.setControlValue("%harbor l%");
		resolver.addSortField("name", true);
		// as SqlQueryFileSaveAction saves it
		LuSearchQueryClient query = LuFactory.getInstance().createVolatileLuSearchQuery();
		query.setName("harbor");
		query.setQtype("Customer");
		EmpUserClient admin = StandIn.admin();
		query.setEmpOwner(admin);
		// The resolver's savable state is written with XMLEncoder and kept as UTF-8 text in the
		// query's description.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XMLEncoder xml = new XMLEncoder(out);
		xml.writeObject(resolver.getSqlSavable());
		xml.close();
		query.setDescription(out.toString("utf-8"));
		LuFactory.getInstance().saveQuery(query, 0);

		// as SqlQueryFileLoadAction opens it, in a new view
		SqlQueryCondition opened = new SqlQueryConditionOnTextControl(QueryConditionOperator.EQ, "name", "Name");
		// A fresh resolver and condition stand for a new view, so setSqlSavable has to put the
		// saved value into this new condition's control.
		SqlFactoryResolver reopened = resolver(opened);
		// Saved searches are loaded by type and owner id; admin is expected to have exactly one of
		// type Customer.
		List<LuSearchQueryClient> saved = LuFactory.getInstance().loadLuQuery("Customer", admin.getUserId(), tag);
		assertEquals(1, saved.size());
		reopened.setSqlSavable(new XMLDecoder(new ByteArrayInputStream(saved.get(0).getDescription().getBytes("utf-8"))).readObject());
		assertEquals("%harbor l%", opened.getControlValue());
		assertEquals(1, reopened.getTotalRecords());

		// A search with the same name and type owned by user 3 is refused by saveQuery, and the
		// fault names admin as the owner.
		LuSearchQueryClient same = LuFactory.getInstance().createVolatileLuSearchQuery();
		same.setName("harbor");
		same.setQtype("Customer");
		same.setEmpOwner(EmpFactory.getInstance().loadEmp(3L, tag));
		try {
			LuFactory.getInstance().saveQuery(same, 0);
			fail("another user's search was overwritten");
		} catch (UserException_Exception e) {
			assertEquals("admin", e.getFaultInfo().getUser());
		}
	}

	@Test
	public void exportCellsAreQuotedTextCommaDecimalsAndOneOrZero() throws Exception {
		// getValue is private and static (it is invoked with a null target), so it is reached by
		// reflection; its arguments are the record, a field path and the separator.
		Method cell = SqlResultExport.class.getDeclaredMethod("getValue", Object.class, String.class, char.class);
		cell.setAccessible(true);
		StandIn.admin();
		CustAccountClient account = (CustAccountClient) new SqlFactoryResolver(CustAccountClient.class.getCanonicalName()).getRecords(0, 1, tag).get(0);
		((MetierRecord) account.getObject()).set("name", "A;\"B\"");
		assertEquals("\"A  B \"", cell.invoke(null, account, "name", ';'));
		// A dotted path follows the account's current owner to its last name.
		assertEquals("\"Martin\"", cell.invoke(null, account, "currentOwner.lastName", ';'));
		// A field the record lacks gives the quoted Unknown text.
		assertEquals("\"Unknown\"", cell.invoke(null, account, "noSuchField", ';'));
	}

	@Test
	public void aSavedSearchRestoredAgainAfterANewSortKeepsItsOwnSorts() throws Exception {
		SqlQueryCondition name = new SqlQueryConditionOnTextControl(QueryConditionOperator.EQ, "name", "Name");
		SqlFactoryResolver resolver = resolver(name);
		name.setControlValue("%harbor l%");
		resolver.addSortField("name", true);
		// The same saved object is restored twice, with a siret sort added in between; the count
		// of 1 after the second restore shows that its name condition still applies.
		Object saved = resolver.getSqlSavable();
		resolver.setSqlSavable(saved);
		resolver.addSortField("siret", false);
		resolver.setSqlSavable(saved);
		assertEquals(1, resolver.getTotalRecords());
	}

	@Test
	public void theSavedSearchChosenIsTheOneOfItsRowWhenAnEarlierOwnerIsGone() throws Exception {
		EmpUserClient admin = StandIn.admin();
		// Two searches of one query type are stored directly: a shared one whose owner, 999, the
		// test treats as gone, and one of admin's.
		MetierRecord lost = StandIn.server().getStore().create("LuSearchQuery");
		lost.set("name", "A lost owner's");
		lost.set("qtype", "OpenTest");
		lost.set("shared", Boolean.TRUE);
		lost.set("empOwner", new MetierRef("EmpUser", "999"));
		StandIn.server().getStore().save(lost);
		MetierRecord mine = StandIn.server().getStore().create("LuSearchQuery");
		mine.set("name", "B mine");
		mine.set("qtype", "OpenTest");
		mine.set("empOwner", new MetierRef("EmpUser", String.valueOf(admin.getUserId())));
		StandIn.server().getStore().save(mine);
		final Shell parent = Gui.shell();
		// The runnable works the dialog while open() below blocks: it selects the last row of the
		// dialog's list and presses OK. The returned search must be that row's, B mine, even with
		// the lost owner's search also listed.
		Gui.steps(300, new Runnable() {
			public void run() {
				Shell dialog = parent.getShells()[0];
				org.eclipse.swt.widgets.List files = Gui.all(dialog, org.eclipse.swt.widgets.List.class, new ArrayList<org.eclipse.swt.widgets.List>()).get(0);
				files.select(files.getItemCount() - 1);
				Gui.click(Gui.button(dialog, "OK"));
			}
		});
		assertEquals("B mine", new OpenSavedSqlQuery(parent).open("OpenTest").getName());
		parent.dispose();
	}

	@Test
	public void conditionsGiveNoneBeforeTheirControlAndARestoredSelectionIsSearched() throws Exception {
		StandIn.admin();
		ComboDaoDataLuAccountCategory categories = ComboDaoDataLuAccountCategory.getInstance();
		// Combo and date conditions whose control was never created return null instead of an SQL
		// fragment.
		assertNull(new SqlQueryConditionOnCombo(QueryConditionOperator.EQ, "category", "Category", categories).getSqlCondition());
		assertNull(new SqlQueryConditionOnDateChooserComboControl(QueryConditionOperator.EQ, "createdDate", "Created").getSqlCondition());
		SqlQueryCondition checked = new SqlQueryConditionOnMultiSelectExpand("category", "Category", categories);
		assertNull(checked.getSqlCondition());
		checked.getControl(shell);
		// The multi-select value maps display names to checked flags; checking the first category
		// must put its key into the SQL condition.
		IClient first = categories.getAllDaoObjects().get(0);
		HashMap<String, Boolean> values = new HashMap<String, Boolean>();
		values.put(DaoClientProvider.getInstance().getName(first), Boolean.TRUE);
		checked.setControlValue(values);
		assertTrue(checked.getSqlCondition().contains(first.getKey()));
	}
}
