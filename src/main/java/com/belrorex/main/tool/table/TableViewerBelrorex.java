/*
 * Wraps a JFace TableViewer in a composite that fills its parent, builds columns, editors and
 * header sorting from an IColumnDescriptor, and draws rows from an ITableInput. Clicking a header
 * asks the input to re-sort and resets the viewer's input, while setInput swaps inputs, releasing
 * the old rows from the pool and restoring or choosing a selection. From construction until
 * disposal the widget observes the DaoObservable singleton; each DaoOperation it receives is
 * reloaded under a temporary pool tag, then added, removed or re-queried, and a refresh is posted
 * to the UI thread. Most other public methods forward straight to the wrapped viewer.
 */
package com.belrorex.main.tool.table;

import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.DaoOperationType;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.dirtytools.DaoObservable;
import com.belrorex.main.dirtytools.DaoOperation;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;
import com.belrorex.utils.gui.SelectionFormater;
import com.belrorex.widget.navTable.IColumnDescriptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerEditor;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IElementComparer;
import org.eclipse.jface.viewers.IOpenListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DragSourceListener;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Widget;

public class TableViewerBelrorex<E> extends Composite implements Observer {
    /**
     * Also used as part of the temporary pool tag names built in update(Observable, Object).
     */
    public static final String ID = TableViewerBelrorex.class.getCanonicalName();
    static final Logger logger = Logger.getLogger(TableViewerBelrorex.class);
    /**
     * Style bits for the inner TableViewer; the composite itself is always created with SWT.NONE.
     */
    private int style;
    TableViewer tableViewer;
    ITableInput<E> tableInput;
    /**
     * Sort state, null until a header is clicked; sortDir holds SWT.UP or SWT.DOWN, sortCol the
     * descriptor's table column name, and both are passed again each time the input is re-queried.
     */
    Integer sortDir = null;
    String sortCol = null;
    /**
     * Set by setColumnDescriptor; columns, editors and the sort listener all read it, so it must
     * be set before any header can be clicked.
     */
    IColumnDescriptor cDescriptor;
    private SelectionFormater selectionFormater;
    
    public TableViewerBelrorex(Composite parent) {
		this(parent, SWT.NONE);
	}

	public TableViewerBelrorex(Composite parent, int _style) {
		super(parent, SWT.NONE);
	    // Must be stored before createPartControl runs, because that method builds the viewer from
	    // it.
	    style = _style;
	    createPartControl();
		// This registration is removed only in widgetDisposed, so every live instance receives DAO
		// notifications through update(Observable, Object).
		DaoObservable.getInstance().addObserver(this);
		this.addDisposeListener(new DisposeListener(){
			public void widgetDisposed(DisposeEvent e) {
				TableViewerBelrorex.this.widgetDisposed(e);
			}
		});
	}
	
	private void createPartControl() {
		setLayout(new FormLayout());
	    // The viewer's table is a child of this composite, so disposing the composite also takes
	    // the table down.
	    tableViewer = new TableViewer(this, style);
	    Table table = tableViewer.getTable();
	    FormData fd_table = new FormData();
	    // Attaching all four edges at 0% and 100% with no offset makes the table fill the
	    // composite at any size.
	    fd_table.bottom = new FormAttachment(100, 0);
	    fd_table.right = new FormAttachment(100, 0);
	    fd_table.top = new FormAttachment(0, 0);
	    fd_table.left = new FormAttachment(0, 0);
	    table.setLayoutData(fd_table);
	    table.setLinesVisible(true);
	    table.setHeaderVisible(true);

	}
	
