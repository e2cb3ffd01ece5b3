/*
 * Builds a search panel with a combo on top, a tab folder below it, and Clear and Search buttons
 * along the bottom. Each searcher the user has rights for gets a combo entry and a tab split into
 * a condition GUI and a result GUI. Its result selection provider goes into a parallel list.
 * Because these are appended together, a combo index is also the tab index and the index into
 * shownSearchers and selectionProviders. setSelections keeps combo, tab and the forwarding
 * selection provider in step. createPartControl must run before addButton or any of the
 * selected-item getters.
 */
package com.belrorex.main.sql;

import com.belrorex.data.factory.EmpFactory;
import com.belrorex.main.Activator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.action.BelrorexAllowedAction;
import com.belrorex.main.action.ext.ViewerActionAbstract;
import com.belrorex.main.swt.BelrorexTabItem;
import com.belrorex.main.swt.SelectionProviderIntermediate;
import com.belrorex.utils.gui.GuiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TabFolder;

public class SqlSearcherGui {

	private static final Logger logger = Logger.getLogger(SqlSearcherGui.class);
	
	public static final String ID = SqlSearcherGui.class.getCanonicalName();

	private Composite parent;
	private Combo combo;
	private Button search;
	private Button clear;
	private TabFolder tabFolder;
	
	/**
	 * Keyed by the searcher instance; shownSearchers turns a combo index into that key.
	 */
	private HashMap<ISqlSearcher, SqlConditionGui> conditionGuis = new HashMap<ISqlSearcher, SqlConditionGui>();	
	private HashMap<ISqlSearcher, SqlResultGui> resultGuis = new HashMap<ISqlSearcher, SqlResultGui>();
	private List<BelrorexTabItem> tabItems = new ArrayList<BelrorexTabItem>();
	
	/**
	 * Every searcher passed in, including ones the user has no rights for.
	 */
	private List<ISqlSearcher> searchers = new ArrayList<ISqlSearcher>();	
	/** The searchers shown, in combo and tab order. */
	private List<ISqlSearcher> shownSearchers = new ArrayList<ISqlSearcher>();
	/**
	 * One provider per shown searcher, in the same order as shownSearchers.
	 */
	private List<ISelectionProvider> selectionProviders = new ArrayList<ISelectionProvider>();	
	/**
	 * Actions of every shown searcher, kept in add order without removing duplicates.
	 */
	private List<BelrorexAllowedAction> generikActions = new ArrayList<BelrorexAllowedAction>();
	
	private SelectionProviderIntermediate selectionProvider;

	/**
	 * Buttons from addButton in call order, used to chain each new button to the left of the
	 * previous one.
	 */
	private List<Button> addedButtons = new ArrayList<Button>();

	public SqlSearcherGui(List<ISqlSearcher> _searchers) {
		this.searchers = _searchers;
	}	

	public final void createPartControl(Composite _parent) {
		this.parent = _parent;
		combo = new Combo(parent, SWT.BORDER);
		
		FormData fd_searches = new FormData();
		fd_searches.left = new FormAttachment(0, 0);
		fd_searches.top = new FormAttachment(0, 0);
		fd_searches.right = new FormAttachment(100, 0);
		combo.setLayoutData(fd_searches);
		
		tabFolder = new TabFolder(parent, SWT.TOP);
		GuiUtil.setFormNoMarginLayout(tabFolder);
		
		FormData fd_tabFolder = new FormData();
		fd_tabFolder.left = new FormAttachment(0, 0);
		// The bottom attachment is set further down because the Search button does not exist yet.
		fd_tabFolder.top = new FormAttachment(combo, 0, SWT.BOTTOM);
		fd_tabFolder.right = new FormAttachment(100, 0);
	
		clear = new Button(parent, SWT.PUSH);
		clear.setText("Clear");
		FormData fd_clear = new FormData();
		fd_clear.left = new FormAttachment(0, 0);
		fd_clear.bottom = new FormAttachment(100, 0);
		fd_clear.width = 50;
		clear.setLayoutData(fd_clear);
		
		search = new Button(parent, SWT.PUSH);
		search.setText("Search");
		FormData fd_search = new FormData();
		// Search sits immediately right of Clear, both 50 pixels wide at the bottom-left.
		fd_search.left = new FormAttachment(clear, 0, SWT.RIGHT);
		fd_search.bottom = new FormAttachment(100, 0);
		fd_search.width = 50;
		search.setLayoutData(fd_search);
		
		fd_tabFolder.bottom = new FormAttachment(search, 0, SWT.TOP);
		tabFolder.setLayoutData(fd_tabFolder);
		
		// Tabs and providers must exist before setSelections(0), which reads index 0 of
		// selectionProviders and so needs at least one shown searcher.
		fillComboAndTabSearch();
		addButtonsListeners();
		addComboListener();
		addTabFolderListener();
		selectionProvider = new SelectionProviderIntermediate();
		setSelections(0);
	}
	
