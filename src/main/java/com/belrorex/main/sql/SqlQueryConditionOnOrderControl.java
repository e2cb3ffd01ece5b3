/*
 * Turns an order reference typed into a text field into a condition on an order's first id plus
 * either its main-order flag or its version number. A non-empty field name given to the
 * constructor becomes a prefix such as "fieldName." in front of each column. getSqlCondition reads
 * the text field on every call, so getControl must have run first.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Condition on an order reference typed as "firstOrderId" or
 * "firstOrderId-versionNumber".
 */
public class SqlQueryConditionOnOrderControl extends SqlQueryCondition
{
	private Text textControl;
	/**
	 * Stays empty when no field name was given, so columns are then used without a prefix.
	 */
	private String order = "";

	public SqlQueryConditionOnOrderControl(String _omOrderFullName)
	{
		// No operator is stored, because getSqlCondition supplies AND and EQ itself; "OrderId" is
		// passed as the label.
		super(null, _omOrderFullName, "OrderId");
		if (getFieldName() != null && !getFieldName().equals(""))
			order = getFieldName() + ".";
	}

	@Override
	public String getSqlCondition()
	{
		if (textControl.getText() == null || textControl.getText().isEmpty())
			return null;

		// Example: "1234" gives one part and matches firstOrderId 1234 with mainOrder true;
		// "1234-2" matches firstOrderId 1234 with versionNumber 2. Any parts after the second are
		// ignored.
		String[] docRef = textControl.getText().split("-");
		if (docRef.length == 1)
			return StringUtil.stackFields( //
					new ArrayList<String>(Arrays.asList(new String[] { "OPERATOR", "OPERATOR", "FIELD", "VALUE", "OPERATOR", "FIELD", "VALUE" })), //
					new ArrayList<String>(Arrays.asList(new String[] { QueryConditionOperator.AND.toString(), QueryConditionOperator.EQ.toString(), order + "firstOrderId", docRef[0], QueryConditionOperator.EQ.toString(), order + "mainOrder", "true" }))); //
		else
			return StringUtil.stackFields( //
					new ArrayList<String>(Arrays.asList(new String[] { "OPERATOR", "OPERATOR", "FIELD", "VALUE", "OPERATOR", "FIELD", "VALUE" })), //
					new ArrayList<String>(Arrays.asList(new String[] { QueryConditionOperator.AND.toString(), QueryConditionOperator.EQ.toString(), order + "firstOrderId", docRef[0], QueryConditionOperator.EQ.toString(), order + "versionNumber", docRef[1] }))); //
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
