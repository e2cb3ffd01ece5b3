/*
 * Shows the results of a SqlFactoryResolver query as a paged tree with sortable columns, a context
 * menu, and UnSort and Export buttons. The constructor stores the column definitions and extra
 * fetch paths and clears the resolver's sorts. createPartControl then builds the tree, adds the
 * columns, places a NavRecord pager below it, applies the default sorts and registers the view.
 * Each feedGuiEngine call appends one entry to the parallel lists sizes, orderCrits, orderAscs,
 * headers and editors, so index i in them stands for tree column i. A header click toggles that
 * column's sort on the resolver and resets the pager total. A page change clears the view's client
 * tag, fetches that page and rebuilds the tree.
 */
package com.belrorex.main.sql;

import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.Activator;
import com.belrorex.main.action.ext.ViewerActionAbstract;
import com.belrorex.main.dirtytools.ClosableViewPool;
import com.belrorex.main.dirtytools.DirtyControler;
import com.belrorex.main.dirtytools.IClosableView;
import com.belrorex.main.tool.BelrorexContentProvider;
import com.belrorex.main.treetools.TreeColumnDefinitionBean;
import com.belrorex.main.treetools.TreeListObjectColumnBuilder;
import com.belrorex.main.treetools.TreeViewerControler;
import com.belrorex.utils.Convertion;
import com.belrorex.widget.navRecord.INavRecordChangedListener;
import com.belrorex.widget.navRecord.NavRecord;
import com.belrorex.widget.navRecord.NavRecordChangedEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * This view shows data obtained from sql queries.
 */

public class SqlResultGui implements INavRecordChangedListener, IClosableView {
	private static final Logger logger = Logger.getLogger(SqlResultGui.class);
	public static final String ID = SqlResultGui.class.getCanonicalName();

	/**
	 * Created in createPartControl; while it is null, canClose and isDirty treat the view as
	 * clean.
	 */
	private DirtyControler dirtyC = null;

	private Composite parent;
	/**
	 * Created on first use by getClientTag; every page fetch is tagged with it, and it is cleared
	 * before each new page.
	 */
	private ClientTag clientTag;
	private TreeViewerControler viewerControler;
	/**
	 * Input of the tree viewer; it holds the records of the current page only.
	 */
	private SqlResultTreeContainerImpl rootTree;

	private NavRecord navRecord;

	private SqlFactoryResolver sqlFactoryResolver;
	/**
	 * Run on double-click; addAction sets it for each action whose preferred class matches the
	 * queried DAO, so the last such action wins.
	 */
	private ViewerActionAbstract doubleClickAction;
	private boolean disposed = false;

	/**
	 * A width of -1 makes repaint pack that column to its content after every refresh.
	 */
	private List<Integer> sizes = new ArrayList<>();
	/**
	 * DAO field name per column, used both as the sort key and as the field list handed to the
	 * export.
	 */
	private List<String> orderCrits = new ArrayList<>();
	private List<String> fetchs = new ArrayList<>();
	private List<Boolean> orderAscs = new ArrayList<>();
	private List<String> headers = new ArrayList<>();
	private List<CellEditor> editors = new ArrayList<>();
	private List<ViewerActionAbstract> actions = new ArrayList<>();
	/**
	 * Column indexes sorted once when the controls are created, as if their headers had been
	 * clicked.
	 */
	private List<Integer> defaultSorted;

	private List<TreeColumnDefinitionBean> columnBeans;

	public boolean isDisposed() {
		return disposed;
	}

	/**
	 * Returns true only when the action is attached: it must be non-null and not already held, and
	 * one of its selectable candidate classes must map through daoClientToDao to the class the
	 * resolver queries. A matching preferred class makes it the double-click action even when the
	 * method then returns false.
	 */
	public boolean addAction(ViewerActionAbstract action) {
		// attach that action or not ?
		if (action == null || actions.contains(action)) {
			return false;
		}
		if (action.getPreferedCandidateClass() != null
				&& sqlFactoryResolver != null
				&& Convertion
						.daoClientToDao(
								action.getPreferedCandidateClass()
										.getCanonicalName()).equals(
								sqlFactoryResolver
										.getDaoClassToQueryCanonicalName())) {
			doubleClickAction = action;
		}
		// The first matching candidate class attaches the action to the viewer and ends the
		// search.
		for (Class classe : action.getSelectableCandidateClasses()) {
			if (Convertion.daoClientToDao(classe.getCanonicalName()).equals(
					sqlFactoryResolver.getDaoClassToQueryCanonicalName())) {
				action.addToViewer(viewerControler);
				actions.add(action);
				return true;
			}
		}
		return false;
	}

