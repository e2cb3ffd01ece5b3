/*
 * Contract a search definition implements: title, id and restriction flag, fields per line, the
 * DAO class to query, its conditions, tree columns, actions, extra fetches and default sort
 * columns.
 */
package com.belrorex.main.sql;

import com.belrorex.main.action.BelrorexAllowedAction;
import com.belrorex.main.treetools.TreeColumnDefinitionBean;

import java.util.List;

public interface ISqlSearcher {
	public String getTitle();
	public String getSearcherId();
	public boolean isRestricted();
	public int getSearchFieldsPerLine();
	
	public String getDaoClassToQueryCanonicalName();
	/**
	 * The forGui flag lets an implementation return a different list when the conditions are built
	 * for the screen.
	 */
	public List<SqlQueryCondition> getQueryConditions(final boolean forGui);
	public List<TreeColumnDefinitionBean> getTreeColumnDefinitionBeans();
	public List<BelrorexAllowedAction> getGenerikActions();
	public List<String> getMoreFetchs();
	public List<Integer> getDefaultSortedColumns();

}
