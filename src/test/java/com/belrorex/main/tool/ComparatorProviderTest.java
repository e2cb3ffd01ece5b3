/*
 * Loads seeded records through the factories under one client tag and checks the shared
 * comparators and label providers on them. These are the static comparators of ComparatorProvider
 * and ViewerComparatorProvider, a BelrorexViewerComparator driven by a column list, and
 * BelrorexLabelProvider on plain records and TreeObject wrappers. It also checks that each image
 * key constant names a resource on the class path.
 */
package com.belrorex.main.tool;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.text.Format;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.ViewerComparator;
import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.factory.FactoryAbstract;
import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.om.OmInvoiceDetailClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.DaoOperationType;
import com.belrorex.main.treetools.TreeListObjectViewerColumnDescription;
import com.belrorex.main.treetools.TreeObject;

/**
 * Seeded records sorted and labelled the way other plug-ins' lists and trees sort and label them.
 */
public class ComparatorProviderTest {

	private final ClientTag tag = ClientPoolTagger.getInstance().createClientTag("comparator-test");

	@Test
	public void recordsSortByTheirComparatorAndShowTheirLabel() throws Exception {
		StandIn.server();
		List<CatManufacturerClient> manufacturers = new ArrayList<CatManufacturerClient>();
		// Records are loaded in id order 3, 2, 1 so that the sort has to reorder them; the
		// expected labels give the comparator's order.
		for (long id = 3; id > 0; id--) {
			manufacturers.add(CatFactory.getInstance().loadCatManufacturer(id, tag));
		}
		Collections.sort(manufacturers, ComparatorProvider.catManufacturerClient);
		List<String> labels = new ArrayList<String>();
		for (CatManufacturerClient manufacturer : manufacturers) {
			labels.add(BelrorexLabelProvider.getInstance().getText(manufacturer));
		}
		assertEquals(Arrays.asList("Generic", "ErgoSeat", "OakLine"), labels);
		// A TreeObject is labelled by the record it wraps.
		assertEquals("OakLine", BelrorexLabelProvider.getInstance().getText(new TreeObject(manufacturers.get(2))));

		// Order detail 3 compares after detail 2.
		assertEquals(1, ViewerComparatorProvider.omOrderDetailClient.compare(null, OmFactory.getInstance().loadOmOrderDetail(3L, tag), OmFactory
				.getInstance().loadOmOrderDetail(2L, tag)));
	}

	@Test
	public void everyImageKeyNamesAnImageOfTheBundle() throws Exception {
		List<String> missing = new ArrayList<String>();
		for (Field key : IImageKeys.class.getFields()) {
			String path = (String) key.get(null);
			// Values ending in / are skipped; every other value must load as a resource through
			// the test's class loader.
			if (!path.endsWith("/") && getClass().getClassLoader().getResource(path) == null) {
				missing.add(key.getName() + "=" + path);
			}
		}
		assertEquals("[]", missing.toString());
	}

	@Test
	public void aTableSortsByTheValueOfItsColumnPath() throws Exception {
		StandIn.server();
		List<TreeListObjectViewerColumnDescription> columns = new ArrayList<TreeListObjectViewerColumnDescription>();
		// The comparator keeps the list it was given, so columns added or replaced later change
		// what it compares on.
		BelrorexViewerComparator comparator = new BelrorexViewerComparator(columns, null);
		OmOrderClient order = OmFactory.getInstance().loadOmOrder(2L, tag);
		OmOrderClient quote = OmFactory.getInstance().loadOmOrder(3L, tag);
		columns.add(new TreeListObjectViewerColumnDescription(OmOrderClient.class, 0, "CustomerPrice", "Price", (Format) null));
		// With the CustomerPrice path, order 2 compares above quote 3, and a TreeObject on one
		// side is compared through the record it wraps.
		assertEquals(1, comparator.compare(null, new TreeObject(order), quote));
		columns.set(0, new TreeListObjectViewerColumnDescription(OmOrderClient.class, 0, "SalesMan.LastName", "Salesman", (Format) null));
		// A dotted path compares the salesmen's last names; only the sign is checked.
		assertEquals(1, Integer.signum(comparator.compare(null, order, quote)));
		// With SimpleEntry and the path Value, the entries' DaoOperationType values decide, and
		// DAOSAVE sorts before DAODELETE.
		columns.set(0, new TreeListObjectViewerColumnDescription(SimpleEntry.class, 0, "Value", "Operation", (Format) null));
		assertEquals(-1, Integer.signum(comparator.compare(null, new SimpleEntry<String, DaoOperationType>("a", DaoOperationType.DAOSAVE),
				new SimpleEntry<String, DaoOperationType>("b", DaoOperationType.DAODELETE))));
	}

	@Test
	public void swappedArgumentsGiveTheOppositeResult() throws Exception {
		StandIn.server();
		TreeObject chairs = new TreeObject(CatFactory.getInstance().loadCatAppTree(3L, tag));
		TreeObject desks = new TreeObject(CatFactory.getInstance().loadCatAppTree(4L, tag));
		// Both comparators must give opposite signs when the arguments swap: chairs, tree 3, comes
		// before desks, tree 4.
		for (ViewerComparator comparator : Arrays.<ViewerComparator> asList(ViewerComparatorProvider.catAppTreeElseByTreeObjectName,
				ViewerComparatorProvider.forTplProduit)) {
			assertEquals(-1, Integer.signum(comparator.compare(null, chairs, desks)));
			assertEquals(1, Integer.signum(comparator.compare(null, desks, chairs)));
		}
		TreeObject line = new TreeObject(OmFactory.getInstance().loadOmBuyOrderDetail(1L, tag));
		// A TreeObject and a fresh wrapper of the same node object compare equal.
		assertEquals(0, ViewerComparatorProvider.forProductToSourceGUI.compare(null, line, new TreeObject(line.getNodeObject())));
		// A volatile invoice detail with no fields set compares equal to a loaded one, so the
		// comparator returns 0 instead of failing.
		OmInvoiceDetailClient unsorted = FactoryAbstract.createVolatile(OmInvoiceDetailClient.class, tag);
		assertEquals(0, ComparatorProvider.omInvoiceDetail.compare(OmFactory.getInstance().loadOmInvoiceDetail(1L, tag), unsorted));
	}
}
