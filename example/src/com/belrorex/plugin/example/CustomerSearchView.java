/*
 * Plugs a single customer account searcher into the generic SQL search view. CustomerSearcher
 * names the client class to query, the two text criteria of the search form and the result
 * columns, read from CustAccountClient by property name, including a dotted path through the
 * current owner. Results sort on the Name column by default.
 */
package com.belrorex.plugin.example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.main.action.BelrorexAllowedAction;
import com.belrorex.main.sql.ISqlSearcher;
import com.belrorex.main.sql.SqlQueryCondition;
import com.belrorex.main.sql.SqlQueryConditionOnTextControl;
import com.belrorex.main.sql.SqlSearcherGenerikView;
import com.belrorex.main.treetools.TreeColumnDefinitionBean;

/**
 * The example's search view: one searcher over the customer accounts.
 */
public class CustomerSearchView extends SqlSearcherGenerikView {
	public static final String ID = CustomerSearchView.class.getCanonicalName();

	@Override
	protected List<ISqlSearcher> getSearchers() {
		// A new list is built on each call.
		List<ISqlSearcher> searchers = new ArrayList<ISqlSearcher>();
		searchers.add(new CustomerSearcher());
		return searchers;
	}

	/** Customer accounts by name (% as a wild card) and SIRET. */
	public static class CustomerSearcher implements ISqlSearcher {
		public String getTitle() {
			return "Customer";
		}

		public String getSearcherId() {
			// This id differs from the view's ID: it identifies the searcher, not the view.
			return CustomerSearcher.class.getCanonicalName();
		}

		public boolean isRestricted() {
			return false;
		}

		public int getSearchFieldsPerLine() {
			// One criterion per line, so Name and SIRET are stacked.
			return 1;
		}

		public String getDaoClassToQueryCanonicalName() {
			return CustAccountClient.class.getCanonicalName();
		}

		public List<SqlQueryCondition> getQueryConditions(boolean _forGui) {
			List<SqlQueryCondition> conditions = new ArrayList<SqlQueryCondition>();
			// Both criteria use the EQ operator.
			conditions.add(new SqlQueryConditionOnTextControl(QueryConditionOperator.EQ, "name", "Name"));
			conditions.add(new SqlQueryConditionOnTextControl(QueryConditionOperator.EQ, "siret", "SIRET"));
			return conditions;
		}

		public List<TreeColumnDefinitionBean> getTreeColumnDefinitionBeans() {
			List<TreeColumnDefinitionBean> columns = new ArrayList<TreeColumnDefinitionBean>();
			// Columns are indexed from 0 in the order added: AccountId is 0, Name is 1.
			columns.add(new TreeColumnDefinitionBean(null, CustAccountClient.class, 0, "AccountId", "Id", 50, null, null, null));
			columns.add(new TreeColumnDefinitionBean(null, CustAccountClient.class, 0, "Name", "Name", 200, null, null, null));
			columns.add(new TreeColumnDefinitionBean(null, CustAccountClient.class, 0, "CurrentOwner.LastName", "Owner", 100, null, null, null));
			columns.add(new TreeColumnDefinitionBean(null, CustAccountClient.class, 0, "CreatedDate", "Created", -1, null, null, null));
			return columns;
		}

		public List<BelrorexAllowedAction> getGenerikActions() {
			// Null rather than an empty list.
			return null;
		}

		public List<String> getMoreFetchs() {
			return null;
		}

		public List<Integer> getDefaultSortedColumns() {
			// Index 1 is the Name column above; wrapping Arrays.asList in an ArrayList gives
			// callers a resizable list.
			return new ArrayList<Integer>(Arrays.asList(Integer.valueOf(1)));
		}
	}
}
