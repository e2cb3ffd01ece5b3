/*
 * Builds an IN condition from a checkbox list of records shown inside a collapsible expand bar.
 * getControl creates the widgets once and fills a boolean array in the same order as comboData's
 * record list, so table row i, selections[i] and record i all name the same record. The table's
 * listener keeps that array in step with the checkboxes, and getSqlCondition reads only the array,
 * so it returns null until getControl has run. getControlValue and setControlValue exchange the
 * checked rows as a map keyed by displayed name.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.enumeration.Separator;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.tool.ComboDaoDataAbstract;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.utils.StringUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class SqlQueryConditionOnMultiSelectExpand extends SqlQueryCondition
{
	private static final Logger logger = Logger.getLogger(SqlQueryConditionOnMultiSelectExpand.class);

	private ComboDaoDataAbstract comboData;
	private ExpandBar expandBar;
	/**
	 * One flag per record of comboData, null until getControl builds the table; index i matches
	 * table row i and record i.
	 */
	private boolean[] selections;
	private Table itemTable;
	private Composite parent;
	private Composite itemComposite;
	private String fieldLabel;

	private Image oldImage;

	/**
	 * 
	 * @param _fieldName
	 *            db field name.
	 * @param _fieldLabel
	 *            label of the expand item
	 * @param _comboData
	 *            {@link ComboDaoDataAbstract} containing all possible
	 *            {@link IClient}s to display
	 * @throws InvalidParameterException
	 */
	public SqlQueryConditionOnMultiSelectExpand(String _fieldName, String _fieldLabel, ComboDaoDataAbstract _comboData) throws InvalidParameterException
	{
		// The operator is fixed to IN; the base class gets no label, and fieldLabel is kept here
		// as the expand item's title.
		super(QueryConditionOperator.IN, _fieldName, null);
		this.comboData = _comboData;
		this.fieldLabel = _fieldLabel;
	}

	@Override
	public String getSqlCondition()
	{
		if (selections == null)
			return null;
		String values = "";
		boolean first = true;
		int objectIndex = 0;
		for (boolean selected : selections)
		{
			if (selected)
			{
				if (!first)
					values += Separator.BETWEEN_VALUES.getSepName();
				else
					first = false;

				// Example: flags [true, false, true] over records with keys 4, 7 and 9 give "4",
				// the BETWEEN_VALUES separator, then "9"; the separator goes only before the
				// second and later keys.
				values += comboData.getAllDaoObjects().get(objectIndex).getKey();
			}
			objectIndex++;
		}

		// No checked record gives no condition rather than an empty IN list.
		if (values.isEmpty())
			return null;

		return StringUtil.stackFields( //
				new ArrayList<String>(Arrays.asList(new String[] { "OPERATOR", "FIELD", "VALUE" })), //
				new ArrayList<String>(Arrays.asList(new String[] { getConditionOperator().toString(), getFieldName(), values }))); //
	}

	@Override
	public Control getControl(Composite _parent, int _style)
	{
		// Widgets are built only on the first call; later calls return the same bar and ignore the
		// new parent and style.
		if (expandBar == null)
		{
			parent = _parent;

			// Zero margins and spacing let the table fill the item composite with no gap.
			GridLayout layout = new GridLayout();
			layout.verticalSpacing = 0;
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			layout.marginBottom = 0;
			layout.marginRight = 0;
			layout.marginTop = 0;
			layout.marginLeft = 0;

			expandBar = new ExpandBar(_parent, SWT.V_SCROLL);
			expandBar.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			expandBar.setBackgroundMode(SWT.INHERIT_FORCE);
			expandBar.setSpacing(0);

			itemComposite = new Composite(expandBar, SWT.BORDER);
			itemComposite.setLayout(layout);
			itemComposite.setBackground(parent.getBackground());

			itemTable = new Table(itemComposite, SWT.CHECK | SWT.H_SCROLL | SWT.V_SCROLL);
			itemTable.setBackground(parent.getBackground());

			int selectionIndex = 0;
			// The array starts all false, matching the new rows, which start unchecked.
			selections = new boolean[comboData.getAllDaoObjects().size()];
			for (IClient item : comboData.getAllDaoObjects())
			{
				TableItem itemLine = new TableItem(itemTable, SWT.NULL);
				// A failed name lookup is only logged; the row is still added, so row positions
				// keep lining up with records.
				try
				{
					itemLine.setText(DaoClientProvider.getInstance().getName(item));
				} catch (Exception e)
				{
					logger.error("", e);
				}
				selections[selectionIndex++] = false;
			}

			final ExpandItem itemExpandItem = new ExpandItem(expandBar, SWT.NONE);
			itemExpandItem.setText(fieldLabel);
			itemExpandItem.setControl(itemComposite);
			// The item first opens at the composite's preferred height.
			itemExpandItem.setHeight(itemComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);

			itemTable.addListener(SWT.Selection, new Listener()
			{
				public void handleEvent(Event event)
				{
					// SWT.Selection fires for both row selection and checkbox changes; reading
					// getChecked means a plain row click leaves the flag as it was.
					boolean selected = ((TableItem) event.item).getChecked();

					Table table = (Table) event.widget;
					int index = table.indexOf((TableItem) event.item);

					selections[index] = selected;
				}
			});

			itemTable.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
			expandBar.addListener(SWT.Expand, new Listener()
			{
				public void handleEvent(Event e)
				{
					// The resize is posted with asyncExec, so it runs after the current expand
					// event has been handled; an expanded item gets a fixed height of 300 pixels.
					Display.getCurrent().asyncExec(new Runnable()
					{
						@Override
						public void run()
						{
							itemExpandItem.setHeight(300);
							repaint();
						}
					});
				}
			});

			expandBar.addListener(SWT.Collapse, new Listener()
			{
				public void handleEvent(Event e)
				{
					Display.getCurrent().asyncExec(new Runnable()
					{
						@Override
						public void run()
						{
							// On collapse the height goes back to the composite's preferred size.
							itemExpandItem.setHeight(itemComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
							repaint();
						}
					});
				}
			});
		}

		return expandBar;
	}

	private void repaint()
	{
		// Resizes the table to its preferred size and the parent to its preferred height at its
		// current width, then lays out the parent so neighbouring controls move to fit.
		itemTable.setSize(itemTable.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		parent.setSize(parent.getSize().x, parent.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		parent.layout();
	}

	@Override
	public void clearControl()
	{
		deselectAll();
	}

	/**
	 * Clears both the flags and the checkboxes; it expects getControl to have run, since
	 * selections and itemTable are null before that.
	 */
	public void deselectAll()
	{
		for (int index = 0; index < selections.length; index++)
			selections[index] = false;

		for (int index = 0; index < itemTable.getItemCount(); index++)
			if (itemTable.getItem(index).getChecked())
				itemTable.getItem(index).setChecked(false);
	}

	@Override
	public void setControlValue(Object value)
	{
		if (expandBar != null)
		{
			@SuppressWarnings("unchecked")
			HashMap<String, Boolean> values = (HashMap<String, Boolean>) value;

			// Each row is first unchecked, then checked only if the map holds TRUE for its
			// displayed text; rows missing from the map or mapped to false stay unchecked. The
			// flag is copied from the row so model and view agree.
			for (int index = 0; index < itemTable.getItemCount(); index++)
			{
				itemTable.getItem(index).setChecked(false);
				Boolean itemOk = values.get(itemTable.getItem(index).getText());
				if (itemOk != null && itemOk)
					itemTable.getItem(index).setChecked(true);
				selections[index] = itemTable.getItem(index).getChecked();
			}
		}
	}

	@Override
	public Object getControlValue()
	{
		if (expandBar != null)
		{
			// Only checked rows are put, each with value true and keyed by displayed name, so two
			// records with the same name end up as one key.
			HashMap<String, Boolean> values = new HashMap<String, Boolean>();
			for (int index = 0; index < itemTable.getItemCount(); index++)
				if (itemTable.getItem(index).getChecked())
					values.put(itemTable.getItem(index).getText(), true);

			return values;
		}

		// Null means the control was never built.
		return null;
	}
}
