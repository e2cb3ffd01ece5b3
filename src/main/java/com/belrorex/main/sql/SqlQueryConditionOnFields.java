/*
 * Compares two columns with each other instead of a column with a value, using only NEPROP or
 * EQPROP; the constructor refuses any other operator. The second field name travels in the VALUE
 * slot. There is no control, so clear and set do nothing and get returns null.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.utils.StringUtil;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;

public class SqlQueryConditionOnFields extends SqlQueryCondition {
	private String fieldName2;

	public SqlQueryConditionOnFields(	QueryConditionOperator _conditionOperator, String _fieldName1, String _fieldName2) {
		super(_conditionOperator, _fieldName1, null);

		if (_conditionOperator.equals(QueryConditionOperator.NEPROP)|| _conditionOperator.equals(QueryConditionOperator.EQPROP) ){
			fieldName2=_fieldName2;
			return;
		}			
		throw new InvalidParameterException("accepted values {NEPROP,EQPROP}");		
	}

	@Override
	public String getSqlCondition() {
	
		return StringUtil.stackFields(
				new ArrayList<String>(Arrays.asList("OPERATOR","FIELD", "VALUE")),		
				new ArrayList<String>(Arrays.asList(getConditionOperator().toString(),getFieldName(),fieldName2)));
		
	}


	@Override
	public void clearControl() {


	}

	@Override
	public void setControlValue(Object value) {
		
	}

	@Override
	public Object getControlValue() {
		return null;
	}

}