	private void createColumns() {
		// One listener is shared by all headers; event.widget tells which column was clicked.
		Listener sortListener = new Listener() {
			public void handleEvent(Event event) {
				TableColumn sortColumn = getTable()
						.getSortColumn();
				TableColumn currentColumn = (TableColumn) event.widget;
				int dir = getTable().getSortDirection();
				// Clicking the current sort column flips the direction, any other column starts
				// ascending: with column A sorted UP, clicking A gives DOWN, then clicking B gives
				// UP.
				if (sortColumn == currentColumn) {
					dir = (dir == SWT.UP) ? SWT.DOWN : SWT.UP;
				} else {
					getTable().setSortColumn(currentColumn);
					dir = SWT.UP;
				}
				sortDir = dir;
				// The header text is mapped back through the descriptor to the name the input
				// sorts by, so header texts must match what init(String) recognizes.
				sortCol = cDescriptor.init(currentColumn.getText())
						.getTableColumnName();
				// The viewer input is replaced with the list update returns, and the table's sort
				// indicator is set only after it.
				tableViewer.setInput(tableInput.update(sortDir, sortCol));
				getTable().setSortDirection(dir);
				refresh();
			}
		};
		
		// Each call appends one viewer column per descriptor column, so calling
		// setColumnDescriptor twice gives the table a second full set of columns.
		for (int i = 0; i < cDescriptor.getTotalColumn(); i++) {
			IColumnDescriptor cd = cDescriptor.init(i);
			TableViewerColumn c = new TableViewerColumn(tableViewer, cd.getColumnStyle());
			c.getColumn().setText(cd.getColumnName());
			c.getColumn().setWidth(cd.getColumnWidth());
			c.getColumn().addListener(SWT.Selection, sortListener);
			// The label provider is taken from the outer descriptor by index, not from the cd
			// instance returned by init(i).
			c.setLabelProvider(cDescriptor.getCellLabelProvider(tableViewer, i));
		}
		
		getTable().addControlListener(new ControlListener() {

			public void controlMoved(ControlEvent event) {
			}

			// stretch or shrink the last column so the columns fit the table width
			public void controlResized(ControlEvent event) {
				// With columns of 100 and 150 in a 300-pixel table, size is 250 and dif 50, so the
				// last column becomes 150 + 50 - 22 = 178; with 350 of columns it becomes 150 - 50
				// - 12 = 88.
				Table t = (Table) event.getSource();
				TableColumn[] cs = t.getColumns();
				int size = 0;
				for (int i = 0; i < cs.length; i++) {
					size = size + cs[i].getWidth();
				}
				if (size < t.getSize().x) {
					int dif = t.getSize().x - size;
					TableColumn c = cs[cs.length - 1];
					c.setWidth(c.getWidth() + dif - 22);
				} else {
					int dif = size - t.getSize().x;
					TableColumn c = cs[cs.length - 1];
					c.setWidth(c.getWidth() - dif - 12);
				}
			}

		});
	}
	
	/**
	 * Runs from the dispose listener added in the constructor; without it the DaoObservable
	 * singleton would keep a reference to the disposed widget and keep calling update.
	 */
	void widgetDisposed(DisposeEvent e) {
		DaoObservable.getInstance().deleteObserver(this);
		getTable().dispose();
	}
	
	private void setEditors() {
		// One editor per descriptor column, in column order, so editors line up with the column
		// properties set later.
		CellEditor[] editors = new CellEditor[cDescriptor.getTotalColumn()];
		for (int i = 0; i < cDescriptor.getTotalColumn(); i++) {
			IColumnDescriptor cd = cDescriptor.init(i);
			editors[i] = cd.getCellEditor(getTable());
		}
		setCellEditors(editors);
	}
	
	/**
	 * Editors and the cell modifier are installed before the columns are created, and column
	 * properties after, all drawn from the same descriptor.
	 */
	public void setColumnDescriptor(IColumnDescriptor _cDescriptor) {
		cDescriptor = _cDescriptor;
		setEditors();
		setCellModifier(cDescriptor.getCellModifier());
		createColumns();
		setColumnProperties(cDescriptor.getColumnHeader());
	}
	
	public void setSelectionFormater(SelectionFormater _selectionFormater) {
		selectionFormater = _selectionFormater;
		// The formatter is applied to the table once, at the moment it is set.
		selectionFormater.formatSelection(getTable());
	}
	
