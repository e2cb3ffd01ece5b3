package com.belrorex.data.factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.data.cat.CatBasicTreeClient;
import com.belrorex.data.cat.CatComboValueClient;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.cat.CatManufacturerSupplierClient;
import com.belrorex.data.cat.CatPreferedSupplierStrategyClient;
import com.belrorex.data.cat.CatPricingRuleClient;
import com.belrorex.data.cat.CatPricingRuleTypeClient;
import com.belrorex.data.cat.CatProductClient;
import com.belrorex.data.cat.CatProductLocalClient;
import com.belrorex.data.cat.CatProductRelationClient;
import com.belrorex.data.cat.CatProductRelationContainClient;
import com.belrorex.data.cat.CatSearchComboClient;
import com.belrorex.data.cat.CatSearchRuleClient;
import com.belrorex.data.cat.CatSearchSpecClient;
import com.belrorex.data.cat.CatSpecClient;
import com.belrorex.data.cat.CatSpecValueClient;
import com.belrorex.data.cat.CatStockClient;
import com.belrorex.data.cat.CatSupplierCategoryClient;
import com.belrorex.data.cat.CatSupplierClient;
import com.belrorex.data.cat.CatTreeMapClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.Separator;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.metier.MetierRef;
import com.belrorex.service.metier.exception.PricingRuleException_Exception;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

/**
 * The catalogue: products and their local (sold) form, categories (basic tree, application
 * trees and their maps), specs and search rules, manufacturers, suppliers, stocks and pricing
 * rules; the product searches and the shop prices computed from these records.
 */
public class CatFactory extends FactoryAbstract {

	private static final Logger logger = Logger.getLogger(CatFactory.class);

	/** The default manufacturer (sorted first in the lists). */
	private static final long DEFAULT_MANUFACTURER_ID = 1;
	/** The root of the basic tree; its children are the lines of business. */
	private static final long DEFAULT_BASIC_TREE_ID = 1;
	/** The supplier of the catalogue's contents (Cnet). */
	private static final long CNET_SUPPLIER_ID = 3;
	/** Guard against a loop in the parents of a basic tree node. */
	private static final int MAX_TREE_DEPTH = 32;

	private static final String VS = Separator.BETWEEN_VALUES.getSepName();

	/** Parts of a product query (see ProductHQLRequest). */
	private static final Pattern SELECT = Pattern.compile("select (\\w+) from (\\w+) \\1(?: join \\1\\.(\\w+) (\\w+))?");
	private static final Pattern SUB_QUERY = Pattern.compile("(\\S+) in \\(select (\\w+)\\.(\\S+) from (\\w+) \\2 where (.+)\\)");
	private static final Pattern COMPARISON = Pattern.compile("(?:lower\\((\\S+)\\)|(\\S+)) (=|>=|<=|>|<|like) (.+)");
	private static final Pattern ORDER = Pattern.compile("order by (\\S+)(?: (asc|desc))?");

	private static CatFactory instance;

	private CatFactory() {
	}

	public static synchronized CatFactory getInstance() {
		if (instance == null) {
			instance = new CatFactory();
		}
		return instance;
	}

	// ---------------------------------------------------------------- loads by key

	public CatAppTreeClient loadCatAppTree(long _appTreeId, ClientTag _tag) {
		return load(CatAppTreeClient.class, String.valueOf(_appTreeId), _tag);
	}

	public CatBasicTreeClient loadCatBasicTree(long _basicTreeId, ClientTag _tag) {
		return load(CatBasicTreeClient.class, String.valueOf(_basicTreeId), _tag);
	}

	public CatComboValueClient loadCatComboValue(long _comboValueId, ClientTag _tag) {
		return load(CatComboValueClient.class, String.valueOf(_comboValueId), _tag);
	}

	public CatManufacturerClient loadCatManufacturer(long _manufacturerId, ClientTag _tag) {
		return load(CatManufacturerClient.class, String.valueOf(_manufacturerId), _tag);
	}

	public CatManufacturerSupplierClient loadCatManufacturerSupplier(long _manufacturerSupplierId, ClientTag _tag) {
		return load(CatManufacturerSupplierClient.class, String.valueOf(_manufacturerSupplierId), _tag);
	}

