/*
 * Static factory with one method per SqlQueryCondition kind. Each method forwards its arguments
 * unchanged to that subclass's constructor and returns the result as the base type, so callers
 * depend only on SqlQueryCondition. InvalidParameterException, from java.security, is unchecked,
 * so the throws clauses only document it; whatever a constructor throws reaches the caller
 * directly.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.main.tool.ComboDaoDataAbstract;

import java.security.InvalidParameterException;

public class SqlQueryConditionFactory {
	
	/**
	 * Takes no operator argument, unlike the combo variant below.
	 */
	public static SqlQueryCondition getNewSqlQueryConditionOnMultiSelectExpand(String _fieldName, String _fieldLabel, ComboDaoDataAbstract _comboData)
			throws InvalidParameterException {
		return new SqlQueryConditionOnMultiSelectExpand(_fieldName, _fieldLabel, _comboData);
	}
	
	public static SqlQueryCondition getNewSqlQueryConditionOnTextControl(QueryConditionOperator _conditionOperator, String _fieldName, String _fieldLabel)
			throws InvalidParameterException {
		return new SqlQueryConditionOnTextControl(_conditionOperator, _fieldName, _fieldLabel);
	}
	
	public static SqlQueryCondition getNewSqlQueryConditionOnDateChooserComboControl(QueryConditionOperator _conditionOperator, String _fieldName, String _fieldLabel)
			throws InvalidParameterException {
		return new SqlQueryConditionOnDateChooserComboControl(_conditionOperator, _fieldName, _fieldLabel);
	}

	public static SqlQueryCondition getNewSqlQueryConditionOnDatePeriod(String _fieldName, String _fieldLabel)
			throws InvalidParameterException {
		return new SqlQueryConditionOnDatePeriod(_fieldName, _fieldLabel);
	}

	public static SqlQueryCondition getNewSqlQueryConditionOnButtonControl(QueryConditionOperator _conditionOperator, String _fieldName, String _fieldLabel, Boolean defaultChecked)
			throws InvalidParameterException {
		return new SqlQueryConditionOnButtonControl(_conditionOperator, _fieldName, _fieldLabel, defaultChecked);
	}

	/**
	 * Wraps an existing condition instead of naming a field, and takes a primitive default for the
	 * checked state.
	 */
	public static SqlQueryCondition getNewSqlQueryConditionOnComplexButtonControl(SqlQueryCondition _sqlQueryCondition, String _fieldLabel, boolean defaultChecked)
			throws InvalidParameterException {
		return new SqlQueryConditionOnComplexButtonControl(_sqlQueryCondition, _fieldLabel, defaultChecked);
	}

	public static SqlQueryCondition getNewSqlQueryConditionOnCombo(QueryConditionOperator _conditionOperator, String _fieldName, String _fieldLabel, ComboDaoDataAbstract _comboData)
			throws InvalidParameterException {
		return new SqlQueryConditionOnCombo(_conditionOperator, _fieldName, _fieldLabel, _comboData);
	}

	/**
	 * Takes no label; an ISqlPreQuery is passed where the other methods take a label.
	 */
	public static SqlQueryCondition getNewSqlQueryConditionOnSubQueryValue(QueryConditionOperator _conditionOperator, String _fieldName, ISqlPreQuery _subQueryRunner)
			throws InvalidParameterException {
		return new SqlQueryConditionOnSubQueryValue(_conditionOperator, _fieldName, _subQueryRunner);
	}

	/**
	 * Needs only a full name; operator and label are left to the constructor.
	 */
	public static SqlQueryCondition getNewSqlQueryConditionOnOrderControl(String _omOrderFullName)
			throws InvalidParameterException {
		return new SqlQueryConditionOnOrderControl(_omOrderFullName);
	}

	/**
	 * A fixed string value takes the place of a label here.
	 */
	public static SqlQueryCondition getNewSqlQueryConditionOnStringValue(QueryConditionOperator _conditionOperator, String _fieldName, String _value)
			throws InvalidParameterException {
		return new SqlQueryConditionOnStringValue(_conditionOperator, _fieldName, _value);
	}

	/**
	 * Joins two existing conditions under one operator; conditions can nest, since either argument
	 * may itself come from this method.
	 */
	public static SqlQueryCondition getNewSqlQueryConditionOnCondition(QueryConditionOperator _conditionOperator, SqlQueryCondition _sqlQueryCondition1, SqlQueryCondition _sqlQueryCondition2)
			throws InvalidParameterException {
		return new SqlQueryConditionOnCondition(_conditionOperator, _sqlQueryCondition1, _sqlQueryCondition2);
	}

	/**
	 * Takes two field names and no value or label.
	 */
	public static SqlQueryCondition getNewSqlQueryConditionOnFields(QueryConditionOperator _conditionOperator, String _fieldName1, String _fieldName2)
			throws InvalidParameterException {
		return new SqlQueryConditionOnFields(_conditionOperator, _fieldName1, _fieldName2);
	}
}
