/*
 * Gives a condition whose operator, field and value are all fixed at construction; there is no
 * input widget, so the control methods do nothing or return null.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class SqlQueryConditionOnStringValue extends SqlQueryCondition
{
	private String value;

	public SqlQueryConditionOnStringValue(QueryConditionOperator _conditionOperator, String _fieldName, String _value)
	{
		super(_conditionOperator, _fieldName, null);

		value = _value;
	}

	@Override
	public String getSqlCondition()
	{
		// A null or empty value gives no condition at all.
		if (value == null || value.isEmpty())
			return null;

		return StringUtil.stackFields( //
				new ArrayList<String>(Arrays.asList(new String[] { "OPERATOR", "FIELD", "VALUE" })), //
				new ArrayList<String>(Arrays.asList(new String[] { getConditionOperator().toString(), getFieldName(), value }))); //
	}

	@Override
	public void clearControl()
	{
	}

	@Override
	public void setControlValue(Object value)
	{
	}

	@Override
	public Object getControlValue()
	{
		return null;
	}
}