	public CatPricingRuleClient loadCatPricingRule(long _pricingRuleId, ClientTag _tag) {
		return load(CatPricingRuleClient.class, String.valueOf(_pricingRuleId), _tag);
	}

	public CatProductClient loadCatProduct(long _productId, ClientTag _tag) {
		return load(CatProductClient.class, String.valueOf(_productId), _tag);
	}

	public CatProductLocalClient loadCatProductLocal(long _productLocalId, ClientTag _tag) {
		return load(CatProductLocalClient.class, String.valueOf(_productLocalId), _tag);
	}

	public CatProductRelationClient loadCatProductRelation(long _productRelationId, ClientTag _tag) {
		return load(CatProductRelationClient.class, String.valueOf(_productRelationId), _tag);
	}

	public CatProductRelationContainClient loadCatProductRelationContain(long _productRelationId, long _productId, ClientTag _tag) {
		return load(CatProductRelationContainClient.class, _productRelationId + VS + _productId, _tag);
	}

	public CatSearchComboClient loadCatSearchCombo(long _searchRuleId, long _specId, long _comboValueId, ClientTag _tag) {
		return load(CatSearchComboClient.class, _searchRuleId + VS + _specId + VS + _comboValueId, _tag);
	}

	public CatSearchRuleClient loadCatSearchRule(long _searchRuleId, ClientTag _tag) {
		return load(CatSearchRuleClient.class, String.valueOf(_searchRuleId), _tag);
	}

	public CatSearchSpecClient loadCatSearchSpec(long _searchRuleId, long _specId, ClientTag _tag) {
		return load(CatSearchSpecClient.class, _searchRuleId + VS + _specId, _tag);
	}

	public CatSpecClient loadCatSpec(long _specId, ClientTag _tag) {
		return load(CatSpecClient.class, String.valueOf(_specId), _tag);
	}

	public CatSpecValueClient loadCatSpecValue(long _specValueId, ClientTag _tag) {
		return load(CatSpecValueClient.class, String.valueOf(_specValueId), _tag);
	}

	public CatStockClient loadCatStock(long _stockId, ClientTag _tag) {
		return load(CatStockClient.class, String.valueOf(_stockId), _tag);
	}

	public CatSupplierClient loadCatSupplier(long _supplierId, ClientTag _tag) {
		return load(CatSupplierClient.class, String.valueOf(_supplierId), _tag);
	}

	public CatSupplierCategoryClient loadCatSupplierCategory(long _supplierCategoryId, ClientTag _tag) {
		return load(CatSupplierCategoryClient.class, String.valueOf(_supplierCategoryId), _tag);
	}

	public CatTreeMapClient loadCatTreeMap(long _appTreeId, long _basicTreeId, ClientTag _tag) {
		return load(CatTreeMapClient.class, _appTreeId + VS + _basicTreeId, _tag);
	}

	// ---------------------------------------------------------------- well-known records

	/** The default manufacturer, under the generic tag. */
	public CatManufacturerClient getDefaulManufacturer() {
		return loadCatManufacturer(DEFAULT_MANUFACTURER_ID, ClientPoolTagger.getInstance().getGenericTag());
	}

	/** The root of the basic tree, under the generic tag. */
	public CatBasicTreeClient getDefaultBasicTree() {
		return loadCatBasicTree(DEFAULT_BASIC_TREE_ID, ClientPoolTagger.getInstance().getGenericTag());
	}

	/** The supplier of the catalogue's contents (Cnet), under the generic tag. */
	public CatSupplierClient getCnetSupplier() {
		return loadCatSupplier(CNET_SUPPLIER_ID, ClientPoolTagger.getInstance().getGenericTag());
	}

	// ---------------------------------------------------------------- lists

	public List<CatPreferedSupplierStrategyClient> loadAllCatPreferedSupplierStrategy(ClientTag _tag) {
		return query(CatPreferedSupplierStrategyClient.class, new ArrayList<String>(), sorts("asc", "name"), 0, 0, _tag);
	}

