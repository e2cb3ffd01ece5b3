/*
 * Renders one table column's cells. When the column's editor is a CheckboxCellEditor, it places a
 * live SWT check button inside each cell through a TableEditor; otherwise it sets text, image,
 * colours and font from the abstract hooks. The per-row widgets are stored in the TableItem's data
 * under keys ending in the column rank, so each update disposes the previous editor and composite
 * before building new ones. Button clicks go to the viewer's cell modifier, and a dispose listener
 * ties the widgets' lifetime to the row.
 */
package com.belrorex.widget.navTable;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public abstract class AbstractCellLabelProvider extends CellLabelProvider implements
		ISelectionChangedListener {

	/**
	 * Logger category is the runtime subclass, not this abstract class.
	 */
	final Logger logger = Logger.getLogger(getClass());

	protected Table table;
	protected TableViewer tableViewer;
	/**
	 * Supplies the rank, used as the data-key suffix and as the TableEditor column index, and the
	 * column name passed to the cell modifier.
	 */
	protected IColumnDescriptor columnDescriptor;

	public AbstractCellLabelProvider(final TableViewer _tableViewer,
			IColumnDescriptor cDescriptor) {
		tableViewer = _tableViewer;
		table = _tableViewer.getTable();
		columnDescriptor = cDescriptor;
		// Registered at construction, but selectionChanged below does nothing.
		_tableViewer.addSelectionChangedListener(this);
	}

	@Override
	public void update(ViewerCell cell) {
		final Object element = cell.getElement();

	
		// Asked again on every update; the editor's type alone picks between the checkbox widget
		// and plain cell rendering.
		if (columnDescriptor.getCellEditor(table) instanceof CheckboxCellEditor) {

			final TableItem item = (TableItem) cell.getItem();
			item.setBackground(getBackground(element));
			// Remove old editors
			if (item.getData("EDITOR" + columnDescriptor.getRank()) != null) {
				TableEditor editor = (TableEditor) item.getData("EDITOR"
						+ columnDescriptor.getRank());
				editor.dispose();
				logger.debug("editor disposed !");
			}
			if (item.getData("COMP" + columnDescriptor.getRank()) != null) {
				final Composite comp = (Composite) item.getData("COMP"
						+ columnDescriptor.getRank());
				comp.dispose();
				logger.debug("composite disposed !");
			}

			// Cache the editor and the composite
			final TableEditor editor = new TableEditor(item.getParent());
			item.setData("EDITOR" + columnDescriptor.getRank(), editor);
			final Composite comp = new Composite(item.getParent(), SWT.NONE);
			comp.setBackground(getBackground(element));
			item.setData("COMP" + columnDescriptor.getRank(), comp);

			// Config composite
			final RowLayout l = new RowLayout();
			// Zero margins keep the button composite inside the row height.
			l.marginHeight = 0;
			l.marginWidth = 0;
			l.marginTop = 0;
			l.marginBottom = 0;
			l.justify = true;
			comp.setLayout(l);

			// Add widget
			final Button checkButton = new Button(comp, SWT.CHECK);
			// With no cell modifier nothing can take the click, so the button is disabled.
			checkButton.setEnabled(tableViewer.getCellModifier() != null
					&& tableViewer.getCellModifier().canModify(element, columnDescriptor.getColumnName()));
			// The listener captures the item and element of this update, so it stays tied to this
			// row.
			checkButton.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent event) {
					Button b = (Button) event.getSource();

					// The TableItem, not the model element, is handed to modify, with the button
					// state as a Boolean; a disabled button is reset to the model's checked state.
					if (b.isEnabled()) {
						tableViewer.getCellModifier().modify(item,
								columnDescriptor.getColumnName(),
								b.getSelection());
					} else {
						b.setSelection(isChecked(element));
					}
				}
			});

			// Remove editor; the listener of the previous update goes with its editor
			DisposeListener remover = new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent event) {
					editor.dispose();
					comp.dispose();
				}
			};
			// Without removing the earlier listener, one dispose listener per update would pile up
			// on the item.
			if (item.getData("REMOVER" + columnDescriptor.getRank()) != null) {
				item.removeDisposeListener((DisposeListener) item.getData("REMOVER" + columnDescriptor.getRank()));
			}
			item.setData("REMOVER" + columnDescriptor.getRank(), remover);
			item.addDisposeListener(remover);

			// Add editor
			editor.minimumWidth = comp.getSize().x;
			// Widens the composite to fill the cell.
			editor.grabHorizontal = true;
			// The rank doubles as the column index of the cell the editor covers.
			editor.setEditor(comp, item, columnDescriptor.getRank());

			// Setting the selection in code does not fire widgetSelected, so showing the model
			// state never calls modify.
			checkButton.setSelection(isChecked(cell.getElement()));

		} else {

			// Non-checkbox columns are drawn entirely from the subclass hooks.
			cell.setText(getText(element));
			Image image = getImage(element);
			cell.setImage(image);
			cell.setBackground(getBackground(element));
			cell.setForeground(getForeground(element));
			cell.setFont(getFont(element));
		}
	}
	
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
	}
	
	protected abstract Font getFont(Object element);

	protected abstract Color getForeground(Object element);

	/**
	 * Used both for the cell and for the checkbox composite, so the two match.
	 */
	protected abstract Color getBackground(Object element);

	protected abstract Image getImage(Object element);

	protected abstract String getText(Object element);

	/**
	 * Read only for checkbox columns, both for the initial state and to undo clicks on disabled
	 * buttons.
	 */
	protected abstract boolean isChecked(Object element);
}
