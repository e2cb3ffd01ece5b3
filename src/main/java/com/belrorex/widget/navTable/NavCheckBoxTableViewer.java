/*
 * Composite that pairs a checkbox table viewer with a NavRecord pager below it and shows one page
 * at a time from an INavTableInput. The column descriptor must be set before the input, because
 * editors, columns and header sorting all read it, and setInput fetches the first page, the total
 * count and the last record id. Pager events and header clicks re-query the input with the current
 * offset, page size and sort, then re-check rows whose key matches one in clients2check. The async
 * methods queue this same work on the default display's UI thread.
 */
package com.belrorex.widget.navTable;

import com.belrorex.interfaces.IClient;
import com.belrorex.utils.gui.SelectionFormater;
import com.belrorex.widget.navRecord.INavRecordChangedListener;
import com.belrorex.widget.navRecord.NavRecord;
import com.belrorex.widget.navRecord.NavRecordChangedEvent;

import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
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

public class NavCheckBoxTableViewer<E> extends Composite {
	
	private int style;
	
	CheckboxTableViewer tableViewer;
	private Table table;
	NavRecord navRecord;
	int firstRecord = 0;
	/**
	 * Default page size, also given to the pager when it is created.
	 */
	int maxRecord = 30;
	private int totalRecord = 0;
	/**
	 * Refreshed by setInput and asyncUpdateTotalRecord from loadLastRecordId.
	 */
	long lastRecordId;
	
	IColumnDescriptor cDescriptor;
	private SelectionFormater selectionFormater;
	INavTableInput<E> navTableInput;
	/**
	 * Both stay null until the first header click and are passed to update as they are.
	 */
	Integer sortDir = null;
	String sortCol = null;
	
	/**
	 * Clients to show checked after each reload; when null, re-checking is skipped.
	 */
	List<IClient> clients2check;
	
	public NavCheckBoxTableViewer(Composite parent) {
		this(parent, SWT.NONE);
	}

	public NavCheckBoxTableViewer(Composite parent, int _style) {
		super(parent, _style);
		style = _style;
		// Children are built before the dispose listener is attached.
		createPartControl();
		
		addDisposeListener(new DisposeListener() {
		    public void widgetDisposed(DisposeEvent e) {
		    	NavCheckBoxTableViewer.this.widgetDisposed(e);
		    }
		});
	}
	
	

	private void createPartControl() {
		setLayout(new FormLayout());

		// The style given to this composite is reused for the table.
		tableViewer = CheckboxTableViewer.newCheckList(this, style);
		table = tableViewer.getTable();
		FormData fd_table = new FormData();
		fd_table.right = new FormAttachment(100, 0);
		fd_table.top = new FormAttachment(0, 0);
		fd_table.left = new FormAttachment(0, 0);
		table.setLayoutData(fd_table);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		navRecord = new NavRecord(this, SWT.NONE);
		// The table's bottom edge sits just above the pager, so the table fills the remaining
		// height.
		fd_table.bottom = new FormAttachment(navRecord, -1, SWT.DEFAULT);
		FormData fd_navRecord = new FormData();
		fd_navRecord.right = new FormAttachment(100, 0);
		fd_navRecord.bottom = new FormAttachment(100, 0);
		navRecord.setLayoutData(fd_navRecord);
		navRecord.setLayout(new FormLayout());
		navRecord.setNumRecordsPerPage(maxRecord);
		navRecord.setTotalRecord(totalRecord);
		navRecord.addNavRecordChangedListener(new INavRecordChangedListener() {

			@Override
			public void navRecordChanged(NavRecordChangedEvent evt) {
				// Takes the pager's new offset and page size, then reloads the page.
				firstRecord = ((NavRecord) evt.getSource()).getFirstRecord();
				maxRecord = ((NavRecord) evt.getSource())
						.getNumRecordsPerPage();
				asyncUpdateRecords();

			}
		});
	}
	
	
	