	public List<CatPricingRuleTypeClient> loadAllCatPricingRuleType(ClientTag _tag) {
		return query(CatPricingRuleTypeClient.class, new ArrayList<String>(), sorts("asc", "name"), 0, 0, _tag);
	}

	/** The lines of business: the children of the basic tree's root. */
	public List<CatBasicTreeClient> loadLobs(ClientTag _tag) {
		List<String> wheres = new ArrayList<String>();
		wheres.add(where("EQ", "parentTreeId", String.valueOf(DEFAULT_BASIC_TREE_ID)));
		return query(CatBasicTreeClient.class, wheres, sorts("asc", "name"), 0, 0, _tag);
	}

	/** The root of the online application tree (level 0, online), null when there is none. */
	public CatAppTreeClient loadOnlineAppTreeRootNode(ClientTag _tag) {
		List<String> wheres = new ArrayList<String>();
		wheres.add(where("EQ", "level", "0"));
		wheres.add(where("EQ", "isOnline", "true"));
		List<CatAppTreeClient> roots = query(CatAppTreeClient.class, wheres, sorts("asc", "orderNumber"), 0, 1, _tag);
		return roots.isEmpty() ? null : roots.get(0);
	}

	/**
	 * The search rule of an application tree node.
	 *
	 * @throws RecordNotFoundException_Exception when the node or its rule does not exist
	 */
	public CatSearchRuleClient fetchCatSearchRule4AppTree(long _appTreeId, ClientTag _tag) {
		Object rule = find(CatAppTreeClient.class, String.valueOf(_appTreeId)).get("catSearchRule");
		if (!(rule instanceof MetierRef)) {
			throw new RecordNotFoundException_Exception("No search rule for application tree node " + _appTreeId);
		}
		return load(CatSearchRuleClient.class, ((MetierRef) rule).getKey(), _tag);
	}

	/** The local product of a catalogue product, null when it is not sold. */
	public CatProductLocalClient getCatProductLocal(long _productId, ClientTag _tag) {
		List<CatProductLocalClient> locals = list(CatProductLocalClient.class, _tag, "catProduct", Long.valueOf(_productId));
		return locals.isEmpty() ? null : locals.get(0);
	}

	/**
	 * The stocks of the catalogue product of a local product.
	 *
	 * @throws RecordNotFoundException_Exception when the local product does not exist
	 */
	public List<CatStockClient> loadCatStocks(long _productLocalId, ClientTag _tag) {
		String productKey = refKey(find(CatProductLocalClient.class, String.valueOf(_productLocalId)).get("catProduct"));
		if (productKey == null) {
			return new ArrayList<CatStockClient>();
		}
		return list(CatStockClient.class, _tag, "catProduct", productKey);
	}

	// ---------------------------------------------------------------- pricing

	/**
	 * The pricing rule of a product in a shop: among the rules of the product's basic tree node or
	 * of its ancestors, for its manufacturer or any, for the shop or any, the one of the nearest
	 * node, then one of its manufacturer, then one of the shop, then a main rule.
	 *
	 * @throws RecordNotFoundException_Exception when the product does not exist
	 * @throws PricingRuleException_Exception when no rule applies
	 */
	public CatPricingRuleClient choosePricingRule(long _shopAccountId, long _productId, ClientTag _tag) {
		MetierRecord product = find(CatProductClient.class, String.valueOf(_productId));
		return wrap(CatPricingRuleClient.class, chooseRule(_shopAccountId, product), _tag);
	}

	/**
	 * The sell price of a product in a shop: its best buying price (of the stocks with available
	 * quantity, else of all its stocks) plus the margin rate (percent) of its pricing rule,
	 * rounded to the cent.
	 *
	 * @throws RecordNotFoundException_Exception when the product does not exist
	 * @throws PricingRuleException_Exception when no rule applies or no buying price is known
	 */
	public float getCatProductPrice(long _shopAccountId, long _productId) {
		MetierRecord product = find(CatProductClient.class, String.valueOf(_productId));
		MetierRecord rule = chooseRule(_shopAccountId, product);
		double cost = bestBuyPrice(_productId);
		Object rate = rule.get("marginRate");
		double margin = rate instanceof Number ? ((Number) rate).doubleValue() : 0;
		double price = Math.round(cost * (100 + margin)) / 100.0;
		logger.debug("Price of product " + _productId + " in shop " + _shopAccountId + ": " + cost + " + " + margin + "% = " + price);
		return (float) price;
	}