	/**
	 * Creates one new instance of each class contributed to the viewer action extension point and
	 * adds it to this result GUI. A contribution that fails to load is logged and skipped.
	 */
	private void feedActions(SqlResultGui _resultGui){
		// Retrieve the extension point with the extension registry
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		IConfigurationElement[] elements = reg
				.getConfigurationElementsFor("com.belrorex.main.viewerAction");
		if (elements == null || elements.length == 0)
			return;
		
		ViewerActionAbstract action = null;
		// create an instance of each contributed action and add it to the result view
		for (IConfigurationElement element : elements) {
			try {
				action = (ViewerActionAbstract) element
						.createExecutableExtension("class");
				_resultGui.addAction(action);
			} catch (Exception e) {
				logger.error("", e);
			}
		}
	}	
	

	private void fillComboAndTabSearch() {
		if (searchers == null || searchers.size() == 0)
			return;
		for (ISqlSearcher searcher : searchers) {
			addSqlSearchViewUserInput(searcher);
		}
	}


	/**
	 * @param resultViewId
	 *        id of the GUI component checked by the access rules
	 *        of the current system user
	 * @return true if the granted rights contain flag 4
	 */
	private boolean isAllowed(String resultViewId) {
		int allowed = EmpFactory.getInstance().isGuiComponentAllowed(ApplicationContext.getInstance().getSystemUserId(), resultViewId);
		// Bit test: rights 6 (binary 110) give 6 & 4 = 4, allowed; rights 3 give 0, refused.
		if ((allowed & 4) == 4) {
			return true;
		}
		return false;
	}	
	
	public void addSqlSearchViewUserInput(ISqlSearcher _searcher) {
		// A searcher without rights gets no combo entry, tab or provider, so combo indices are
		// looked up in shownSearchers, not in the searchers list.
		if (!isAllowed(_searcher.getSearcherId()))
			return;
		
		// The title is used as combo label, tab label and icon file name.
		final String label = _searcher.getTitle();
		// One resolver instance is shared by this searcher's condition GUI and result GUI.
		SqlFactoryResolver factoryResolver = new SqlFactoryResolver(_searcher.getDaoClassToQueryCanonicalName());
		
		SqlConditionGui conditionGui = new SqlConditionGui(factoryResolver, _searcher.getQueryConditions(true), _searcher.getSearchFieldsPerLine());
		conditionGuis.put(_searcher, conditionGui);
		
		SqlResultGui resultGui = new SqlResultGui(factoryResolver, _searcher.getTreeColumnDefinitionBeans(), _searcher.getMoreFetchs(), _searcher.getDefaultSortedColumns());
		resultGuis.put(_searcher, resultGui);

		// Combo entry and shownSearchers entry are added together so their indices match.
		combo.add(label);
		shownSearchers.add(_searcher);
		String image = "icons/SMALL/" + label.toUpperCase() + "_SMALL.png";
		BelrorexTabItem tabItem = 
			new BelrorexTabItem(tabFolder, label, Activator.getImageDescriptor(image).createImage());
		tabItem.getComposite().setBackground(parent.getBackground());
		tabItems.add(tabItem);

		// Conditions take the left 30 percent of the tab, results the right 70 percent.
		SashForm sashHeaderForm = GuiUtil.createSash(tabItem.getComposite(), new int[] {30, 70}, SWT.HORIZONTAL, null, -1, -1);
		Composite left = (Composite) sashHeaderForm.getChildren()[0];
		Composite right = (Composite) sashHeaderForm.getChildren()[1];
		
		conditionGui.createPartControl(left);
		resultGui.createPartControl(right);
		selectionProviders.add(resultGui.getSelectionProvider());
		
		if (_searcher.getGenerikActions() != null){
			for (BelrorexAllowedAction action : _searcher.getGenerikActions()) {
				generikActions.add(action);
			}
		}

		feedActions(resultGui);
	}
	
