/*
 * Builds a From/To date range editor with a Clear button and a preset period combo, and turns it
 * into a condition on one field. The operator sent depends on which ends are set: both give
 * BETWEEN, only the start gives GE, only the stop gives LT, and neither omits the condition.
 * Picking a preset fills both dates through ComboUtils. Any manual change to a date deselects the
 * preset, so the combo never shows a period that no longer matches the dates.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.enumeration.Separator;
import com.belrorex.main.tool.ComboUtils;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class SqlQueryConditionOnDatePeriod extends SqlQueryCondition {
	private DateChooserCombo dateChooserComboControlStart;
	private DateChooserCombo dateChooserComboControlStop;
	private Composite  dateMainComposite = null;
	private Combo period;

	public SqlQueryConditionOnDatePeriod(String _fieldName, String _fieldLabel) {
		// The operator is null because getSqlCondition picks BETWEEN, GE or LT itself.
		super(null, _fieldName, _fieldLabel);
	}

	@Override
	public String getSqlCondition() {
		if (dateChooserComboControlStart.getValue()==null && dateChooserComboControlStop.getValue()==null)
			return null;
		// the upper bound is exclusive, so one day is added to include the stop date
		if (dateChooserComboControlStart.getValue()!=null && dateChooserComboControlStop.getValue()!=null)

			return StringUtil.stackFields(new ArrayList<String>(
					Arrays.asList("OPERATOR", "FIELD", "VALUE")),
					new ArrayList<String>(Arrays.asList(
							QueryConditionOperator.BETWEEN.toString(),
							getFieldName(),
							Convertion.date2String(dateChooserComboControlStart.getValue(), "dd/MM/yyyy")+ Separator.BETWEEN_VALUES.getSepName() + Convertion.date2String(Convertion.dateAddDays(dateChooserComboControlStop.getValue(), 1), "dd/MM/yyyy"))));
		// With only a start date, GE against that date keeps the start day included.
		if (dateChooserComboControlStart.getValue()!=null)

			return StringUtil.stackFields(
					new ArrayList<String>(Arrays.asList("OPERATOR", "FIELD","VALUE")),
					new ArrayList<String>(Arrays.asList(
							QueryConditionOperator.GE.toString(),
							getFieldName(), 
							Convertion.date2String(dateChooserComboControlStart.getValue(),
									"dd/MM/yyyy"))));		
		// With only a stop date, LT against the day after it keeps records on the stop day
		// matching, as with the BETWEEN upper bound.
		if (dateChooserComboControlStop.getValue()!=null)

			return StringUtil.stackFields(
					new ArrayList<String>(Arrays.asList("OPERATOR", "FIELD","VALUE")),
					new ArrayList<String>(Arrays.asList(
							QueryConditionOperator.LT.toString(),
							getFieldName(), 
							Convertion.date2String(Convertion.dateAddDays(dateChooserComboControlStop.getValue(), 1),"dd/MM/yyyy"))));		
		return null;	
	}

	@Override
	public Control getControl(Composite _parent, int _style) {
		// Each call builds a new composite and replaces all the widget fields, so the other
		// methods act on the widgets from the latest call.
		dateMainComposite=new  Composite(_parent, _style);
		GridLayout gl_dateMainComposite = new GridLayout(2, false);
		gl_dateMainComposite.verticalSpacing = 2;
		gl_dateMainComposite.marginHeight = 2;
		dateMainComposite.setLayout(gl_dateMainComposite);


		Label from = new Label(dateMainComposite, SWT.NONE);
		from.setText("From");
		dateChooserComboControlStart=new DateChooserCombo(dateMainComposite, _style);
		dateChooserComboControlStart.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		addDeselectOnChange(dateChooserComboControlStart);
		Label to = new Label(dateMainComposite, SWT.NONE);
		to.setText("To");
		dateChooserComboControlStop=new DateChooserCombo(dateMainComposite, _style);
		dateChooserComboControlStop.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		addDeselectOnChange(dateChooserComboControlStop);

		Button clear=new Button(dateMainComposite,SWT.NONE);
		clear.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				clearControl();
			}
		});
		clear.setText("Clear");

		// The date listeners added above read this field only when an event fires, and by then
		// getControl has already set it.
		period=new Combo(dateMainComposite,SWT.NONE);
		period.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		ComboUtils.prepareCombos(10,period);
		period.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {						
				// The selected index decides which period ComboUtils writes into both pickers.
				ComboUtils.assistDate(dateChooserComboControlStart,	dateChooserComboControlStop,	period.getSelectionIndex());
			}
		});



		return dateMainComposite;
	}

	/**
	 * Both mouse selection and released keys count as a change, so editing a date from the
	 * keyboard also clears the preset.
	 */
	private void addDeselectOnChange(DateChooserCombo dateChooserCombo){
		dateChooserCombo.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				period.deselectAll();
			}
		});
		dateChooserCombo.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				period.deselectAll();
			}
		});
	}
	@Override
	public void clearControl() {
		// Each widget is checked because clearControl may run before getControl.
		if(dateChooserComboControlStart!=null)
			dateChooserComboControlStart.setValue(null);
		if(dateChooserComboControlStop!=null)
			dateChooserComboControlStop.setValue(null);
		if(period!=null)
			period.deselectAll();
	}
	@Override
	public void setControlValue(Object value) {
		if(dateChooserComboControlStart!=null && dateChooserComboControlStop!=null){
			// The value must be a list of at least two dates, start first and stop second, and
			// either may be null to leave that end open.
			List<Date> values= (List<Date>) value;
			dateChooserComboControlStart.setValue(values.get(0));
			dateChooserComboControlStop.setValue(values.get(1));

		}
	}
	@Override
	public Object getControlValue() {
		if(dateChooserComboControlStart!=null && dateChooserComboControlStop!=null){
			// Returns the same two-element start/stop list that setControlValue reads, with null
			// for an empty end.
			List<Date> values= new ArrayList<Date>();
			values.add(dateChooserComboControlStart.getValue());
			values.add(dateChooserComboControlStop.getValue());	
			return values;
		}
		return null;	
	}

}