	private MetierRecord chooseRule(long _shopAccountId, MetierRecord _product) {
		List<String> lineage = basicTreeLineage(refKey(_product.get("catBasicTree")));
		String manufacturer = refKey(_product.get("catManufacturer"));
		String shop = String.valueOf(_shopAccountId);
		MetierRecord best = null;
		int[] bestScore = null;
		for (MetierRecord rule : records(daoOf(CatPricingRuleClient.class), new ArrayList<String>(), new ArrayList<String>())) {
			int depth = lineage.indexOf(refKey(rule.get("catBasicTree")));
			String ruleManufacturer = refKey(rule.get("catManufacturer"));
			String ruleShop = refKey(rule.get("siteShopAccount"));
			if (depth < 0 || (ruleManufacturer != null && !ruleManufacturer.equals(manufacturer))
					|| (ruleShop != null && !ruleShop.equals(shop))) {
				continue;
			}
			int[] score = { depth, ruleManufacturer == null ? 1 : 0, ruleShop == null ? 1 : 0,
					Boolean.TRUE.equals(rule.get("mainRule")) ? 0 : 1 };
			if (best == null || compareScores(score, bestScore) < 0) {
				best = rule;
				bestScore = score;
			}
		}
		if (best == null) {
			throw new PricingRuleException_Exception("No pricing rule for product " + _product.getKeyValue() + " in shop " + shop);
		}
		return best;
	}

	private static int compareScores(int[] _a, int[] _b) {
		for (int i = 0; i < _a.length; i++) {
			if (_a[i] != _b[i]) {
				return _a[i] < _b[i] ? -1 : 1;
			}
		}
		return 0;
	}

	/** A basic tree node's key and its ancestors' keys, nearest first. */
	private List<String> basicTreeLineage(String _basicTreeKey) {
		List<String> lineage = new ArrayList<String>();
		String key = _basicTreeKey;
		while (key != null && !lineage.contains(key) && lineage.size() < MAX_TREE_DEPTH) {
			lineage.add(key);
			Object parent = find(CatBasicTreeClient.class, key).get("parentTreeId");
			key = parent == null || String.valueOf(parent).equals("0") ? null : String.valueOf(parent);
		}
		return lineage;
	}

	private double bestBuyPrice(long _productId) {
		List<String> wheres = new ArrayList<String>();
		wheres.add(where("EQ", "catProduct", String.valueOf(_productId)));
		Double best = null;
		Double bestAvailable = null;
		for (MetierRecord stock : records(daoOf(CatStockClient.class), wheres, new ArrayList<String>())) {
			if (!(stock.get("buyPrice") instanceof Number)) {
				continue;
			}
			double price = ((Number) stock.get("buyPrice")).doubleValue();
			best = best == null ? price : Math.min(best.doubleValue(), price);
			Object quantity = stock.get("quantityAvail");
			if (quantity instanceof Number && ((Number) quantity).doubleValue() > 0) {
				bestAvailable = bestAvailable == null ? price : Math.min(bestAvailable.doubleValue(), price);
			}
		}
		if (best == null) {
			throw new PricingRuleException_Exception("No buying price for product " + _productId);
		}
		return bestAvailable != null ? bestAvailable.doubleValue() : best.doubleValue();
	}

	// ---------------------------------------------------------------- catalogue product search

	/**
	 * The count of catalogue products matching the criteria of loadCatProductSearch.
	 */
	public Integer countCatProductSearch(String _manufacturerRef, String _name, long _manufacturerId, String _supplierRef,
			int _productNameSize, String _createdSince, boolean _stockOnly) {
		return Integer.valueOf(searchCatProducts(_manufacturerRef, _name, _manufacturerId, _supplierRef, _productNameSize, _createdSince,
				_stockOnly).size());
	}

