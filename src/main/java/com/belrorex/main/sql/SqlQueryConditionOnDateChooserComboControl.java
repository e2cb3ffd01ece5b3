/*
 * Filters one field against a single date picked in a DateChooserCombo, using the operator given
 * at construction. getControl creates the picker lazily and reuses it afterwards. Until then,
 * clear and set do nothing and get returns null.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SqlQueryConditionOnDateChooserComboControl extends SqlQueryCondition{
	private DateChooserCombo dateChooserComboControl;


	public SqlQueryConditionOnDateChooserComboControl(QueryConditionOperator _conditionOperator, String _fieldName, String _fieldLabel) {
		super(_conditionOperator,_fieldName,_fieldLabel);
	}

	@Override
	public String getSqlCondition() {

		// No picker yet or an empty one omits the condition; a chosen date is sent as text in the
		// dd/MM/yyyy pattern.
		if(dateChooserComboControl==null || dateChooserComboControl.getValue()==null)
			return null;

		return StringUtil.stackFields(
				new ArrayList<String>(Arrays.asList("OPERATOR","FIELD", "VALUE")),
				new ArrayList<String>(Arrays.asList(getConditionOperator().toString(),getFieldName(),Convertion.date2String(dateChooserComboControl.getValue(), "dd/MM/yyyy"))));
	}
	@Override
	public Control getControl(Composite _parent, int _style) {
		if(dateChooserComboControl==null ){
			dateChooserComboControl=new DateChooserCombo(_parent, _style);
		}
		return dateChooserComboControl;
	}
	@Override
	public void clearControl() {
		if(dateChooserComboControl!=null)
			dateChooserComboControl.setValue(null);
	}
	@Override
	public void setControlValue(Object value) {
		// The value must be a Date or null, and null empties the picker just as clearControl does.
		if(dateChooserComboControl!=null)
			dateChooserComboControl.setValue((Date) value);
	}
	@Override
	public Object getControlValue() {
		if(dateChooserComboControl!=null)
			return dateChooserComboControl.getValue();
		return null;
	}
}
