/*
 * Gives a condition whose operator and field are fixed at construction and whose value comes from
 * an ISqlPreQuery, asked again on each getSqlCondition call. There is no input widget, so the
 * control methods do nothing or return null.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class SqlQueryConditionOnSubQueryValue extends SqlQueryCondition
{
	private ISqlPreQuery subQueryRunner;

	public SqlQueryConditionOnSubQueryValue(QueryConditionOperator _conditionOperator, String _fieldName, ISqlPreQuery _subQueryRunner)
	{
		super(_conditionOperator, _fieldName, null);
		subQueryRunner = _subQueryRunner;
	}

	@Override
	public String getSqlCondition()
	{
		if (subQueryRunner == null)
			return null;

		// A null result gives no condition; an empty string, unlike in the fixed-value condition,
		// is passed through unchanged.
		String subQueryResult = subQueryRunner.getPreQueryValue();
		if (subQueryResult == null)
			return null;

		return StringUtil.stackFields( //
				new ArrayList<String>(Arrays.asList(new String[] { "OPERATOR", "FIELD", "VALUE" })), //
				new ArrayList<String>(Arrays.asList(new String[] { getConditionOperator().toString(), getFieldName(), subQueryResult }))); //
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