	private void createColumns() {
		Listener sortListener = new Listener() {

			public void handleEvent(Event event) {

				TableColumn sortColumn = tableViewer.getTable()
						.getSortColumn();
				TableColumn currentColumn = (TableColumn) event.widget;
				int dir = tableViewer.getTable().getSortDirection();
				// A click on the sorted column toggles the direction; a click on another column
				// makes it the sort column, ascending. E.g. first click on A: UP; second click on
				// A: DOWN.
				if (sortColumn == currentColumn) {
					dir = dir == SWT.UP ? SWT.DOWN : SWT.UP;
				} else {
					tableViewer.getTable().setSortColumn(currentColumn);
					dir = SWT.UP;
				}
				sortDir = dir;
				// The header text is mapped back through init(name) to the table column name used
				// by the query.
				sortCol = cDescriptor.init(currentColumn.getText())
						.getTableColumnName();
				// Sorting happens in the data source: the page is fetched again rather than
				// reordered in the viewer.
				tableViewer.setInput(navTableInput.update(firstRecord,
						maxRecord, sortDir, sortCol));

				tableViewer.getTable().setSortDirection(dir);
				tableViewer.refresh();
				
				if(clients2check !=null){
					checkRecords();
				}
			}
		};

		// One shared sort listener serves every column, and each column gets its own label
		// provider by index.
		for (int i = 0; i < cDescriptor.getTotalColumn(); i++) {
			IColumnDescriptor cd = cDescriptor.init(i);
			TableViewerColumn c = new TableViewerColumn(tableViewer,
					cd.getColumnStyle());
			c.getColumn().setText(cd.getColumnName());
			c.getColumn().setWidth(cd.getColumnWidth());
			c.getColumn().addListener(SWT.Selection, sortListener);

			c.setLabelProvider(cDescriptor.getCellLabelProvider(tableViewer, i));
		}

		table.addControlListener(new ControlListener() {

			@Override
			public void controlMoved(ControlEvent event) {
			}

			@Override
			public void controlResized(ControlEvent event) {

				// The last column absorbs any gap or overflow. E.g. columns 500 wide in a 600
				// table: the last grows by 100-20=80; 650 in 600: it shrinks by 50+10=60.
				Table t = (Table) event.getSource();

				TableColumn[] cs = t.getColumns();

				int size = 0;
				for (int i = 0; i < cs.length; i++) {
					size = size + cs[i].getWidth();
				}

				if (size < t.getSize().x) {
					int dif = t.getSize().x - size;
					TableColumn c = cs[cs.length - 1];
					c.setWidth(c.getWidth() + dif - 20);
				} else {
					int dif = size - t.getSize().x;
					TableColumn c = cs[cs.length - 1];
					c.setWidth(c.getWidth() - dif - 10);
				}

			}
		});

	}

	void widgetDisposed(DisposeEvent e) {
		// Disposes the table and pager when this composite is disposed.
		table.dispose();
		navRecord.dispose();
	}

	private void setEditors() {
		// One editor per column index, in the order setCellEditors expects.
		CellEditor[] editors = new CellEditor[cDescriptor.getTotalColumn()];

		for (int i = 0; i < cDescriptor.getTotalColumn(); i++) {
			IColumnDescriptor cd = cDescriptor.init(i);
			editors[i] = cd.getCellEditor(table);
		}
		tableViewer.setCellEditors(editors);
	}

	/**
	 * Each call creates a full new set of columns, so it is meant to be called once, before
	 * setInput.
	 */
	public void setColumnDescriptor(IColumnDescriptor _cDescriptor) {
		cDescriptor = _cDescriptor;
		setEditors();
		tableViewer.setCellModifier(cDescriptor.getCellModifier());

		createColumns();

		tableViewer.setColumnProperties(cDescriptor.getColumnHeader());
	}

	public void setSelectionFormater(SelectionFormater _selectionFormater) {
		selectionFormater = _selectionFormater;
		// The formatter is applied to the table immediately.
		selectionFormater.formatSelection(table);
	}

	public void setContentProvider(IStructuredContentProvider contentProvider) {
		tableViewer.setContentProvider(contentProvider);
	}
	
	public void setIClient2Check(List<IClient> clients){
		clients2check = clients;
	}

	public Table getTable() {
		return table;
	}

	public CheckboxTableViewer getTableViewer() {
		return tableViewer;
	}
	
	void checkRecords(){
		for(IClient client: clients2check){
			// Every client is compared by key against every row of the current page, and each
			// match is checked.
			for(Object o: this.getInput()){
			  IClient c = (IClient)o;
			  if(client.getKey().equals(c.getKey()))
			    tableViewer.setChecked(c, true);
			}
		}
	}
	
	public void asyncUpdateRecords(){
		// Runs later on the UI thread, so it uses the offset, page size and sort values current at
		// that time.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				tableViewer.setInput(navTableInput.update(firstRecord,
		                maxRecord, sortDir, sortCol));
				
				if(clients2check !=null){
					checkRecords();
				}
			}
		});
	} 
	
	/**
	 * Refreshes only the total count and last id; the shown page is not reloaded.
	 */
	public void asyncUpdateTotalRecord(){
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				navRecord.setTotalRecord(navTableInput.getTotalRecord());
				lastRecordId = navTableInput.loadLastRecordId();
			}
		});
	}

	/**
	 * Runs synchronously, so the caller must be on the UI thread.
	 */
	private void updateViewer() {
		tableViewer.setInput(navTableInput.update(firstRecord, maxRecord,
				sortDir, sortCol));
		navRecord.setTotalRecord(navTableInput.getTotalRecord());
		lastRecordId = navTableInput.loadLastRecordId();
		if(clients2check !=null){
			checkRecords();
		}
	}
	
	public void setInput(INavTableInput<E> _input){
		navTableInput = _input;
		updateViewer();
	}
	
	public long getLastRecordId(){
		return lastRecordId;
	}
	
	public int getFirstRecord(){
		return firstRecord;
	}
	
	/**
	 * Requires setInput to have been called first.
	 */
	public List<E> getInput(){
		return navTableInput.getInput();
	}

}
