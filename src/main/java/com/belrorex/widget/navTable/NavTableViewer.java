/*
 * Shows a paged, sortable table: a JFace TableViewer fills the composite and a NavRecord pager
 * sits beneath it. Rows come from INavTableInput.update, which is given the first record, the page
 * size, the sort direction and the sort column held in this class's fields. Clicks on the pager
 * and on column headers change those fields and reload the rows. setColumnDescriptor must run
 * before a header is clicked, and setInput must run before any reload, because both paths read
 * cDescriptor and navTableInput. Registered listeners are told only after the pager-driven
 * asynchronous reload.
 */
package com.belrorex.widget.navTable;

import com.belrorex.utils.gui.SelectionFormater;
import com.belrorex.widget.navRecord.INavRecordChangedListener;
import com.belrorex.widget.navRecord.NavRecord;
import com.belrorex.widget.navRecord.NavRecordChangedEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

public class NavTableViewer<E> extends Composite {
	
	/**
	 * Navigation table's listeners.
	 */
	private LinkedList<NavTableViewerListener> listeners = new LinkedList<NavTableViewerListener>();
	
	/**
	 * TableViewer default style.
	 * 
	 * In order to change the default style, you should declare the style on the Constructor.
	 */
	private int style;
	
	//***** Table **********
	
	TableViewer tableViewer;
	private Table table;
	
	//***** Navigation **********
	
	/**
	 * Navigation component.
	 */
	NavRecord navRecord;
	
	/**
	 * Table's first item visible.
	 */
	int firstRecord = 0;
	
	/**
	 * Table's records per page.
	 */
	int maxRecord = 30;
	
	/**
	 * Table's total items;
	 */
	private int totalRecord = 0;
	
	/**
	 * Last record ID.
	 */
	long lastRecordId;
	
	/**
	 * Table's column descriptor.
	 */
	IColumnDescriptor cDescriptor;
	
	/**
	 * Table's selection formater. 
	 */
	private SelectionFormater selectionFormater;
	
	//***** Table's Fetcher **********
	
	/**
	 * Table's fetcher.
	 */
	INavTableInput<E> navTableInput;
	
	//***** Query **********
	
	/**
	 * Table's sorting direction.
	 */
	Integer sortDir = null;
	
	/**
	 * Table's sorting column as String.
	 * Used in order to fetch data.
	 */
	String sortCol = null;
	
	/**
	 * Constructor for Composite.  
	 * @param parent the parent composite
	 */
	public NavTableViewer(Composite parent) {
		this(parent, SWT.NONE);
	}
	
