/*
 * Finds a data factory by naming convention from a DAO class name and calls its count, load and
 * record-test methods by reflection. Each call passes the fetch list, the SQL text of the
 * registered conditions and the sort clauses. Conditions, fetch fields and sorts build up through
 * the add methods, and every query reads them fresh. Search state can be captured as a
 * SqlQuerySavableBean and restored into the same set of conditions.
 */
package com.belrorex.main.sql;

import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.ReflectUtil;
import com.belrorex.utils.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Display;

public class SqlFactoryResolver {

	final static Logger logger = Logger.getLogger(SqlFactoryResolver.class);

	/****************************************************************************************************/
	/** Factory														*/
	
	private Method countMethod;
	private Method loadMethod;
	private Method isInterrestingMethod;
	private Object factoryInstance;

	/****************************************************************************************************/
	/** Gui parts														*/
	private String daoClassToQueryCanonicalName;

	private List<String> fieldsToFetch;
	private List<SqlQueryCondition> whereConditions;

	private HashMap<String, Boolean> fieldsToSort;
	private List<String> fieldsToSortOrder;

	private String daoName;
	private String daoShortName;
	public String getDaoShortName() { return daoShortName; }
	
	private String factoryName;
	private String countMethodName;
	private String loadMethodName;
	private String isInterrestingMethodName;

	/****************************************************************************************************/
	/** Constructor														*/

	public SqlFactoryResolver(String _daoClassToQueryCanonicalName) {

		// The stored class name goes through Convertion.daoClientToDao, but the method names below
		// are built from the raw argument.
		this.daoClassToQueryCanonicalName = Convertion.daoClientToDao(_daoClassToQueryCanonicalName);
		this.daoName = Convertion.daoName(daoClassToQueryCanonicalName);
		this.daoShortName = Convertion.daoShortName(daoClassToQueryCanonicalName);

		whereConditions = new ArrayList<SqlQueryCondition>();
		this.fieldsToFetch = new ArrayList<String>();
		fieldsToSort = new HashMap<String, Boolean>();
		fieldsToSortOrder = new ArrayList<String>();

		// Takes the last dotted segment and removes every "Client": a.b.OrderClient gives Order,
		// so the three names become countDaoQueryOrder, loadDaoQueryOrder and
		// isRecordDaoQueryableOrder.
		String[] nameParts = _daoClassToQueryCanonicalName.split("\\.");
		String daoClassName = nameParts[nameParts.length-1].replace("Client", "");

		this.factoryName = "com.belrorex.data.factory." + Convertion.UpperCaseFirstChar(ReflectUtil.getBelrorexSubPackageName(daoClassName)) + "Factory";
		this.countMethodName = "countDaoQuery" + daoClassName;
		this.loadMethodName = "loadDaoQuery" + daoClassName;
		this.isInterrestingMethodName = "isRecordDaoQueryable" + daoClassName;

		// These lists must match the factory signatures exactly, since getMethod does no widening;
		// the load method takes primitive int paging values, hence Integer.TYPE.
		Class<?>[] countParamTypes = {String.class, List.class, List.class, List.class};
		Class<?>[] loadParamTypes = {String.class, List.class, List.class, List.class, Integer.TYPE, Integer.TYPE, ClientTag.class};
		Class<?>[] isInterrestingParamTypes = {String.class, String.class, List.class, List.class};

		try {
			Class<?> factoryClass = Class.forName(factoryName);
			countMethod = factoryClass.getMethod(countMethodName, countParamTypes);
			loadMethod = factoryClass.getMethod(loadMethodName, loadParamTypes);
			isInterrestingMethod = factoryClass.getMethod(isInterrestingMethodName, isInterrestingParamTypes);
			Method factoryGetInstance = factoryClass.getMethod("getInstance");
			factoryInstance = factoryGetInstance.invoke(factoryClass);
		} catch (Exception e) {
			logger.error(this.toString(),e);
		}

		logger.debug(toString());
	}
	
	public String getDaoName() {
		return daoName;
	}

	public String getDaoClassToQueryCanonicalName() {
		return daoClassToQueryCanonicalName;
	}

	private List<String> getWhereConditions() {
		final List<String> wheres = new ArrayList<String>();

		// Conditions read their SWT controls, so the loop runs on the display thread through
		// syncExec and blocks the caller until it is done. Conditions that return null SQL are
		// left out, so an empty form yields an empty list.
		Display.getDefault().syncExec(new Runnable() {
			@Override
			public void run() {
				for (SqlQueryCondition where : whereConditions) {
					String condition = where.getSqlCondition();
					if (condition != null) {
						wheres.add(condition);
					}
				}
			}
		});
		return wheres;
	}

	private List<String> getSorts() {
		final List<String> sorts = new ArrayList<String>();

		// Sorts follow first-insertion order from fieldsToSortOrder, and each entry's direction
		// and field are stacked with StringUtil.stackFields.
		for (String sort : fieldsToSortOrder) {
			// Replace the "docRef" bean name by the dao field name
			String sortfield = sort;
			if (sort.contains("docRef"))
				sortfield = sort.replace("docRef", "firstOrderId");
			// Direction is looked up under the original key, not the replaced name.
			Boolean asc = fieldsToSort.get(sort);
			sorts.add(StringUtil.stackFields(new ArrayList<String>(Arrays.asList("OPERATOR", "FIELD")), new ArrayList<String>(Arrays.asList(asc ? "asc" : "desc", sortfield))));
		}
		return sorts;
	}