    public void setContentProvider(IStructuredContentProvider contentProvider) {
    	tableViewer.setContentProvider(contentProvider);
	}
	
	public long getTotalRecords() {
		// Counts the rows held by the current input, or 0 when no input has been set.
		return (tableInput != null) ? tableInput.size() : 0;
	}
	
	public Viewer getSelectionProvider() {
    	return tableViewer;
    }
	
	public List<E> getInput() {
	    // With no input, a new empty list is returned, so items added to it are not kept anywhere.
	    return((tableInput != null) ? tableInput.getInput() : new ArrayList<E>());
	}
	
	public void setInput(ITableInput<E> _input) {
		if(tableInput != null) {
			// Rows of the outgoing input are released from the pool under that input's own tag,
			// which requires every element to be an IClient.
			for (E client : tableInput.getInput()) {
				ClientPoolTagger.getInstance().clearClient((IClient) client,tableInput.getClientTag());
			}
		}
		// Clearing the selection here means updateViewer finds nothing to restore and selects the
		// first row of the new input.
		this.setSelection(StructuredSelection.EMPTY, true);
		// tableInput still points at the old input here, so this empties the old input's list, or
		// a throwaway list when there was none.
		this.getInput().clear();
		tableInput = _input;
		updateViewer();
    }
	
    /**
     * Pushes the input's list into the viewer, then keeps the previous selection by key: if the
     * selected client had key K and the new list holds a client with key K, that client is
     * selected, otherwise the first row; an empty or absent input leaves nothing selected.
     */
    private void updateViewer() {
    	// Only the first selected element is kept, and it must be an IClient, or the cast fails.
    	IClient selection = (IClient) ((IStructuredSelection)getSelection()).getFirstElement();
    	if(tableInput != null) {
    		tableViewer.setInput(tableInput.getInput());
    		boolean check = false;
        	if(tableInput.size() > 0) {
    			if(selection != null) {
	    			for (E client : tableInput.getInput()) {
	    				if(client instanceof IClient) {
	    					logger.info("==> client key:"+((IClient)client).getKey()+" == selection Key: "+selection.getKey());
	    					// Matching is by key rather than by reference because reloaded rows
	    					// are new objects.
	    					if(((IClient)client).getKey().equals(selection.getKey())) {
	    						setSelection(new StructuredSelection(((IClient)client)));
	    						check = true; 
	    						break;
	    					}
	    				}
	    			}
    			} 
    			if(!check) {
    				setSelection(new StructuredSelection(tableInput.getInput().get(0)));
    			}
    		}
        	else this.setSelection(StructuredSelection.EMPTY);
    	}
    	else this.setSelection(StructuredSelection.EMPTY);
	}
    