	/**
	 * The catalogue products matching every given criterion, by name.
	 *
	 * @param _manufacturerRef text in the manufacturer reference ("" or null: any)
	 * @param _name text in the name ("" or null: any)
	 * @param _manufacturerId the manufacturer, 0 for any
	 * @param _supplierRef text in the reference of one of its stocks ("" or null: any)
	 * @param _productNameSize the shortest name length
	 * @param _createdSince first creation day, as xsd:dateTime text (DateServiceUtil.date2Xml); null for any
	 * @param _stockOnly only products with an available quantity in one of their stocks
	 */
	public List<CatProductClient> loadCatProductSearch(String _manufacturerRef, String _name, long _manufacturerId, String _supplierRef,
			int _productNameSize, String _createdSince, boolean _stockOnly, ClientTag _tag) {
		return wrap(CatProductClient.class, searchCatProducts(_manufacturerRef, _name, _manufacturerId, _supplierRef, _productNameSize,
				_createdSince, _stockOnly), _tag);
	}

	/**
	 * One page of loadCatProductSearch: from _first, at most _count products (0: all).
	 */
	public List<CatProductClient> loadCatProductSearchPage(String _manufacturerRef, String _name, long _manufacturerId, String _supplierRef,
			int _productNameSize, String _createdSince, boolean _stockOnly, int _first, int _count, ClientTag _tag) {
		List<MetierRecord> found = searchCatProducts(_manufacturerRef, _name, _manufacturerId, _supplierRef, _productNameSize,
				_createdSince, _stockOnly);
		List<MetierRecord> page = new ArrayList<MetierRecord>();
		for (int i = Math.max(_first, 0); i < found.size() && (_count <= 0 || page.size() < _count); i++) {
			page.add(found.get(i));
		}
		return wrap(CatProductClient.class, page, _tag);
	}

	private List<MetierRecord> searchCatProducts(String _manufacturerRef, String _name, long _manufacturerId, String _supplierRef,
			int _productNameSize, String _createdSince, boolean _stockOnly) {
		List<String> wheres = new ArrayList<String>();
		if (hasText(_manufacturerRef)) {
			wheres.add(where("EQ", "manufacturerRef", "%" + _manufacturerRef.trim() + "%"));
		}
		if (hasText(_name)) {
			wheres.add(where("EQ", "name", "%" + _name.trim() + "%"));
		}
		if (_manufacturerId > 0) {
			wheres.add(where("EQ", "catManufacturer", String.valueOf(_manufacturerId)));
		}
		String since = xmlDay(_createdSince);
		if (since != null) {
			wheres.add(where("GE", "creationDate", since));
		}
		if (hasText(_supplierRef) || _stockOnly) {
			List<String> stockWheres = new ArrayList<String>();
			if (hasText(_supplierRef)) {
				stockWheres.add(where("EQ", "supplierRef", "%" + _supplierRef.trim() + "%"));
			}
			Set<String> productKeys = new LinkedHashSet<String>();
			for (MetierRecord stock : records(daoOf(CatStockClient.class), stockWheres, new ArrayList<String>())) {
				Object quantity = stock.get("quantityAvail");
				if (!_stockOnly || (quantity instanceof Number && ((Number) quantity).doubleValue() > 0)) {
					productKeys.add(refKey(stock.get("catProduct")));
				}
			}
			productKeys.remove(null);
			if (productKeys.isEmpty()) {
				return new ArrayList<MetierRecord>();
			}
			wheres.add(where("IN", "productId", join(productKeys)));
		}
		List<MetierRecord> found = new ArrayList<MetierRecord>();
		for (MetierRecord product : records(daoOf(CatProductClient.class), wheres, sorts("asc", "name"))) {
			Object name = product.get("name");
			if (_productNameSize <= 0 || (name != null && name.toString().length() >= _productNameSize)) {
				found.add(product);
			}
		}
		logger.debug("Catalogue search: " + found.size() + " products for " + wheres);
		return found;
	}

	/** The day (yyyy-MM-dd) of an xsd:dateTime text, null for none. */
	private static String xmlDay(String _date) {
		return _date == null || _date.length() < 10 ? null : _date.substring(0, 10);
	}

	// ---------------------------------------------------------------- web shop product search

