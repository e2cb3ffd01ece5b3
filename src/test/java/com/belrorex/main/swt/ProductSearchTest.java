/*
 * Hooks an Observer on SearchProduct and SearchCatProduct panels and records what each one
 * publishes after a search: product names when the argument is a list, and the value itself
 * otherwise. The web shop is searched by name in one category and by spec combos in another,
 * including right after the category is switched. The catalogue panel publishes a count first,
 * then a page of products.
 */
package com.belrorex.main.swt;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.widgets.Combo;
import org.junit.Test;

import com.belrorex.Gui;
import com.belrorex.StandIn;
import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.data.cat.CatProductClient;
import com.belrorex.data.cat.CatProductLocalClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.utils.gui.ComboBelrorex;

/**
 * The product search panels: the web shop's products of a category by name and by spec, and the
 * catalogue products counted and paged.
 */
public class ProductSearchTest {

	/** What the panel published last, as product names or a count. */
	private final List<Object> published = new ArrayList<Object>();

	/**
	 * Each publication replaces the previous one. A list may hold CatProductClient items or
	 * CatProductLocalClient ones, whose name comes from their catalogue product. A checked
	 * exception from a getter is rethrown unchecked because update cannot declare it.
	 */
	private final Observer observer = new Observer() {
		public void update(Observable _panel, Object _arg) {
			published.clear();
			if (!(_arg instanceof List)) {
				published.add(_arg);
				return;
			}
			for (Object product : (List<?>) _arg) {
				try {
					published.add(product instanceof CatProductClient ? ((CatProductClient) product).getName()
							: ((CatProductLocalClient) product).getCatProduct().getName());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}
	};

	@Test
	public void theShopsProductsAreFoundByNameAndBySpec() throws Exception {
		StandIn.admin();
		SearchProduct panel = new SearchProduct(Gui.shell(), false, false);
		panel.addObserver(observer);
		// Category tree 3 holds the chair that the name search finds.
		panel.setInput(CatFactory.getInstance().loadCatAppTree(3L, ClientPoolTagger.getInstance().getGenericTag()));
		panel.name.setText("chair");
		Gui.click(panel.getSearchButton());
		assertEquals("[Office chair ErgoPlus]", published.toString());

		panel.name.setText("");
		panel.setInput(CatFactory.getInstance().loadCatAppTree(4L, ClientPoolTagger.getInstance().getGenericTag()));
		// Gives the spec combos of the new category time to load before values are picked.
		Gui.pump(1500);
		// Every live spec combo is set to its Oak item, and the search must find only the oak
		// desk.
		for (ComboBelrorex combo : panel.comboData.keySet()) {
			Combo values = combo.getCombo();
			// a pushed event of another test may have rebuilt the panel's spec combos
			if (!values.isDisposed()) {
				values.select(values.indexOf("Oak"));
			}
		}
		Gui.click(panel.getSearchButton());
		assertEquals("[Desk 160x80 oak]", published.toString());
	}

	@Test
	public void aSearchRightAfterAChangeOfCategoryUsesTheNewCategorysCriteria() throws Exception {
		StandIn.admin();
		SearchProduct panel = new SearchProduct(Gui.shell(), false, false);
		panel.addObserver(observer);
		CatAppTreeClient desks = CatFactory.getInstance().loadCatAppTree(4L, ClientPoolTagger.getInstance().getGenericTag());
		CatAppTreeClient chairs = CatFactory.getInstance().loadCatAppTree(3L, ClientPoolTagger.getInstance().getGenericTag());
		// the desks' spec combos are still loading when the chairs replace them
		panel.setInput(desks);
		// Switching at once checks that the search uses the chair category's criteria, not the
		// desk combos that finish loading afterwards.
		panel.setInput(chairs);
		Gui.pump(1500);
		panel.name.setText("chair");
		Gui.click(panel.getSearchButton());
		assertEquals("[Office chair ErgoPlus]", published.toString());
	}

	@Test
	public void theCatalogueProductsAreCountedAndPaged() throws Exception {
		StandIn.admin();
		SearchCatProduct panel = new SearchCatProduct(Gui.shell(), "search-test", true);
		panel.addObserver(observer);
		Gui.click(panel.btn_searchButton);
		// The first publication is the count of matching products, 4.
		assertEquals("[4]", published.toString());
		// loadCatProduct(2, 2) publishes the two-product page shown.
		panel.loadCatProduct(2, 2);
		assertEquals("[Office chair ErgoPlus, Printed user guide]", published.toString());
	}
}
