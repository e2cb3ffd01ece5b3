/*
 * Gives a condition whose operator, field and label are fixed at construction and whose value is
 * the text typed into a Text widget. getControl creates the widget once; getSqlCondition reads it
 * on each call and so expects getControl to have run first. The saved value is the typed String.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

public class SqlQueryConditionOnTextControl extends SqlQueryCondition
{
	private Text textControl;

	public SqlQueryConditionOnTextControl(QueryConditionOperator _conditionOperator, String _fieldName, String _fieldLabel)
	{
		super(_conditionOperator, _fieldName, _fieldLabel);
	}

	@Override
	public String getSqlCondition()
	{
		// An empty field gives no condition.
		if (textControl.getText() == null || textControl.getText().isEmpty())
			return null;

		return StringUtil.stackFields( //
				new ArrayList<String>(Arrays.asList(new String[] { "OPERATOR", "FIELD", "VALUE" })), //
				new ArrayList<String>(Arrays.asList(new String[] { getConditionOperator().toString(), getFieldName(), textControl.getText() }))); //
	}

	@Override
	public Control getControl(Composite _parent, int _style)
	{
		// Created only once; later calls return the same Text and ignore the new parent and style.
		if (textControl == null)
			textControl = new Text(_parent, _style);

		return textControl;
	}

	@Override
	public void clearControl()
	{
		if (textControl != null)
			textControl.setText("");
	}

	@Override
	public void setControlValue(Object value)
	{
		// The value must be a String; any other type makes the cast throw.
		if (textControl != null)
			textControl.setText((String) value);
	}

	@Override
	public Object getControlValue()
	{
		if (textControl != null)
			return textControl.getText();

		return null;
	}
}