	public List<BelrorexAllowedAction> getGenerikActions(){
		return generikActions;
	}
	
	/**
	 * Returns null when the combo has no selection.
	 */
	public SqlFactoryResolver getSelectedSqlFactoryResolver(){
		int selectedIdx = combo.getSelectionIndex();
		if (selectedIdx > -1) {
			ISqlSearcher searcher = shownSearchers.get(selectedIdx);
			return resultGuis.get(searcher).getSqlFactoryResolver();
		}
		return null;
	}
	
	/**
	 * Run by the Search button; here it only resets the result GUI's navigation totals.
	 */
	public void resetSelectedNavTotalRecords(){
		int selectedIdx = combo.getSelectionIndex();
		if (selectedIdx > -1) {
			ISqlSearcher searcher = shownSearchers.get(selectedIdx);
			resultGuis.get(searcher).resetNavTotalRecords();
		}
	}
	
	public String getSelectedComboTitle() {		
		int selectedIdx = combo.getSelectionIndex();
		if (selectedIdx > -1) {
			return combo.getItem(selectedIdx);
		}
		return null;
	}
	
	/**
	 * Index 1, for example, selects the second combo entry and the second tab, and makes the
	 * second result GUI's provider the forwarding target.
	 */
	private void setSelections(int selectedIdx){
		combo.select(selectedIdx);
		tabFolder.setSelection(selectedIdx);
		selectionProvider.setSelectionProviderDelegate(selectionProviders.get(selectedIdx));
	}
	
	public ISelectionProvider getSelectionProvider(){
		return selectionProvider;
	}	
	
	private void addComboListener() {
		combo.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				int selectedIdx = combo.getSelectionIndex();
				// An index of -1, meaning no selection, is ignored.
				if (selectedIdx >= 0) {
					setSelections(selectedIdx);
				}
			}
		});
	}	
	
	private void addTabFolderListener() {
		tabFolder.addMouseListener(new MouseListener() {
			@Override
			public void mouseDoubleClick(MouseEvent e) {}
			@Override
			public void mouseDown(MouseEvent e) {}
			@Override
			public void mouseUp(MouseEvent e) {
				// Only a left-button release is handled; by then the tab folder already reports
				// the newly chosen tab.
				if (e.button == 1) {
					int selectedIdx = ((TabFolder) e.widget).getSelectionIndex();
					setSelections(selectedIdx);
				}
			}
		});
	}	
	
	/**
	 * Clears the where-condition controls through the selected searcher's resolver, then makes
	 * Search the shell's default button again, replacing any default set by a hosting dialog.
	 */
	public void clearSearchFields() {
		int selectedIdx = combo.getSelectionIndex();
		if (selectedIdx > -1) {
			ISqlSearcher searcher = shownSearchers.get(selectedIdx);
			resultGuis.get(searcher).getSqlFactoryResolver().clearWhereConditionControls();
		}	
		parent.getShell().setDefaultButton(search);
	}	
	
	private void addButtonsListeners() {
		clear.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				clearSearchFields();
			}
		});
		search.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				resetSelectedNavTotalRecords();
			}
		});
		parent.getShell().setDefaultButton(search);
	}
	
	/**
	 * The first added button attaches to the right edge, and each later one attaches its right
	 * side to the left of the one before. Cancel then Validate Selection therefore lay out as
	 * Validate Selection, Cancel. parent must already be set by createPartControl.
	 */
	public Button addButton(String title, int style) {
		Button button = new Button(parent, style);
		button.setText(title);
		addedButtons.add(button);
		FormData fd_button = new FormData();
		if (addedButtons.size() <= 1)
			fd_button.right = new FormAttachment(100, 0);
		else 
			fd_button.right = new FormAttachment(addedButtons.get(addedButtons.size() - 2), 0, SWT.LEFT);
		fd_button.bottom = new FormAttachment(100, 0);
		button.setLayoutData(fd_button);
		return button;		
	}

}
