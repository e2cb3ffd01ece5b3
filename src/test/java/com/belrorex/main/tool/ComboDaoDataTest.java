package com.belrorex.main.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.interfaces.IClient;
import com.belrorex.service.metier.MetierRecord;

/**
 * A lookup list: loaded sorted by name, and kept live by the DAO events the server pushes.
 */
public class ComboDaoDataTest {

	private static List<String> names(List<IClient> _records) {
		List<String> names = new ArrayList<String>();
		for (IClient record : _records) {
			names.add(((CatManufacturerClient) record).getName());
		}
		return names;
	}

	@Test
	public void aManufacturerSavedElsewhereJoinsTheSortedList() throws Exception {
		StandIn.admin();
		ComboDaoDataManufacturer combo = ComboDaoDataManufacturer.getInstance();
		List<String> before = names(combo.getAllDaoObjects());
		assertTrue(before.contains("ErgoSeat"));
		List<String> sorted = new ArrayList<String>(before);
		java.util.Collections.sort(sorted);
		assertEquals(sorted, before);

		MetierRecord manufacturer = StandIn.server().getStore().create("CatManufacturer");
		manufacturer.set("name", "AcmeSeat");
		StandIn.server().getStore().save(manufacturer);
		long end = System.currentTimeMillis() + 10000;
		while (!names(combo.getAllDaoObjects()).contains("AcmeSeat") && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertEquals("AcmeSeat", names(combo.getAllDaoObjects()).get(0));
	}
}