	/**
	 * Runs a product query built by ProductHQLRequest: the local products matching it, in its order.
	 *
	 * @throws IllegalArgumentException for a query of another form
	 */
	public List<CatProductLocalClient> searchProducts(String _hql, ClientTag _tag) {
		List<CatProductLocalClient> none = new ArrayList<CatProductLocalClient>();
		if (_hql == null) {
			return none;
		}
		String[] lines = _hql.trim().split("\\s*\n\\s*");
		Matcher select = SELECT.matcher(lines[0]);
		if (!select.matches() || !select.group(2).equals(daoOf(CatProductLocalClient.class))) {
			throw new IllegalArgumentException("Not a product query: " + lines[0]);
		}
		Map<String, String> aliases = new HashMap<String, String>();
		aliases.put(select.group(1), "");
		if (select.group(3) != null) {
			aliases.put(select.group(4), select.group(3) + ".");
		}
		Query query = new Query(select.group(2));
		for (int i = 1; i < lines.length; i++) {
			String line = lines[i];
			Matcher order = ORDER.matcher(line);
			if (order.matches()) {
				query.sorts.addAll(sorts("desc".equals(order.group(2)) ? "desc" : "asc", path(order.group(1), aliases)));
			} else if (line.startsWith("where ") || line.startsWith("and ")) {
				if (!addCondition(query, line.substring(line.indexOf(' ') + 1), aliases)) {
					logger.debug("Product search: nothing matches " + line);
					return none;
				}
			} else {
				throw new IllegalArgumentException("Unknown line of a product query: " + line);
			}
		}
		List<MetierRecord> found = query.run();
		logger.debug("Product search: " + found.size() + " products");
		return wrap(CatProductLocalClient.class, found, _tag);
	}

	/** Adds one condition of a product query; false when a sub-query finds nothing (no match). */
	private boolean addCondition(Query _query, String _condition, Map<String, String> _aliases) {
		Matcher sub = SUB_QUERY.matcher(_condition);
		if (sub.matches()) {
			Map<String, String> subAliases = new HashMap<String, String>();
			subAliases.put(sub.group(2), "");
			String selected = path(sub.group(2) + "." + sub.group(3), subAliases);
			Set<String> values = new LinkedHashSet<String>();
			for (String alternative : splitOutsideQuotes(sub.group(5), " or ")) {
				Query subQuery = new Query(sub.group(4));
				for (String comparison : splitOutsideQuotes(alternative, " and ")) {
					addComparison(subQuery, comparison, subAliases);
				}
				for (MetierRecord record : subQuery.run()) {
					values.add(selectValue(record, selected));
				}
			}
			values.remove(null);
			if (values.isEmpty()) {
				return false;
			}
			_query.wheres.add(where("IN", path(sub.group(1), _aliases), join(values)));
			return true;
		}
		addComparison(_query, _condition, _aliases);
		return true;
	}

	/** Adds "path op literal": =, like, >= and < go to the server, <= and > are checked here. */
	private void addComparison(Query _query, String _comparison, Map<String, String> _aliases) {
		Matcher comparison = COMPARISON.matcher(_comparison.trim());
		if (!comparison.matches()) {
			throw new IllegalArgumentException("Unknown condition of a product query: " + _comparison);
		}
		String field = path(comparison.group(1) != null ? comparison.group(1) : comparison.group(2), _aliases);
		String operator = comparison.group(3);
		String value = literal(comparison.group(4).trim());
		if (operator.equals("=") || operator.equals("like")) {
			_query.wheres.add(where("EQ", field, value));
		} else if (operator.equals(">=")) {
			_query.wheres.add(where("GE", field, value));
		} else if (operator.equals("<")) {
			_query.wheres.add(where("LT", field, value));
		} else if (field.indexOf('.') < 0) {
			_query.checks.add(new String[] { field, operator, value });
		} else {
			throw new IllegalArgumentException("Unsupported condition of a product query: " + _comparison);
		}
	}

