/*
 * Describes the table's columns. The viewer calls init by index or header name on one descriptor
 * and reads the returned descriptor's name, width, style, editor and label provider; the rank is
 * the cell's column index.
 */
package com.belrorex.widget.navTable;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Table;

public interface IColumnDescriptor {
	
	public IColumnDescriptor init(String columnName);
	public IColumnDescriptor init(int index);
	
	public String getColumnName();
	
	public int getTotalColumn();
	
	public String getTableColumnName();
	
	public int getColumnWidth();
	
	public int getColumnStyle();
	
	public String[] getColumnHeader();
	
	public int getRank();
	
	public AbstractCellLabelProvider getCellLabelProvider(TableViewer _tableViewer, int index);
	
	public CellEditor getCellEditor(Table table);
	
	public ICellModifier getCellModifier();
	
	

}
