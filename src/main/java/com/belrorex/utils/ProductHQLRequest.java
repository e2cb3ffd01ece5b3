package com.belrorex.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the HQL query of a product search of the web shop (SearchProduct): the local products
 * (CatProductLocal pl, its catalogue product p) of an application tree node, filtered by name,
 * manufacturer, price, stock, shop flags and spec values. CatFactory.searchProducts runs it.
 * <p>
 * The query has one condition per line ("where ..." then "and ..."), each of the forms
 * {@code path op literal} (op: =, >=, <=, >, <, like; lower(path) for text),
 * {@code path in (select x.path from Dao x where cond [and cond] [or cond])}, and a last
 * "order by" line.
 */
public class ProductHQLRequest {

	/** Shortest text criterion accepted. */
	public static final int MIN_TEXT_LENGTH = 3;
	/** Levels of application tree nodes searched under a node that is not a last node. */
	private static final int SUB_TREE_DEPTH = 4;

	private final List<String> conditions = new ArrayList<String>();
	private final String order;
	private final boolean desc;
	/** Whether a condition narrows the search (flags alone do not). */
	private boolean usable = false;

	/**
	 * @param _name text in the product name ("" for any)
	 * @param _manufacturerRef text in the manufacturer reference ("" for any)
	 * @param _manufacturerId the manufacturer, 0 for any
	 * @param _appTreeId the application tree node whose products are searched, 0 for any
	 * @param _activeOnly only products the company still sells
	 * @param _stockOnly only products a supplier has in stock
	 * @param _promoOnly only products on promotion
	 * @param _pushOnly only products pushed on the shop's pages
	 * @param _minPrice lowest sell price, 0 for none
	 * @param _maxPrice highest sell price, 0 for none
	 * @param _order the catalogue product field to sort on (e.g. "name")
	 * @param _desc descending order
	 * @param _lastNode the node is a last node: only its own products; otherwise those of the
	 *            nodes below it too
	 * @param _onlineOnly only products shown on the web shop
	 * @throws IllegalArgumentException when a text criterion is shorter than MIN_TEXT_LENGTH
	 */
	public ProductHQLRequest(String _name, String _manufacturerRef, long _manufacturerId, long _appTreeId, boolean _activeOnly,
			boolean _stockOnly, boolean _promoOnly, boolean _pushOnly, int _minPrice, int _maxPrice, String _order, boolean _desc,
			boolean _lastNode, boolean _onlineOnly) {
		order = _order == null || !_order.matches("\\w+") ? "name" : _order;
		desc = _desc;
		if (_activeOnly) {
			conditions.add("pl.active = true");
		}
		if (_onlineOnly) {
			conditions.add("pl.online = true");
		}
		if (_appTreeId > 0) {
			StringBuilder maps = new StringBuilder("m.catAppTree.appTreeId = " + _appTreeId);
			String parent = "m.catAppTree";
			for (int level = 1; !_lastNode && level <= SUB_TREE_DEPTH; level++) {
				parent += ".catAppTreeParent";
				maps.append(" or " + parent + ".appTreeId = " + _appTreeId);
			}
			conditions.add("p.catBasicTree.basicTreeId in (select m.catBasicTree.basicTreeId from CatTreeMap m where " + maps + ")");
			usable = true;
		}
		if (checkText(_name)) {
			conditions.add("lower(p.name) like " + likeLiteral(_name));
		}
		if (checkText(_manufacturerRef)) {
			conditions.add("lower(p.manufacturerRef) like " + likeLiteral(_manufacturerRef));
		}
		if (_manufacturerId > 0) {
			conditions.add("p.catManufacturer.manufacturerId = " + _manufacturerId);
			usable = true;
		}
		if (_minPrice > 0) {
			conditions.add("pl.sellPrice >= " + _minPrice);
			usable = true;
		}
		if (_maxPrice > 0) {
			conditions.add("pl.sellPrice <= " + _maxPrice);
			usable = true;
		}
		if (_promoOnly) {
			conditions.add("pl.promo = true");
		}
		if (_pushOnly) {
			conditions.add("pl.push = true");
		}
		if (_stockOnly) {
			conditions.add("p.productId in (select s.catProduct.productId from CatStock s where s.quantityAvail > 0)");
		}
	}

	/** True for a text criterion to use; throws for one too short. */
	private boolean checkText(String _text) {
		if (_text == null || _text.trim().length() == 0) {
			return false;
		}
		if (_text.trim().length() < MIN_TEXT_LENGTH) {
			throw new IllegalArgumentException("Text criterion too short: " + _text);
		}
		usable = true;
		return true;
	}

	/** A quoted, lower-case '%text%' literal, quotes doubled. */
	private static String likeLiteral(String _text) {
		String text = _text.trim().toLowerCase().replaceAll("[\\r\\n]", " ").replace("'", "''");
		return "'%" + text + "%'";
	}

	/**
	 * Adds a free text spec criterion: the product's value of that spec contains the text.
	 *
	 * @throws IllegalArgumentException when the text is shorter than MIN_TEXT_LENGTH
	 */
	public void addTextSearch(long _specId, String _text) {
		if (checkText(_text)) {
			conditions.add("p.productId in (select v.catProduct.productId from CatSpecValue v where v.catSpec.specId = " + _specId
					+ " and lower(v.displayValue) like " + likeLiteral(_text) + ")");
		}
	}

	/** Adds a combo spec criterion: the product has that combo value; 0 (nothing selected) adds none. */
	public void addComboSearch(long _comboValueId) {
		if (_comboValueId > 0) {
			conditions.add("p.productId in (select v.catProduct.productId from CatSpecValue v where v.catComboValue.comboValueId = "
					+ _comboValueId + ")");
			usable = true;
		}
	}

	/** The query; null when no criterion narrows the search. */
	public String getHQL() {
		if (!usable) {
			return null;
		}
		StringBuilder hql = new StringBuilder("select pl from CatProductLocal pl join pl.catProduct p");
		for (int i = 0; i < conditions.size(); i++) {
			hql.append(i == 0 ? "\nwhere " : "\nand ").append(conditions.get(i));
		}
		hql.append("\norder by p.").append(order).append(desc ? " desc" : " asc");
		return hql.toString();
	}
}
