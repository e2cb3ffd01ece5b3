/*
 * Offers a combo of choices taken from a ComboDaoDataAbstract and turns the chosen item's key into
 * a query condition. getControl creates the ComboControler once, and the other methods all go
 * through it. Before that, clear and set do nothing and get returns null.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.tool.ComboControler;
import com.belrorex.main.tool.ComboDaoDataAbstract;
import com.belrorex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SqlQueryConditionOnCombo extends SqlQueryCondition{
	private ComboControler comboControler;
	private ComboDaoDataAbstract comboData;

	public SqlQueryConditionOnCombo(QueryConditionOperator _conditionOperator, String _fieldName, String _fieldLabel, ComboDaoDataAbstract _comboData) {
		super(_conditionOperator,_fieldName,_fieldLabel);
		comboData=_comboData;
	}
	@Override
	public String getSqlCondition() {
		// With no combo yet or no selection the condition is omitted; otherwise the selected
		// IClient's getKey supplies VALUE.
		if(comboControler==null || comboControler.getSelection()==null)
			return null;
		return StringUtil.stackFields(
				new ArrayList<String>(Arrays.asList("OPERATOR","FIELD", "VALUE")),	
				new ArrayList<String>(Arrays.asList(getConditionOperator().toString(),getFieldName(),comboControler.getSelection().getKey())));

	}
	@Override
	public Control getControl(Composite _parent, int _style) {
		// Created once, so later calls return the same combo whatever parent they pass.
		if(comboControler==null)
			comboControler=new ComboControler(_parent, comboData);
		return  comboControler.getCombo();
	}
	@Override
	public void clearControl() {
		if(comboControler!=null)
			comboControler.setSelection(null);
	}
	@Override
	public void setControlValue(Object value) {
		// The value must be an IClient or null, since it is cast before being selected.
		if(comboControler!=null)
			comboControler.setSelection((IClient) value);		
	}
	@Override
	public Object getControlValue() {
		if(comboControler!=null)
			return comboControler.getSelection();
		return null;
	}


}