	/****************************************************************************************************/
	/** Util															*/

	public int getTotalRecords() {

		int records = 0;

		try {
			Object[] params = {daoClassToQueryCanonicalName, fieldsToFetch, getWhereConditions(), getSorts()};
			// Conditions and sorts are rebuilt on each call, so the count reflects the form as it
			// is now; the factory's result is unboxed from Integer.
			records = (Integer)countMethod.invoke(factoryInstance, params);

		} catch (Exception e) {
			logger.error(this.toString(),e);
		}

		return records;
	}

	public boolean isInterresting(final IClient _daoClient) {

		try {
			Object[] params = {_daoClient.getKey(), daoClassToQueryCanonicalName, fieldsToFetch, getWhereConditions()};
			return (Boolean)isInterrestingMethod.invoke(factoryInstance, params);

		} catch (SWTException swte) {
		} catch (Exception e) {
			logger.error(this.toString(),e);
		}
		return false;
	}

	/**
	 * Pages with firstRecord and numRecords, which are passed as the factory's int parameters; a
	 * failure returns an empty list rather than null.
	 */
	public List<Object> getRecords(int firstRecord, int numRecords, ClientTag _clientTag) {

		List<Object> results = null;

		try {
			Object[] params = {daoClassToQueryCanonicalName, fieldsToFetch, getWhereConditions(), getSorts(), firstRecord, numRecords, _clientTag};
			results = (List<Object>)loadMethod.invoke(factoryInstance, params);
		} catch (Exception e) {
			logger.error(this.toString(),e);
			results = new ArrayList<Object>();
		}
		return results;
	}

	/****************************************************************************************************/
	/** Accessors														*/

	public void addFilter(SqlQueryCondition condition) {
		whereConditions.add(condition);
	}

	public void addFetchObject(String _daoCanonicalFieldName) {
		// Null and duplicate names are ignored, so each fetch field appears once, in first-added
		// order.
		if ((_daoCanonicalFieldName != null) && (!fieldsToFetch.contains(_daoCanonicalFieldName))) {
			fieldsToFetch.add(_daoCanonicalFieldName);
		}
	}

	public void addSortField(String _daoCanonicalFieldName, boolean _asc) {
		// Calling this again for a field changes its direction but keeps its original place in the
		// sort order.
		fieldsToSort.put(_daoCanonicalFieldName, _asc);
		if (!fieldsToSortOrder.contains(_daoCanonicalFieldName))
			fieldsToSortOrder.add(_daoCanonicalFieldName);
	}
	
	public void removeAllSorts() {
		// Both collections are replaced, which leaves no sort until addSortField or setSqlSavable
		// runs.
		fieldsToSort = new HashMap<String, Boolean>();
		fieldsToSortOrder = new ArrayList<String>();
	}

	public void clearWhereConditionControls() {
		for (SqlQueryCondition condition : whereConditions) {
			condition.clearControl();
		}
	}
	
	public Object getSqlSavable() {
		// Sort state is copied so later edits leave the snapshot unchanged. Condition values are
		// keyed by field name and nulls are skipped, so two conditions on the same field keep only
		// the later value.
		SqlQuerySavableBean saved = new SqlQuerySavableBean();
		saved.setFieldsToSort(new HashMap<String, Boolean>(fieldsToSort));
		saved.setFieldsToSortOrder(new ArrayList<String>(fieldsToSortOrder));
		HashMap<String, Object> conditionValues = new HashMap<String, Object>();
		for (SqlQueryCondition condition : whereConditions) {
			if (condition.getControlValue() == null) {
				continue;
			}
			conditionValues.put(condition.getFieldName(), condition.getControlValue());
		}
		saved.setConditionValues(conditionValues);
		
		return saved;
	}
	
	public void setSqlSavable(Object savedRequest) {
		// Expects a bean produced by getSqlSavable; controls and sorts are cleared first, so
		// anything else fails the cast after the form has already been emptied.
		clearWhereConditionControls();
		removeAllSorts(); 
		SqlQuerySavableBean saved = (SqlQuerySavableBean)savedRequest;
		for (String sorted : saved.getFieldsToSort().keySet()) {
			fieldsToSort.put(sorted, saved.getFieldsToSort().get(sorted));
		}
		// The saved order list is copied, so later addSortField calls leave that saved bean's list
		// as it was.
		fieldsToSortOrder = new ArrayList<String>(saved.getFieldsToSortOrder());
		// Only conditions whose field name has a non-null saved value are set; the others stay
		// cleared.
		for (SqlQueryCondition condition : whereConditions) {
			Object value = saved.getConditionValues().get(condition.getFieldName());
			if (value != null) {
				condition.setControlValue(value);
			}
		}
	}
	
	/****************************************************************************************************/
	/** override														*/

	public String toString() {
		// Lists the resolved names and current query parts; building it calls getWhereConditions,
		// which waits on the display thread.
		String outString = "\n";
		outString += "Factory     : " + factoryName + "\n";
		outString += "Count       : " + countMethodName + "\n";
		outString += "Load        : " + loadMethodName + "\n";
		outString += "Interresting: " + isInterrestingMethodName + "\n";
		outString += "Class       : " + daoClassToQueryCanonicalName + "\n";
		outString += "Fetch       : " + StringUtil.stackValues(fieldsToFetch) + "\n";
		outString += "Where       : " + StringUtil.stackValues(getWhereConditions()) + "\n";
		outString += "OrderBy     : " + StringUtil.stackValues(getSorts()) + "\n";
		return outString;
	}

}
