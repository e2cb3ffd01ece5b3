/*
 * Sets up a one-row TableViewer with three columns: a user picked in a ComboViewerCellEditor, a
 * date in a DateCellEditor and rights in a RightsCellEditor. Each column is bound to the shared
 * row array through an EditingSupport. The test activates each editor with editElement, drives its
 * control, and checks the value written into the row. The rights column is activated three times,
 * and its text is recorded each time.
 */
package com.belrorex.main.swt;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Event;
import org.junit.Test;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.main.tool.BelrorexLabelProvider;

/**
 * The cell editors in a table, as a plug-in's editing support uses them: each writes back what
 * was picked; the rights cycle none, read, all and show as RightFormater writes them, and read back.
 */
public class CellEditorsTest {

	/** One row: a user, a date and rights. */
	private final Object[] row = new Object[3];

	@Test
	public void eachEditorWritesBackItsValue() throws Exception {
		StandIn.admin();
		List<EmpUserClient> users = EmpFactory.getInstance().loadAllNonSysUsers(ClientPoolTagger.getInstance().createClientTag("cell-test"));
		final TableViewer viewer = new TableViewer(Gui.shell());
		viewer.setContentProvider(new ArrayContentProvider());
		final ComboViewerCellEditor user = new ComboViewerCellEditor(viewer.getTable());
		user.setInput(users);
		final CellEditor[] editors = { user, new DateCellEditor(viewer.getTable()), new RightsCellEditor(viewer.getTable()) };
		for (int i = 0; i < 3; i++) {
			final int column = i;
			TableViewerColumn viewerColumn = new TableViewerColumn(viewer, SWT.NONE);
			viewerColumn.getColumn().setWidth(200);
			viewerColumn.setLabelProvider(new ColumnLabelProvider() {
				public String getText(Object _row) {
					// Rights are stored as an Integer and shown through RightFormater, which is
					// given a Long.
					return column == 2 ? new RightFormater().format(Long.valueOf((Integer) row[2])) : String.valueOf(row[column]);
				}
			});
			viewerColumn.setEditingSupport(new EditingSupport(viewer) {
				protected CellEditor getCellEditor(Object _row) {
					return editors[column];
				}

				protected boolean canEdit(Object _row) {
					return true;
				}

				protected Object getValue(Object _row) {
					// The combo editor works on selections, so the user goes in wrapped in a
					// StructuredSelection and comes back in setValue as its first element.
					return column == 0 ? new StructuredSelection(row[0]) : row[column];
				}

				protected void setValue(Object _row, Object _value) {
					row[column] = column == 0 ? ((IStructuredSelection) _value).getFirstElement() : _value;
					// update refreshes the row's labels so that the table text reads the new
					// value.
					viewer.update(_row, null);
				}
			});
		}
		row[0] = users.get(0);
		row[1] = new Date();
		row[2] = Integer.valueOf(0);
		viewer.setInput(new Object[] { row });

		viewer.editElement(row, 0);
		CCombo combo = (CCombo) user.getControl();
		combo.select(combo.indexOf("Daniel Roux"));
		// DefaultSelection on the combo applies the picked item to the row.
		combo.notifyListeners(SWT.DefaultSelection, new Event());
		assertEquals("Daniel Roux", BelrorexLabelProvider.getInstance().getText(row[0]));

		viewer.editElement(row, 1);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, 10);
		DateChooserCombo date = (DateChooserCombo) editors[1].getControl();
		date.setValue(day.getTime());
		Event enter = new Event();
		enter.character = SWT.CR;
		// Enter, sent as a KeyDown to the date combo's second child, applies the chosen day, ten
		// days ahead, to the row.
		date.getChildren()[1].notifyListeners(SWT.KeyDown, enter);
		assertEquals(day.getTime(), row[1]);

		String shown = "";
		// Each activation of the rights column moves the value one step from 0: the texts read
		// r--, then rwx, then ---, so the cycle is none, read, all and back to none.
		for (int i = 0; i < 3; i++) {
			viewer.editElement(row, 2);
			shown += viewer.getTable().getItem(0).getText(2) + " ";
		}
		assertEquals("r-- rwx --- ", shown);
		// parseObject reads rwx back as 7.
		assertEquals(Long.valueOf(7), new RightFormater().parseObject("rwx"));
	}
}