	public NavTableViewer(Composite parent, int style) {
		// The composite itself always gets SWT.NONE; the caller's style is kept in the field and
		// later applied to the inner TableViewer.
		super(parent, SWT.NONE);
		this.style = style;
		createPartControl();
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				NavTableViewer.this.widgetDisposed(e);
			}
		});
	}
	
	/**
	 * Creates Control.
	 */
	private void createPartControl() {
		setLayout(new FormLayout());
		
		//***** Table **********
		
		tableViewer = new TableViewer(this, style);
		table = tableViewer.getTable();
		FormData fd_table = new FormData();
		fd_table.right = new FormAttachment(100, 0);
		fd_table.top = new FormAttachment(0, 0);
		fd_table.left = new FormAttachment(0, 0);
		table.setLayoutData(fd_table);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		
		//***** RECORD STATUS **********
		
		navRecord = new NavRecord(this, SWT.NONE);
		// The table's bottom edge is tied to the pager's top edge with a 1-pixel gap, so the table
		// takes all height the pager leaves free.
		fd_table.bottom = new FormAttachment(navRecord, -1, SWT.DEFAULT);
		FormData fd_navRecord = new FormData();
		fd_navRecord.right = new FormAttachment(table);
		fd_navRecord.right = new FormAttachment(100, 0);
		fd_navRecord.bottom = new FormAttachment(100, 0);
		navRecord.setLayoutData(fd_navRecord);
		navRecord.setLayout(new FormLayout());
		
		// The pager starts with 30 rows per page and 0 rows in total; setInput later sets the real
		// total.
		navRecord.setNumRecordsPerPage(maxRecord);
		navRecord.setTotalRecord(totalRecord);
		
		navRecord.addNavRecordChangedListener(new INavRecordChangedListener() {
			
			@Override
			public void navRecordChanged(NavRecordChangedEvent event) {
				// Paging state is copied from the pager before the reload is queued, so the queued
				// fetch uses the new page.
				firstRecord = ((NavRecord) event.getSource()).getFirstRecord();
				maxRecord = ((NavRecord) event.getSource()).getNumRecordsPerPage();
				asyncUpdateRecords();
			}
		});
	}
	

	
	/**
	 * Create columns.
	 * Each column takes its header, width and style from the column descriptor and gets a sortListener.
	 */
	private void createColumns() {
		// Event handler.
		Listener sortListener = new Listener() {
			

			public void handleEvent(Event event) {
				TableColumn sortColumn = tableViewer.getTable().getSortColumn();
				TableColumn currentColumn = (TableColumn) event.widget;
				int dir = tableViewer.getTable().getSortDirection();
				
				// Clicking the current sort column flips the direction between UP and DOWN, while
				// clicking another column makes it the sort column in UP order; for example, two
				// clicks on one header give UP, then DOWN.
				if (sortColumn == currentColumn) {
					dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
				} else {
					tableViewer.getTable().setSortColumn(currentColumn);
					dir = SWT.UP;
				}
				
				sortDir = dir;
				// The header text is mapped back through the descriptor to the column name passed
				// to the fetch.
				sortCol = cDescriptor.init(currentColumn.getText()).getTableColumnName();
				
				// This reload is synchronous, keeps the current page offset and does not notify
				// NavTableViewerListeners.
				tableViewer.setInput(navTableInput.update(firstRecord, maxRecord, sortDir, sortCol));
				tableViewer.getTable().setSortDirection(dir);
				tableViewer.refresh();
			}
		};
		
		
		// The loop index i is used both for the descriptor and for the label provider, so column
		// order follows the descriptor.
		for(int i = 0; i < cDescriptor.getTotalColumn(); i++) {
			IColumnDescriptor cd = cDescriptor.init(i);
			
			
			TableViewerColumn c = new TableViewerColumn(tableViewer, cd.getColumnStyle());
			
			// **** HEADER ****
			c.getColumn().setText(cd.getColumnName());
			
			// **** WIDTH *****
			c.getColumn().setWidth(cd.getColumnWidth());
			
			c.getColumn().addListener(SWT.Selection, sortListener);
			
			
			
			c.setLabelProvider(cDescriptor.getCellLabelProvider(tableViewer, i));
		}
		
		table.addControlListener(new ControlListener() {
			
			public void controlResized(ControlEvent event) {
				Table t = (Table) event.getSource();
				TableColumn[] cs = t.getColumns();
				
				// The column widths are summed and the last column absorbs the difference. For a
				// 500-pixel table with 400 pixels of columns, the last column grows by 80 (100
				// minus 20). With 520 pixels of columns, it shrinks by 30 (20 plus 10). There must
				// be at least one column, since cs.length - 1 is used as an index.
				int size = 0;
				for(int i = 0; i < cs.length; i ++)
					size += cs[i].getWidth();
				
				if(size < t.getSize().x) {
					int dif = t.getSize().x - size;
					TableColumn c = cs[cs.length - 1];
					c.setWidth(c.getWidth() + dif - 20);
				} else {
					int dif = size - t.getSize().x;
					TableColumn c = cs[cs.length - 1];
					c.setWidth(c.getWidth() - dif - 10);
				}
			}
			
			public void controlMoved(ControlEvent event) {
			}
		});
	}

	/**
	 * Disposes the resources.
	 * This method is called when this component widget is being disposed.
	 */
	void widgetDisposed(DisposeEvent e) {
		// Runs from the dispose listener registered in the constructor and disposes both child
		// controls explicitly.
		table.dispose();
		navRecord.dispose();
	}
	
	/**
	 * Sets cell editors
	 */
	private void setEditors() {
		// Editor slots match column indexes, so editors[i] belongs to the column built from
		// init(i).
		CellEditor[] editors = new CellEditor[cDescriptor.getTotalColumn()];
		for(int i = 0; i < cDescriptor.getTotalColumn(); i++) {
			IColumnDescriptor cd = cDescriptor.init(i);
			
			editors[i] = cd.getCellEditor(table);
		
		}	
		
		tableViewer.setCellEditors(editors);
	}
	
	/**
	 * Set column description.
	 * @param cDescriptor the column descriptor
	 */
	public void setColumnDescriptor(IColumnDescriptor cDescriptor) {
		// The field must be set first, because setEditors and createColumns both read cDescriptor.
		// The column properties link the cell modifier to each column.
		this.cDescriptor = cDescriptor;
		setEditors();
		tableViewer.setCellModifier(this.cDescriptor.getCellModifier());
		createColumns();
		tableViewer.setColumnProperties(cDescriptor.getColumnHeader());
	}
	
	public void setSelectionFormater(SelectionFormater selectionFormater) {
		this.selectionFormater = selectionFormater;
		// The formatter is applied to the table at once, not stored for later use only.
		selectionFormater.formatSelection(table);
	}
	
	/**
	 * Sets the content provider for this viewer.
	 * @param contentProvider a content provider or <code>null</code> to set no
	 *			content provider
	 */
	public void setContentProvider(IStructuredContentProvider contentProvider) {
		tableViewer.setContentProvider(contentProvider);
	}
	
	/**
	 * Returns the native table.
	 */
	public Table getTable() {
		return table;
	}

	/**
	 * Returns the table viewer.
	 * @return TableViewer the table viewer
	 */
	public TableViewer getTableViewer() {
		return this.tableViewer;
	}
	
	/**
	 * Invoke table refresh.
	 */
	public void asyncUpdateRecords() {
		// Runs later on the default display's UI thread and reads the paging and sort fields when
		// it runs, not when it is queued. Listeners are notified only after the new input is set.
		Display.getDefault().asyncExec(new Runnable() {
			
			public void run() {
				tableViewer.setInput(navTableInput.update(firstRecord, maxRecord, sortDir, sortCol));
				triggerNavTableListeners();
			}
		});
	}
	
	/**
	 * Invoke table total records update.
	 */
	public void asyncUpdateTotalRecord() {
		Display.getDefault().asyncExec(new Runnable() {
			
			public void run() {
				// Refreshes only the pager total and the last record ID; the rows shown are left
				// as they are.
				navRecord.setTotalRecord(navTableInput.getTotalRecord());
				lastRecordId = navTableInput.loadLastRecordId();
			}
		});
	}
	
	/**
	 * Update table viewer with new objects.
	 */
	private void updateViewer() {
		// Synchronous full reload: rows, pager total and last record ID, in that order, without
		// notifying listeners.
		tableViewer.setInput(navTableInput.update(firstRecord, maxRecord, sortDir, sortCol));
		navRecord.setTotalRecord(navTableInput.getTotalRecord());
		lastRecordId = navTableInput.loadLastRecordId();
	}
	
	// *************************
	// TriggerNavTableListener
	// *************************
	
	public boolean addNavTableListener(NavTableViewerListener listener) {
	    // A null listener throws NullPointerException. A listener already present, as judged by
	    // contains, is not added again and false is returned.
	    if ((listener == null))
	      throw new NullPointerException();
	    if (listeners.contains(listener))
	      return false;
	    listeners.add(listener);
	    return true;
	}
	
	/**
	 * Invoke navTableUpdated method.
	 */
	void triggerNavTableListeners() {
		// Listeners are called in the order they were added.
		Iterator<NavTableViewerListener> it = listeners.iterator();
		while (it.hasNext()) {
			it.next().updated();
		}
	}
	
	public boolean removeNavTableListener(NavTableViewerListener listener) {
		// Returns false if the listener was not registered.
		return listeners.remove(listener);
	}
	
	public void setInput(INavTableInput<E> input) {
		// The input is stored before updateViewer, which reads it at once to fill the table and
		// the pager.
		this.navTableInput = input;
		updateViewer();
	}
	
	public long getLastRecordId() {
		return lastRecordId;
	}
	
	public int getFirstRecord() {
		return firstRecord;
	}
	
	public long getTotalRecords() {
		// Asks the input each time, so this value can differ from the total the pager last
		// received.
		return navTableInput.getTotalRecord();
	}
	
	public List<E> getInput() {
		return navTableInput.getInput();
	}
}
