/*
 * JavaBean holding a saved search's condition values by key, a sort flag per field and the field
 * sort order. Its getter and setter pairs are what XMLEncoder writes and XMLDecoder restores, and
 * the load check accepts its class.
 */
package com.belrorex.main.sql;

import java.util.HashMap;
import java.util.List;

public class SqlQuerySavableBean
{
	private HashMap<String, Object> conditionValues;
	private HashMap<String, Boolean> fieldsToSort;
	private List<String> fieldsToSortOrder;

	public HashMap<String, Object> getConditionValues()
	{
		return conditionValues;
	}

	public void setConditionValues(HashMap<String, Object> conditionValues)
	{
		this.conditionValues = conditionValues;
	}

	public HashMap<String, Boolean> getFieldsToSort()
	{
		return fieldsToSort;
	}

	public void setFieldsToSort(HashMap<String, Boolean> fieldsToSort)
	{
		this.fieldsToSort = fieldsToSort;
	}

	public List<String> getFieldsToSortOrder()
	{
		return fieldsToSortOrder;
	}

	public void setFieldsToSortOrder(List<String> fieldsToSortOrder)
	{
		this.fieldsToSortOrder = fieldsToSortOrder;
	}
}