	public SqlFactoryResolver getSqlFactoryResolver() {
		return sqlFactoryResolver;
	}

	/**
	 * Duplicate extra fetch paths are dropped, keeping first-seen order, and every extra path is
	 * registered on the resolver before its sorts are cleared.
	 */
	public SqlResultGui(SqlFactoryResolver _sqlFactoryResolver,
			List<TreeColumnDefinitionBean> _columnBeans,
			List<String> _moreFetchs, List<Integer> _defaultSorted) {
		columnBeans = _columnBeans;
		if (_moreFetchs != null)
			for (String fetch : _moreFetchs) {
				if (!fetchs.contains(fetch)) {
					fetchs.add(fetch);
				}
			}
		defaultSorted = _defaultSorted;

		rootTree = new SqlResultTreeContainerImpl(this);
		sqlFactoryResolver = _sqlFactoryResolver;
		rootTree.setSqlFactoryResolver(sqlFactoryResolver);
		// lock columnsdefinition, prepare fetch objects for query
		for (String orderCrit : orderCrits) {
			sqlFactoryResolver.addFetchObject(Convertion.fetchPath(orderCrit));
		}
		for (String moreFetch : fetchs) {
			sqlFactoryResolver.addFetchObject(moreFetch);
		}
		for (int j = 0; j < orderAscs.size(); j++) {
			orderAscs.set(j, false);
		}
		sqlFactoryResolver.removeAllSorts();
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public final void createPartControl(Composite _parent) {
		parent = _parent;
		dirtyC = new DirtyControler();
		viewerControler = new TreeViewerControler(parent, SWT.FULL_SELECTION
				| SWT.V_SCROLL | SWT.MULTI | SWT.BORDER);
		// FormData only takes effect in a FormLayout, so parent is expected to use one for the
		// tree, pager and buttons.
		FormData fd_arbre = new FormData();
		fd_arbre.left = new FormAttachment(0, 0);
		fd_arbre.right = new FormAttachment(100, 0);
		fd_arbre.top = new FormAttachment(0, 0);
		viewerControler.getTree().setLayoutData(fd_arbre);
		viewerControler.setContentProvider(BelrorexContentProvider
				.getInstance());
		viewerControler.setInput(rootTree);
		viewerControler.getTree().setLayoutData(fd_arbre);
		viewerControler.getTree().setHeaderVisible(true);
		viewerControler.getTree().setLinesVisible(true);
		viewerControler.refresh();
		viewerControler.expandAll();
		if (columnBeans != null)
			for (TreeColumnDefinitionBean columnDef : columnBeans) {
				addcolumn(columnDef);
			}

		// Ordering comes from the resolver's sort fields in the query, so the viewer itself is
		// left with no sorter or comparator.
		viewerControler.setSorter(null);
		viewerControler.setComparator(null);

		MenuManager contextMenuMgr = new MenuManager();
		// The menu is emptied and refilled each time it opens, so isAllowed is checked against the
		// current state on every opening.
		contextMenuMgr.setRemoveAllWhenShown(true);
		contextMenuMgr.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager mgr) {
				for (ViewerActionAbstract action : actions) {
					if (action.isAllowed()) {
						mgr.add(action);
					}
				}
			}
		});

		Menu menu = contextMenuMgr.createContextMenu(viewerControler
				.getControl());
		viewerControler.getControl().setMenu(menu);
		viewerControler.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				if (doubleClickAction != null)
					doubleClickAction.run();
			}
		});
		TreeColumn[] _cols = viewerControler.getTree().getColumns();
		for (TreeColumn column : _cols)
			column.setImage(null);

		navRecord = new NavRecord(parent, SWT.NONE);
		// The tree's bottom edge is tied to the pager's top so the tree fills the space above it.
		fd_arbre.bottom = new FormAttachment(navRecord, 0, SWT.TOP);
		FormData fd_navRecord = new FormData();
		fd_navRecord.bottom = new FormAttachment(100, 0);
		fd_navRecord.right = new FormAttachment(100, 0);
		navRecord.setLayoutData(fd_navRecord);

		navRecord.addNavRecordChangedListener(this);

		final Button resetSort = new Button(parent, SWT.PUSH);
		resetSort.setText("UnSort");
		FormData form = new FormData();
		form.left = new FormAttachment(0, 0);
		form.bottom = new FormAttachment(100, 0);
		form.width = 50;
		form.height = 15;
		resetSort.setLayoutData(form);
		resetSort.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TreeColumn[] _cols = viewerControler.getTree().getColumns();
				for (TreeColumn column : _cols)
					column.setImage(null);
				// Every direction goes back to false, so the next click on any header sorts that
				// column ascending.
				for (int j = 0; j < orderAscs.size(); j++) {
					orderAscs.set(j, false);
				}
				sqlFactoryResolver.removeAllSorts();
				resetNavTotalRecords();
			}
		});
		if (defaultSorted != null)
			for (Integer trier : defaultSorted) {
				if (trier == null)
					continue;
				addedSortedColumn(trier);
			}

		final Button exportXL = new Button(parent, SWT.PUSH);
		exportXL.setText("Export");
		FormData fd_exportXL = new FormData();
		fd_exportXL.left = new FormAttachment(resetSort, 0, SWT.RIGHT);
		fd_exportXL.bottom = new FormAttachment(100, 0);
		fd_exportXL.width = 50;
		fd_exportXL.height = 15;
		exportXL.setLayoutData(fd_exportXL);
		exportXL.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The export receives orderCrits, so its header row and cell getters use the
				// columns' DAO field names, not their titles.
				SqlResultExport.runexport(sqlFactoryResolver, orderCrits);
			}
		});
		ClosableViewPool.getInstance().registerView(this);
	}

	public ISelectionProvider getSelectionProvider() {
		return viewerControler;
	}

	/**
	 * The tag is named after this view's toString and is created once, on first call.
	 */
	public ClientTag getClientTag() {
		if (clientTag == null)
			clientTag = ClientPoolTagger.getInstance().createClientTag(
					this.toString());
		return clientTag;
	}

	@Override
	public boolean canClose() {
		if (dirtyC != null && dirtyC.isDirty())
			return false;
		return true;
	}

	@Override
	public void closeAbort() {
	}

	@Override
	public void closeConfirm() {
	}

	public void resetNavTotalRecords() {
		if (sqlFactoryResolver != null) {
			int records = sqlFactoryResolver.getTotalRecords();
			navRecord.setTotalRecord(records);
		}
	}

	@Override
	public void navRecordChanged(NavRecordChangedEvent event) {
		// refresh tree
		if (sqlFactoryResolver == null || navRecord.getFirstRecord() < 0)
			return;

		// Unsaved changes in the tree block the page change and tell the pager to refuse it,
		// keeping the current page.
		if (rootTree.getDirtyState() != null && rootTree.getDirtyState().isDirty()) {
			MessageDialog.openInformation(parent.getShell(),
					"You done changes",
					"You have done changes, please Save or Cancel before changing pages.");
			navRecord.navRecordChangedRefused();
			return;
		}
		// The tag is cleared before the tree is emptied and refilled with getNumRecordsPerPage
		// records starting at getFirstRecord.
		ClientPoolTagger.getInstance().clearClientTag(getClientTag().getName());
		rootTree.rebuildTree();
		List<Object> results = sqlFactoryResolver.getRecords(
				navRecord.getFirstRecord(),
				navRecord.getNumRecordsPerPage(), getClientTag());
		rootTree.addNodeList2Tree(results, true);
		repaint();
	}

	private void repaint() {
		viewerControler.refresh();
		viewerControler.expandAll();
		TreeColumn cols[] = viewerControler.getTree().getColumns();
		for (int i = 0; i < cols.length; i++) {
			// sizes.get(i) relies on one sizes entry per tree column; a column without one would
			// throw here.
			if (sizes.get(i) == -1) {
				cols[i].pack();
			}
		}
		parent.layout();
	}

	/**
	 * A definition with a parent registers the parent-to-child class pair on rootTree, adds the
	 * parent column by recursion up to the top ancestor, and attaches itself as a sub-element of
	 * it; only top-level definitions reach feedGuiEngine.
	 */
	public TreeListObjectColumnBuilder addcolumn(
			TreeColumnDefinitionBean _columnDesc) {
		if (_columnDesc.getParent() != null) {
			rootTree.addExpand(_columnDesc.getParent().getClasse(),_columnDesc.getClasse());
			return addcolumn(_columnDesc.getParent()).addSubElement(_columnDesc.getClasse(),
					_columnDesc.getStyle(),_columnDesc.getBeanName(), _columnDesc.getColumnName(),
					_columnDesc.getFormater());
		}
		TreeListObjectColumnBuilder columnBuilder = TreeListObjectColumnBuilder.addColumn(
				viewerControler, _columnDesc.getClasse(),
				_columnDesc.getStyle(),
				_columnDesc.getBeanName(), _columnDesc.getColumnName(), _columnDesc.getWidth(),
				_columnDesc.getColorProvider(),
				_columnDesc.getFormater(), false, SWT.NONE);
		feedGuiEngine(_columnDesc.getBeanName(),_columnDesc.getColumnName(), _columnDesc.getWidth(),
				_columnDesc.getCellEditor());
		return columnBuilder;
	}

	private String fetchBean(String beanName) {
		String daoName = null;
		// The bean name DocRef maps to firstOrderId; every other name goes through beanToDao, and
		// the resulting fetch path is registered on the resolver when one is set.
		if (beanName.equals("DocRef")) {
			daoName = "firstOrderId";
		} else
			daoName = Convertion.beanToDao(beanName);
		if (sqlFactoryResolver != null) {
			sqlFactoryResolver.addFetchObject(Convertion.fetchPath(daoName));
		}
		return daoName;
	}

	private void feedGuiEngine(String beanName, String columnName,
			int width, CellEditor editor) {
		String daoName = fetchBean(beanName);
		sizes.add(width);
		orderCrits.add(daoName);
		orderAscs.add(false);
		headers.add(columnName);
		editors.add(editor);

		// The JFace setters take whole arrays, so header and editor arrays are rebuilt from the
		// lists on every added column.
		String[] _headers = new String[headers.size()];
		for (int i = 0; i < _headers.length; i++)
			_headers[i] = headers.get(i);
		viewerControler.setColumnProperties(_headers);
		CellEditor[] _editors = new CellEditor[editors.size()];
		for (int i = 0; i < _editors.length; i++)
			_editors[i] = editors.get(i);
		viewerControler.setCellEditors(_editors);

		// The column just created by TreeListObjectColumnBuilder is the last one in the tree.
		TreeColumn col = viewerControler.getTree().getColumns()[headers.size() - 1];
		col.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				TreeColumn src = (TreeColumn) e.getSource();
				// The index is found by identity at click time, giving the column's position in
				// the tree's column array.
				int i = 0;
				for (TreeColumn column : viewerControler.getTree().getColumns()) {
					if (column == src)
						break;
					i++;
				}
				// The pager total is reset only when a sort was actually applied.
				if (addedSortedColumn(i))
					resetNavTotalRecords();
			}
		});

	}

	/**
	 * A column whose DAO name is empty is not sortable; otherwise each call flips its direction,
	 * so the first click sorts ascending with an up arrow and the second sorts descending with a
	 * down arrow, and the new direction is sent to the resolver.
	 */
	protected boolean addedSortedColumn(int i) {
		if (orderCrits == null)
			return false;
		if (orderCrits.get(i).isEmpty())
			return false;
		orderAscs.set(i, !orderAscs.get(i));
		// The arrow replaced is disposed, as each click creates a new one.
		Image replaced = viewerControler.getTree().getColumns()[i].getImage();

		if (orderAscs.get(i)) {
			viewerControler
					.getTree()
					.getColumns()[i]
					.setImage(Activator.getImageDescriptor(
							"icons/SMALL/ARROWUP_SMALL.png").createImage());
		} else
			viewerControler
					.getTree()
					.getColumns()[i]
					.setImage(
							Activator.getImageDescriptor(
									"icons/SMALL/ARROWDOWN_SMALL.png")
									.createImage());
		if (replaced != null)
			replaced.dispose();
		sqlFactoryResolver.addSortField(orderCrits.get(i), orderAscs.get(i));
		return true;
	}

	@Override
	public boolean isDirty() {
		if (dirtyC != null && dirtyC.isDirty())
			return true;
		return false;
	}
}