    /**
     * Posted to the UI thread because update(Observable, Object) may be called from any thread.
     */
    private void asyncRefreshViewer() {
        Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				boolean check = false;
				// The selection is read before it is cleared so that it can be restored by key
				// after the re-query.
				IClient selection = (IClient) ((IStructuredSelection)getSelection()).getFirstElement();
				TableViewerBelrorex.this.setSelection(StructuredSelection.EMPTY);
				// The list update returns is discarded here; the rows are read back through
				// getInput after refresh.
				tableInput.update(sortDir, sortCol);
				refresh();
				if(getInput() != null && getInput().size() > 0) {
					if(selection != null) {
						for (E client : getInput()) {
		    				if(client instanceof IClient) {
		    					logger.info("==> client key:"+((IClient)client).getKey()+" == selection Key: "+selection.getKey());
		    					if(((IClient)client).getKey().equals(selection.getKey())) {
		    						setSelection(new StructuredSelection(((IClient)client)));
		    						check = true; 
		    						break;
		    					}
		    				}
		    			}
					} 
					if(!check) {
						// Falls back to the first row when nothing was selected or the selected
						// key is no longer in the list.
						setSelection(new StructuredSelection(tableInput.getInput().get(0)));
					}
				}else TableViewerBelrorex.this.setSelection(StructuredSelection.EMPTY);
			}
		});
    }
    
    /**
     * Posted to the UI thread like asyncRefreshViewer, so the viewer is refreshed only after
     * operations already queued there have run.
     */
    private void asyncRefresh(){
    	Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
    }

	/**
	 * Handles each DAO notification: only operations whose DAO class the input accepts are
	 * processed, and the table changes through its input list before a refresh.
	 */
	@Override
	public void update(Observable observable, Object arg) {
		// The argument must be a DaoOperation; any other type makes this cast fail.
		DaoOperation op = (DaoOperation)arg;
		String daoClass = op.getDaoClass();
		String daoKey = op.getDaoKey();
		IClient obj = null;
		
		if(tableInput != null && tableInput.isValideCandidate(daoClass)) {
			// The tag name joins ID, the key and the current time in milliseconds, so two
			// notifications for the same key usually get separate tags.
			ClientTag tmpTag = ClientPoolTagger.getInstance().createClientTag("tmp."+ID+daoKey+(System.currentTimeMillis()));
        	// The record is first loaded under the temporary tag only to test it against the
        	// input; if it cannot be loaded, the tag is released and the notification is dropped,
        	// unless the record was deleted (then it is found no more).
        	try {
				obj = DaoClientProvider.getInstance().reloadDaoRecord(daoClass,daoKey, tmpTag) ;
			} catch (ClassNotFoundException e) {
				logger.error("", e);
				ClientPoolTagger.getInstance().clearClientTag(tmpTag.getName());
				return;
			} catch (RecordNotFoundException_Exception e) {
				if (op.getGuiOperation() != DaoOperationType.DAODELETE) {
					logger.error("", e);
					ClientPoolTagger.getInstance().clearClientTag(tmpTag.getName());
					return;
				}
			}
        	switch (op.getGuiOperation()) {
				case DAOSAVE:
					// A saved record is added only if the input accepts the object and does not
					// already hold it, so saving the same record twice does not add a duplicate
					// row.
					if(tableInput.isValideCandidate(obj)) {
						try {
							if(!tableInput.isObjectStoredInTable(obj)) {// add the tmp in lazy
								// Reloaded under the table's own tag so the row stays held in the
								// pool after the temporary tag is cleared.
								obj = DaoClientProvider.getInstance().reloadDaoRecord(daoClass,daoKey, tableInput.getClientTag()) ;
								// Appended to the end of the input list, whatever the current sort
								// order.
								tableInput.getInput().add((E) obj);
	                		}
						} catch (ClassNotFoundException e) {
							logger.error("", e);
						} catch (RecordNotFoundException_Exception e) {
							logger.error("", e);
						} 
					}
					break;
				case DAODELETE:
					if(tableInput.isValideCandidate(daoClass)) {
						//at first : in case we have those objects in our container
						for (int i=0;i<tableInput.getInput().size();i++) {
							IClient client = (IClient)tableInput.getInput().get(i);
							try {
								// Volatile clients are skipped, and only the first row with the
								// deleted key is removed.
								if(!client.isVolatile() && DaoClientProvider.getInstance().getKey(client).equals(daoKey))
						        {
						          // Removing by object and then breaking straight away means the
						          // loop never continues over the shifted indexes.
						          tableInput.getInput().remove(client);
						          // The removed row is released from the pool under the table's
						          // own tag, matching how it was added.
						          ClientPoolTagger.getInstance().clearClient(client, tableInput.getClientTag());
						          break;
						        }
							} catch (ClassNotFoundException e) {
								logger.error("", e);
							}
						}
					}
					break;
				case DAOMASSIVEUPDATE:
					if(tableInput.isValideCandidate(obj)) {
						// A mass update re-runs the input's query with the current sort instead of
						// patching single rows.
						asyncRefreshViewer();
					}
					break;
				default:
					break;
			}
        	// Runs for every handled operation, including ones that changed nothing.
        	asyncRefresh();
        	// Cleared last, after any reload under the table's tag, so only the temporary copy is
        	// released.
        	ClientPoolTagger.getInstance().clearClientTag(tmpTag.getName());
		}
	}
	
	/**
	 * Returns the viewer built in createPartControl when there is one; with none, each call builds
	 * a new viewer on this composite.
	 */
	public TableViewer getTableViewer() {return ((tableViewer != null) ? tableViewer : new TableViewer(this, style));}

	public void addHelpListener(HelpListener listener) { tableViewer.addHelpListener(listener); }
	/**
	 * Hash code and toString come from the wrapped viewer, not from this composite (equality stays
	 * the composite's own, so the DAO observers can drop a disposed table).
	 */
	public Object getData(String key) {return tableViewer.getData(key); }
	public int hashCode() { return tableViewer.hashCode(); }
	public void removeHelpListener(HelpListener listener) { tableViewer.removeHelpListener(listener); }
	public void setData(String key, Object value) { tableViewer.setData(key, value); }
	public String toString() {return tableViewer.toString(); }
	public void add(Object element) { tableViewer.add(element); }
	public void add(Object[] elements) { tableViewer.add(elements); }
	public void addSelectionChangedListener(ISelectionChangedListener listener) { tableViewer.addSelectionChangedListener(listener); }
	public void addPostSelectionChangedListener(ISelectionChangedListener listener) { tableViewer.addPostSelectionChangedListener(listener); }
	public void addDoubleClickListener(IDoubleClickListener listener) { tableViewer.addDoubleClickListener(listener); }
	public void addDragSupport(int operations, Transfer[] transferTypes, DragSourceListener listener) { tableViewer.addDragSupport(operations, transferTypes, listener); }
	public void addDropSupport(int operations, Transfer[] transferTypes, DropTargetListener listener) { tableViewer.addDropSupport(operations, transferTypes, listener); }
	public void addFilter(ViewerFilter filter) { tableViewer.addFilter(filter); }
	public void addOpenListener(IOpenListener listener) { tableViewer.addOpenListener(listener); }
	public void cancelEditing() { tableViewer.cancelEditing(); }
	public void clear(int index) { tableViewer.clear(index); }
	public void editElement(Object element, int column) { tableViewer.editElement(element, column); }
	public ViewerComparator getComparator() {return tableViewer.getComparator(); }
	public IElementComparer getComparer() {return tableViewer.getComparer(); }
	public ViewerFilter[] getFilters() {return tableViewer.getFilters(); }
	/**
	 * Every selection read and write in this class goes through the viewer, so listeners
	 * registered on the viewer also see the changes made in updateViewer and update.
	 */
	public ISelection getSelection() {return tableViewer.getSelection(); }
	public ViewerSorter getSorter() {return tableViewer.getSorter(); }
    public IContentProvider getContentProvider() {return tableViewer.getContentProvider(); }
    public Object getTableViewerInput() {return tableViewer.getInput();}
	public Table getTable() {return tableViewer.getTable(); }
	public Control getControl() {return tableViewer.getControl(); }
	public Object getElementAt(int index) {return tableViewer.getElementAt(index); }
	public IBaseLabelProvider getLabelProvider() {return tableViewer.getLabelProvider(); }
	public CellEditor[] getCellEditors() {return tableViewer.getCellEditors(); }
	public ICellModifier getCellModifier() {return tableViewer.getCellModifier(); }
	public Object[] getColumnProperties() {return tableViewer.getColumnProperties(); }
	public ColumnViewerEditor getColumnViewerEditor() {return tableViewer.getColumnViewerEditor(); }
	public CellLabelProvider getLabelProvider(int columnIndex) {return tableViewer.getLabelProvider(columnIndex); }
	public boolean isCellEditorActive() {return tableViewer.isCellEditorActive(); }
	public void insert(Object element, int position) { tableViewer.insert(element, position); }
	public void refresh() { tableViewer.refresh(); }
	public void refresh(boolean updateLabels) { tableViewer.refresh(updateLabels); }
	public void refresh(Object element, boolean updateLabels) { tableViewer.refresh(element, updateLabels); }
	public void refresh(Object element) { tableViewer.refresh(element); }
	public void refresh(boolean updateLabels, boolean reveal) { tableViewer.refresh(updateLabels, reveal); }
	public void refresh(Object element, boolean updateLabels, boolean reveal) { tableViewer.refresh(element, updateLabels, reveal); }
	public void removeDoubleClickListener(IDoubleClickListener listener) { tableViewer.removeDoubleClickListener(listener); }
	public void removeFilter(ViewerFilter filter) { tableViewer.removeFilter(filter); }
	public void removeOpenListener(IOpenListener listener) { tableViewer.removeOpenListener(listener); }
	public void removePostSelectionChangedListener(ISelectionChangedListener listener) { tableViewer.removePostSelectionChangedListener(listener); }
	public void remove(Object element) { tableViewer.remove(element); }
	public void remove(Object[] elements) { tableViewer.remove(elements); }
	public void removeSelectionChangedListener(ISelectionChangedListener listener) { tableViewer.removeSelectionChangedListener(listener); }
	public void replace(Object element, int index) { tableViewer.replace(element, index); }
	public void reveal(Object element) { tableViewer.reveal(element); }
	public void resetFilters() { tableViewer.resetFilters(); }
	public Item scrollDown(int x, int y) {return tableViewer.scrollDown(x, y);}
	public Item scrollUp(int x, int y) {return tableViewer.scrollUp(x, y);}
	public void setComparator(ViewerComparator comparator) { tableViewer.setComparator(comparator); }
	public void setComparer(IElementComparer comparer) { tableViewer.setComparer(comparer); }
	/**
	 * Overloads the IStructuredContentProvider version above; both set the viewer's content
	 * provider.
	 */
	public void setContentProvider(IContentProvider provider) { tableViewer.setContentProvider(provider); }
	public void setFilters(ViewerFilter[] filters) { tableViewer.setFilters(filters); }
	public void setSorter(ViewerSorter sorter) { tableViewer.setSorter(sorter); }
	public void setUseHashlookup(boolean enable) { tableViewer.setUseHashlookup(enable); }	
	public void setCellEditors(CellEditor[] editors) { tableViewer.setCellEditors(editors); }
	public void setCellModifier(ICellModifier modifier) { tableViewer.setCellModifier(modifier); }
	public void setColumnProperties(String[] columnProperties) { tableViewer.setColumnProperties(columnProperties); }
	public void setColumnViewerEditor(ColumnViewerEditor columnViewerEditor) { tableViewer.setColumnViewerEditor(columnViewerEditor); }
	public void setLabelProvider(IBaseLabelProvider labelProvider) { tableViewer.setLabelProvider(labelProvider); }
	/**
	 * Used both by callers and internally to restore selections after reloads, so selection
	 * listeners also fire on those programmatic changes.
	 */
	public void setSelection(ISelection selection) { tableViewer.setSelection(selection); }
	public void setSelection(ISelection selection, boolean reveal) { tableViewer.setSelection(selection, reveal); }
	public void setItemCount(int count) { tableViewer.setItemCount(count); }
	public Widget testFindItem(Object element) {return tableViewer.testFindItem(element); }
	public Widget[] testFindItems(Object element) {return tableViewer.testFindItems(element); }
	public void update(Object element, String[] properties) { tableViewer.update(element, properties); }
	public void update(Object[] elements, String[] properties) { tableViewer.update(elements, properties); }
	
	/**
	 * These set flags on the table directly; createPartControl turns both on.
	 */
	public void setHeaderVisible(boolean b) {
		tableViewer.getTable().setHeaderVisible(b);
	}
	
	public void setLinesVisible(boolean b) {
		tableViewer.getTable().setLinesVisible(b);
	}
}