	/** A query path with its alias replaced by the path it stands for. */
	private static String path(String _hqlPath, Map<String, String> _aliases) {
		int dot = _hqlPath.indexOf('.');
		String alias = dot < 0 ? _hqlPath : _hqlPath.substring(0, dot);
		if (dot < 0 || !_aliases.containsKey(alias)) {
			throw new IllegalArgumentException("Unknown path in a product query: " + _hqlPath);
		}
		return _aliases.get(alias) + _hqlPath.substring(dot + 1);
	}

	/** The value of a quoted ('' for ') or plain literal. */
	private static String literal(String _text) {
		if (_text.length() >= 2 && _text.startsWith("'") && _text.endsWith("'")) {
			return _text.substring(1, _text.length() - 1).replace("''", "'");
		}
		return _text;
	}

	/** A record's field, or the key of the record a field points at (ref.keyField). */
	private static String selectValue(MetierRecord _record, String _path) {
		String[] steps = _path.split("\\.");
		Object value = _record.get(steps[0]);
		if (steps.length == 2 && value instanceof MetierRef) {
			return ((MetierRef) value).getKey();
		} else if (steps.length > 1) {
			throw new IllegalArgumentException("Unsupported selected path in a product query: " + _path);
		}
		return value == null ? null : value.toString();
	}

	/** The parts of a text between the separators that are not inside '...' literals. */
	private static List<String> splitOutsideQuotes(String _text, String _separator) {
		List<String> parts = new ArrayList<String>();
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < _text.length(); i++) {
			if (_text.charAt(i) == '\'') {
				quoted = !quoted;
			} else if (!quoted && _text.startsWith(_separator, i)) {
				parts.add(_text.substring(start, i));
				start = i + _separator.length();
				i = start - 1;
			}
		}
		parts.add(_text.substring(start));
		return parts;
	}

	/** A query on one dao: server conditions and sorts, and the comparisons checked here. */
	private static class Query {
		private final String dao;
		private final List<String> wheres = new ArrayList<String>();
		private final List<String> sorts = new ArrayList<String>();
		private final List<String[]> checks = new ArrayList<String[]>();

		Query(String _dao) {
			dao = _dao;
		}

		List<MetierRecord> run() {
			List<MetierRecord> found = new ArrayList<MetierRecord>();
			for (MetierRecord record : records(dao, wheres, sorts)) {
				boolean ok = true;
				for (String[] check : checks) {
					ok = ok && check(record.get(check[0]), check[1], check[2]);
				}
				if (ok) {
					found.add(record);
				}
			}
			return found;
		}

		private static boolean check(Object _actual, String _operator, String _value) {
			if (_actual == null) {
				return false;
			}
			int result;
			try {
				result = _actual instanceof Number ? Double.compare(((Number) _actual).doubleValue(), Double.parseDouble(_value))
						: _actual.toString().compareToIgnoreCase(_value);
			} catch (NumberFormatException e) {
				return false;
			}
			return _operator.equals("<=") ? result <= 0 : result > 0;
		}
	}

	// ---------------------------------------------------------------- helpers

	private static String daoOf(Class<?> _clientClass) {
		return ClientAbstract.daoOf(_clientClass);
	}

	/** The raw records of a dao matching the where strings, sorted. */
	@SuppressWarnings("unchecked")
	private static List<MetierRecord> records(String _dao, List<String> _wheres, List<String> _sorts) {
		return (List<MetierRecord>) server().call("query", _dao, _wheres, _sorts, Integer.valueOf(0), Integer.valueOf(0));
	}

	/** One raw record by key; RecordNotFoundException_Exception when there is none. */
	private static MetierRecord find(Class<?> _clientClass, String _key) {
		return (MetierRecord) server().call("find", daoOf(_clientClass), _key);
	}

	/** The key a relation field points at, null when it is empty. */
	private static String refKey(Object _ref) {
		return _ref instanceof MetierRef ? ((MetierRef) _ref).getKey() : (_ref == null ? null : _ref.toString());
	}

	private static boolean hasText(String _text) {
		return _text != null && _text.trim().length() > 0;
	}

	private static String join(Set<String> _values) {
		StringBuilder joined = new StringBuilder();
		for (String value : _values) {
			if (joined.length() > 0) {
				joined.append(VS);
			}
			joined.append(value);
		}
		return joined.toString();
	}
}
