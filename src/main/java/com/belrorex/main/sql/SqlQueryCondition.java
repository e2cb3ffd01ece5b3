/*
 * Base for one search criterion bound to a field and an operator. Subclasses supply the SWT
 * control and its SQL text, and get, set and clear its value; the defaults here give no control
 * and no SQL.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class SqlQueryCondition {
	
	private String fieldName;
	private QueryConditionOperator conditionOperator;
	private String textLabel;
	
	public SqlQueryCondition(QueryConditionOperator _conditionOperator, String _fieldName, String _textLabel) {
		this.conditionOperator = _conditionOperator;
		this.fieldName = _fieldName;
		this.textLabel = _textLabel;
	}

	public String getTextLabel() {
		return textLabel;
	}

	public String getFieldName() { return fieldName; }
	public QueryConditionOperator getConditionOperator() {
		return conditionOperator;
	}

	/**
	 * Null means no criterion, and SqlFactoryResolver then leaves it out of the where list.
	 */
	public String getSqlCondition() {
		return null;
	}
	
	/**
	 * Default style is a bordered control.
	 */
	public Control getControl(Composite _parent) {
		return getControl(_parent, SWT.BORDER);
	}
	
	public Control getControl(Composite _parent, int _style) {
		return null;
	}
	
	abstract public void setControlValue(Object value);
	abstract public Object getControlValue();
	abstract public void clearControl();
}
