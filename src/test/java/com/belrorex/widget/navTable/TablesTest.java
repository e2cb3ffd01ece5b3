/*
 * Exercises the project's table widgets, each fed by a small caller-side class: Names is a
 * one-column descriptor, Paged a sorted list input for the paged viewers, and Accounts a live
 * ITableInput over queried customer accounts. The tests drive the widgets by firing SWT events on
 * them. pump() runs the display's event loop until a table holds an expected number of rows, for
 * rows that arrive through queued events. Each test disposes the shell field at its end.
 */
package com.belrorex.widget.navTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuTitleClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.dirtytools.DaoObservable;
import com.belrorex.main.swt.BelrorexTabItem;
import com.belrorex.main.swt.ButtonBelrorex;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.main.tool.table.ITableInput;
import com.belrorex.main.tool.table.TableViewerBelrorex;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.widget.imageCombo.ImageCombo;
import com.belrorex.widget.imageCombo.ImageComboViewer;

/**
 * The tables, pagers and small widgets other plug-ins build: paged tables over a caller's input,
 * a table kept live by DAO events, the image combo, tab pages and sidebar buttons.
 */
public class TablesTest {

	/**
	 * JUnit creates a new instance for each test method, so each test gets its own shell.
	 */
	private final Shell shell = new Shell(Display.getDefault());

	/** A caller's one-column descriptor: the record's name, sorted by "name". */
	static class Names implements IColumnDescriptor {
		/**
		 * Both init overloads return this: the descriptor has one column whatever name or index it
		 * is given.
		 */
		public IColumnDescriptor init(String _columnName) { return this; }
		public IColumnDescriptor init(int _index) { return this; }
		public String getColumnName() { return "Name"; }
		public int getTotalColumn() { return 1; }
		/**
		 * The column name handed to the input when sorting; Paged ignores it and always sorts by
		 * name().
		 */
		public String getTableColumnName() { return "name"; }
		public int getColumnWidth() { return 100; }
		public int getColumnStyle() { return SWT.NONE; }
		public String[] getColumnHeader() { return new String[] { "Name" }; }
		public int getRank() { return 0; }
		/**
		 * Null editor and modifier make the cells read-only; the last test overrides
		 * getCellEditor.
		 */
		public CellEditor getCellEditor(Table _table) { return null; }
		public ICellModifier getCellModifier() { return null; }
		/**
		 * _index is ignored, so every cell shows name() of its element.
		 */
		public AbstractCellLabelProvider getCellLabelProvider(TableViewer _viewer, int _index) {
			return new AbstractCellLabelProvider(_viewer, this) {
				protected String getText(Object _element) { return name(_element); }
				protected Font getFont(Object _element) { return null; }
				protected Color getForeground(Object _element) { return null; }
				protected Color getBackground(Object _element) { return null; }
				protected Image getImage(Object _element) { return null; }
				protected boolean isChecked(Object _element) { return false; }
			};
		}
	}

