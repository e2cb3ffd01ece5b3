/*
 * Joins two conditions with AND or OR. getSqlCondition asks each sub-condition for its string. It
 * places the first in the FIELD slot and the second in the VALUE slot, so conditions can nest to
 * any depth.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.utils.StringUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;

public class SqlQueryConditionOnCondition extends SqlQueryCondition {
	private SqlQueryCondition sqlQueryCondition1;
	private SqlQueryCondition sqlQueryCondition2;

	public SqlQueryConditionOnCondition(	QueryConditionOperator _conditionOperator,SqlQueryCondition _sqlQueryCondition1, SqlQueryCondition _sqlQueryCondition2) throws InvalidParameterException {
		super(_conditionOperator,null,null);
		// Any operator other than AND or OR is refused with InvalidParameterException, so no
		// object is built with it.
		if (_conditionOperator.equals(QueryConditionOperator.AND) || _conditionOperator.equals(QueryConditionOperator.OR) ){
			sqlQueryCondition1=_sqlQueryCondition1;
			sqlQueryCondition2=_sqlQueryCondition2;
			return;
		}	
		throw new InvalidParameterException("accepted values {OR,AND}");	
	}

	@Override
	public String getSqlCondition() {
		return StringUtil.stackFields(
				new ArrayList<String>(Arrays.asList("OPERATOR","FIELD", "VALUE")),
				new ArrayList<String>(Arrays.asList(getConditionOperator().toString(),sqlQueryCondition1.getSqlCondition(),sqlQueryCondition2.getSqlCondition())));
	}
	@Override
	public void clearControl() {
		// Clearing is passed to both parts. This condition has no control value of its own, so set
		// does nothing and get returns null.
		sqlQueryCondition1.clearControl();
		sqlQueryCondition2.clearControl();
	}
	
	@Override
	public void setControlValue(Object value) {
		
	}
	
	@Override
	public Object getControlValue() {
		return null;
	}
}