	/**
	 * An IClient is named through DaoClientProvider, anything else through String.valueOf. The
	 * checked ClassNotFoundException is wrapped so that name() can be called from the comparator
	 * and the label provider.
	 */
	static String name(Object _element) {
		try {
			return _element instanceof IClient ? DaoClientProvider.getInstance().getName((IClient) _element) : String.valueOf(_element);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A caller's paged input over a fixed list, sorted by its name on request. */
	static class Paged<E> implements INavTableInput<E> {
		final List<E> all;
		List<E> page;
		Paged(List<E> _all) { all = _all; }
		/**
		 * Sorts a fresh copy of all on every call, then returns at most _max records from _first.
		 * For example, 45 rows with _first 30 and _max 30 give subList(30, 45), 15 rows. A _first
		 * beyond the size throws IndexOutOfBoundsException.
		 */
		public List<E> update(int _first, int _max, final Integer _dir, String _col) {
			List<E> sorted = new ArrayList<E>(all);
			Collections.sort(sorted, new Comparator<E>() {
				public int compare(E _a, E _b) {
					// The null check comes first because _dir is an Integer and unboxing a null
					// would throw. Only SWT.DOWN reverses the order; any other value sorts
					// ascending.
					return (_dir != null && _dir == SWT.DOWN ? -1 : 1) * name(_a).compareTo(name(_b));
				}
			});
			page = sorted.subList(_first, Math.min(sorted.size(), _first + _max));
			return page;
		}
		public int getTotalRecord() { return all.size(); }
		public long loadLastRecordId() { return all.size(); }
		/**
		 * The page from the last update, null before the first call.
		 */
		public List<E> getInput() { return page; }
	}

	/** The customer accounts, as a caller's live table input holds them. */
	static class Accounts implements ITableInput<IClient> {
		final ClientTag tag = ClientPoolTagger.getInstance().createClientTag("TablesTest");
		/**
		 * The accounts are queried once, when the object is built, and the same list is returned
		 * by every update whatever the sort requested.
		 */
		final List<IClient> rows = new ArrayList<IClient>(CustFactory.query(CustAccountClient.class, new ArrayList<String>(), CustFactory.sorts("asc", "name"), 0, 0, tag));
		public List<IClient> update(Integer _dir, String _col) { return rows; }
		public int size() { return rows.size(); }
		public List<IClient> getInput() { return rows; }
		/**
		 * Only CustAccountClient's class name is a candidate DAO class, but every record is a
		 * candidate.
		 */
		public boolean isValideCandidate(String _daoClass) { return CustAccountClient.class.getCanonicalName().equals(_daoClass); }
		public boolean isValideCandidate(IClient _record) { return true; }
		public boolean isObjectStoredInTable(IClient _record) { return rows.contains(_record); }
		public ClientTag getClientTag() { return tag; }
		public IClient getFirstElement() { return rows.get(0); }
	}

	/**
	 * Waits at most 10 seconds and returns silently on timeout, leaving the following assertions
	 * to report the failure.
	 */
	private static void pump(Table _table, int _rows) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Loops while the row count differs or an event was just dispatched. The readAndDispatch
		// in the condition itself handles one event; the loop body sleeps 50 ms only when no event
		// is waiting.
		while ((_table.getItemCount() != _rows || Display.getDefault().readAndDispatch()) && System.currentTimeMillis() < end) {
			if (!Display.getDefault().readAndDispatch()) {
				Thread.sleep(50);
			}
		}
	}

	@Test
	public void aPagedTableShowsOnePageMovesWithItsPagerAndSortsThroughItsInput() throws Exception {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 45; i++) {
			rows.add(String.format("r%02d", i));
		}
		NavTableViewer<String> viewer = new NavTableViewer<String>(shell);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setColumnDescriptor(new Names());
		viewer.setInput(new Paged<String>(rows));
		// The first page holds 30 rows, so 45 records make 2 pages.
		pump(viewer.getTable(), 30);
		assertEquals(2, viewer.navRecord.getTotalPages());
		assertEquals("r00", viewer.getTable().getItem(0).getText());

		// Fires Selection on the pager's ">" button, as NavRecordTest.click does.
		for (org.eclipse.swt.widgets.Control button : viewer.navRecord.getChildren()) {
			if (button instanceof org.eclipse.swt.widgets.Button && ">".equals(((org.eclipse.swt.widgets.Button) button).getText())) {
				button.notifyListeners(SWT.Selection, new Event());
			}
		}
		// The second page holds the remaining 15 rows, r30 to r44.
		pump(viewer.getTable(), 15);
		assertEquals("r30", viewer.getTable().getItem(0).getText());
		viewer.getTable().getColumn(0).notifyListeners(SWT.Selection, new Event());
		viewer.getTable().getColumn(0).notifyListeners(SWT.Selection, new Event());
		assertEquals(SWT.DOWN, viewer.getTable().getSortDirection());
		// The second header click sorts descending and the pager stays on page 2. Sorted
		// descending, the list runs r44 to r00, and its index 30 is r14.
		assertEquals("r14", viewer.getTable().getItem(0).getText());
		shell.dispose();
	}

	@Test
	public void aCheckBoxTableChecksTheCallersRecordsOnEachPage() throws Exception {
		StandIn.admin();
		ClientTag tag = ClientPoolTagger.getInstance().createClientTag("TablesTest.titles");
		List<LuTitleClient> titles = LuFactory.getInstance().loadLuTitle(tag);
		NavCheckBoxTableViewer<LuTitleClient> viewer = new NavCheckBoxTableViewer<LuTitleClient>(shell);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setColumnDescriptor(new Names());
		// Only the second title is given to check.
		viewer.setIClient2Check(new ArrayList<IClient>(titles.subList(1, 2)));
		viewer.setInput(new Paged<LuTitleClient>(titles));
		// Waits until every title is a row.
		pump(viewer.getTable(), titles.size());
		// Exactly the second title ends up checked.
		assertEquals("[" + titles.get(1) + "]", java.util.Arrays.asList(viewer.getTableViewer().getCheckedElements()).toString());
		shell.dispose();
	}

	@Test
	public void aLiveTableGainsAndLosesRecordsSavedAndDeletedOnTheServerUntilDisposed() throws Exception {
		StandIn.admin();
		TableViewerBelrorex<IClient> viewer = new TableViewerBelrorex<IClient>(shell);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setColumnDescriptor(new Names());
		Accounts accounts = new Accounts();
		// Taken before setInput, so it is the count before the server changes.
		int rows = accounts.size();
		viewer.setInput(accounts);
		// Setting the input selects the input's first element.
		assertEquals(accounts.getFirstElement(), ((IStructuredSelection) viewer.getSelection()).getFirstElement());

		MetierRecord account = StandIn.server().getStore().create("CustAccount");
		account.set("name", "Zeta Freight");
		account = StandIn.server().getStore().save(account);
		// The new account reaches the table through DAO events and appears as the last row, at
		// index rows.
		pump(viewer.getTable(), rows + 1);
		assertEquals("Zeta Freight", viewer.getTable().getItem(rows).getText());
		// Deleting the account by its accountId removes the row again.
		StandIn.server().getStore().delete("CustAccount", String.valueOf(account.get("accountId")));
		pump(viewer.getTable(), rows);
		assertEquals(rows, viewer.getTable().getItemCount());

		int observers = DaoObservable.getInstance().countObservers();
		shell.dispose();
		// Disposing the shell unregisters exactly one observer from DaoObservable.
		assertEquals(observers - 1, DaoObservable.getInstance().countObservers());
	}

	@Test
	public void theImageComboShowsTheChosenEntryWithItsImage() {
		// The test created this image, so it disposes it after the shell.
		final Image icon = new Image(Display.getDefault(), 8, 8);
		ImageComboViewer viewer = new ImageComboViewer(shell, SWT.NONE);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			public Image getImage(Object _element) { return icon; }
		});
		viewer.setInput(new String[] { "Red", "Green", "Blue" });
		final List<Object> chosen = new ArrayList<Object>();
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent _event) {
				chosen.add(((IStructuredSelection) _event.getSelection()).getFirstElement());
			}
		});
		// A selection set in code also reaches the listener, so Green is recorded first.
		viewer.setSelection(new StructuredSelection("Green"));
		// The combo's first child is the CLabel showing the current entry.
		CLabel shown = (CLabel) ((ImageCombo) viewer.getControl()).getChildren()[0];
		assertEquals("Green", shown.getText());
		assertEquals(icon, shown.getImage());

		Table entries = ((ImageCombo) viewer.getControl()).getTable();
		entries.setSelection(2);
		// Choosing the third entry and firing Selection updates the label, the viewer's selection
		// and the listener.
		entries.notifyListeners(SWT.Selection, new Event());
		assertEquals("Blue", shown.getText());
		assertEquals("Blue", ((IStructuredSelection) viewer.getSelection()).getFirstElement());
		assertEquals("[Green, Blue]", chosen.toString());
		shell.dispose();
		icon.dispose();
	}

	@Test
	public void aTabShowsItsPageAndADisabledButtonIsGreyedAndClickableAllOver() {
		Image icon = new Image(Display.getDefault(), 8, 8);
		TabFolder folder = new TabFolder(shell, SWT.NONE);
		BelrorexTabItem accounts = new BelrorexTabItem(folder, "Accounts", icon);
		BelrorexTabItem orders = new BelrorexTabItem(folder, "Orders", icon);
		// The shell must be open for isVisible to reflect the folder's selection.
		shell.open();
		folder.setSelection(orders.getTabItem());
		assertTrue(orders.getComposite().isVisible());
		assertFalse(accounts.getComposite().isVisible());

		// The last argument false makes the button start disabled, as asserted below.
		ButtonBelrorex button = new ButtonBelrorex(orders.getComposite(), SWT.BORDER, "Open", icon, false);
		final int[] clicks = { 0 };
		button.addMouseListener(new MouseAdapter() {
			public void mouseDown(MouseEvent _event) {
				clicks[0]++;
			}
		});
		// The image label is the first child and the text label the second.
		Label image = (Label) button.getChildren()[0];
		Label text = (Label) button.getChildren()[1];
		assertEquals("Open", text.getText());
		assertFalse(button.isEnabled());
		// While disabled, the button shows its own image rather than the icon given.
		assertNotSame(icon, image.getImage());
		// A mouse-down on either child label reaches the button's mouse listener, even while
		// disabled.
		image.notifyListeners(SWT.MouseDown, new Event());
		text.notifyListeners(SWT.MouseDown, new Event());
		assertEquals(2, clicks[0]);
		Image grey = image.getImage();
		shell.dispose();
		// The button's own image is disposed with it; the icon passed in is not.
		assertTrue(grey.isDisposed());
		icon.dispose();
	}

	@Test
	public void aCheckBoxCellOfATableWithoutCellModifierKeepsItsState() {
		TableViewer viewer = new TableViewer(shell);
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		// Adds a CheckboxCellEditor but keeps the null cell modifier.
		Names checks = new Names() {
			public CellEditor getCellEditor(Table _table) { return new CheckboxCellEditor(_table); }
		};
		new TableViewerColumn(viewer, SWT.NONE).setLabelProvider(checks.getCellLabelProvider(viewer, 0));
		viewer.setInput(new String[] { "Paid" });
		Button check = Gui.all(viewer.getTable(), Button.class, new ArrayList<Button>()).get(0);
		Gui.click(check);
		// Without a cell modifier, clicking the check box leaves it unchecked.
		assertFalse(check.getSelection());
		shell.dispose();
	}
}
