/*
 * Checks the ComboDaoData lookup lists. Each loads its seeded rows sorted by name, takes in
 * records saved on the server, and drops deleted ones once the pushed DAO event is handled.
 * ComboControler and ListControler widgets built on a list follow the same changes. The helpers
 * save a record through the server's store and pump the display until the change shows. The last
 * test covers the ComboUtils.assistDate presets and checks that the bundle manifest exports the
 * date widget packages.
 */
package com.belrorex.main.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.jar.Manifest;

import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.interfaces.IClient;
import com.belrorex.service.metier.MetierRecord;

/**
 * The lookup lists: loaded sorted by name through the factories, kept live by the DAO events the
 * server pushes, and shown by the combo and list controlers; the date presets of ComboUtils, on the
 * date widgets that the bundle exports to the calling plug-ins.
 */
public class ComboDaoDataTest {

	/**
	 * Maps records to the display names DaoClientProvider gives them, which are the texts the
	 * lists are compared on.
	 */
	private static List<String> names(List<IClient> _records) throws Exception {
		List<String> names = new ArrayList<String>();
		for (IClient record : _records) {
			names.add(DaoClientProvider.getInstance().getName(record));
		}
		return names;
	}

	/** Saves a record of that DAO on the server, which pushes the DAOSAVE event. */
	static MetierRecord save(String _dao, String _name) throws Exception {
		MetierRecord record = StandIn.server().getStore().create(_dao);
		record.set("name", _name);
		// Returns the saved record, from which a caller reads the generated id.
		return StandIn.server().getStore().save(record);
	}

	/** Waits, pumping the display, until the list holds (or lacks) that name. */
	static void await(ComboDaoDataAbstract _combo, String _name, boolean _present) throws Exception {
		// Waits up to ten seconds, handling display events in between and sleeping 50 ms when none
		// are queued.
		long end = System.currentTimeMillis() + 10000;
		while (names(_combo.getAllDaoObjects()).contains(_name) != _present && System.currentTimeMillis() < end) {
			if (!Display.getDefault().readAndDispatch()) {
				Thread.sleep(50);
			}
		}
		// Then handles the events still queued, so they are done before the caller asserts.
		while (Display.getDefault().readAndDispatch()) {
		}
	}

	/** Waits, pumping the display, until the controler's combo shows that name. */
	static void awaitItem(ComboControler _combo, String _name) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// The same ten-second loop, watching the combo widget instead of the list.
		while (_combo.getCombo().indexOf(_name) < 0 && System.currentTimeMillis() < end) {
			if (!Display.getDefault().readAndDispatch()) {
				Thread.sleep(50);
			}
		}
	}

	@Test
	public void aManufacturerSavedElsewhereJoinsTheSortedList() throws Exception {
		StandIn.admin();
		ComboDaoDataManufacturer combo = ComboDaoDataManufacturer.getInstance();
		List<String> before = names(combo.getAllDaoObjects());
		assertTrue(before.contains("ErgoSeat"));
		// The loaded list must already be in ascending name order.
		List<String> sorted = new ArrayList<String>(before);
		java.util.Collections.sort(sorted);
		assertEquals(sorted, before);

		save("CatManufacturer", "AcmeSeat");
		await(combo, "AcmeSeat", true);
		// AcmeSeat must come first, which shows the new record is inserted in sorted place rather
		// than appended.
		assertEquals("AcmeSeat", names(combo.getAllDaoObjects()).get(0));
	}

	@Test
	public void everyLookupListLoadsItsSeededRows() throws Exception {
		StandIn.admin();
		List<String> empty = new ArrayList<String>();
		// Finds every lookup list by its source file name in the main source tree, skipping the
		// abstract base, and gets each singleton by reflection; any list that loads no rows is
		// named in the failure.
		for (String file : new File("src/main/java/com/belrorex/main/tool").list()) {
			if (file.startsWith("ComboDaoData") && !file.equals("ComboDaoDataAbstract.java")) {
				// Strips the extension, so ComboDaoDataLuTitle.java gives ComboDaoDataLuTitle.
				String name = file.substring(0, file.length() - ".java".length());
				ComboDaoDataAbstract combo = (ComboDaoDataAbstract) Class.forName("com.belrorex.main.tool." + name).getMethod("getInstance").invoke(null);
				if (combo.getAllDaoObjects().isEmpty()) {
					empty.add(name);
				}
			}
		}
		assertEquals("[]", empty.toString());
	}

	@Test
	public void theProjectStatusListFollowsProjectStatusesOnlyAndLosesADeletedOne() throws Exception {
		StandIn.admin();
		ComboDaoDataLuProjectStatut statuses = ComboDaoDataLuProjectStatut.getInstance();
		assertEquals("[Cancelled, Lost, Open, Won]", names(statuses.getAllDaoObjects()).toString());
		// A probability saved first must not show up in the status list, which follows
		// LuProjectStatut records only.
		MetierRecord probability = StandIn.server().getStore().create("LuProbability");
		probability.set("name", "90%");
		probability.set("probaValue", Double.valueOf(0.9));
		StandIn.server().getStore().save(probability);
		MetierRecord onHold = save("LuProjectStatut", "On hold");
		await(statuses, "On hold", true);
		assertEquals("[Cancelled, Lost, On hold, Open, Won]", names(statuses.getAllDaoObjects()).toString());

		// Deletes by the id field of the saved record; the delete event must then remove the
		// status from the list.
		StandIn.server().getStore().delete("LuProjectStatut", String.valueOf(onHold.get("projectStatutId")));
		await(statuses, "On hold", false);
		assertFalse(names(statuses.getAllDaoObjects()).contains("On hold"));
	}

	@Test
	public void theComboAndListControlersShowAndSelectTheListsRecordsAndFollowIt() throws Exception {
		StandIn.admin();
		Shell shell = new Shell(Display.getDefault());
		ComboDaoDataLuTitle titles = ComboDaoDataLuTitle.getInstance();
		ComboControler combo = new ComboControler(shell, titles);
		ListControler list = new ListControler(shell, titles);
		assertEquals("[Dr, Mr, Mrs]", java.util.Arrays.asList(combo.getCombo().getItems()).toString());
		assertEquals("[Dr, Mr, Mrs]", java.util.Arrays.asList(list.getList().getItems()).toString());

		// Index 1 is Mr in the sorted list [Dr, Mr, Mrs].
		IClient mr = titles.getAllDaoObjects().get(1);
		combo.setSelection(mr);
		assertEquals("Mr", combo.getCombo().getText());
		assertEquals(mr, combo.getSelection());
		list.addSelection(mr);
		// List selections are compared through each record's toString.
		assertEquals("[" + mr + "]", list.getSelections().toString());

		// Miss is saved once, and both widgets on the same list show it in its sorted place.
		save("LuTitle", "Miss");
		awaitItem(combo, "Miss");
		assertEquals("[Dr, Miss, Mr, Mrs]", java.util.Arrays.asList(combo.getCombo().getItems()).toString());
		assertEquals("[Dr, Miss, Mr, Mrs]", java.util.Arrays.asList(list.getList().getItems()).toString());

		// given another list, the combo follows that one
		ComboDaoDataLuSource sources = ComboDaoDataLuSource.getInstance();
		// After setComboDaoDataAbstract, the combo's items must match the sources list as a whole,
		// including the new Trade fair entry.
		combo.setComboDaoDataAbstract(sources);
		save("LuSource", "Trade fair");
		awaitItem(combo, "Trade fair");
		assertEquals(names(sources.getAllDaoObjects()), Arrays.asList(combo.getCombo().getItems()));
		shell.dispose();
	}

	@Test
	public void theMonthQuarterAndYearPresetsSpanTheWholePeriodOfToday() throws Exception {
		StandIn.admin();
		Shell shell = new Shell(Display.getDefault());
		DateChooserCombo from = new DateChooserCombo(shell, 0);
		DateChooserCombo to = new DateChooserCombo(shell, 0);
		Calendar today = Calendar.getInstance();
		int month = today.get(Calendar.MONTH);
		// Each row gives a preset for assistDate and the expected first and last month: 5 is the
		// current month, 6 its quarter, 7 the whole year. With month 7, the quarter is 7/3*3 = 6
		// to 8.
		int[][] periods = { { 5, month, month }, { 6, month / 3 * 3, month / 3 * 3 + 2 }, { 7, 0, 11 } };
		for (int[] period : periods) {
			ComboUtils.assistDate(from, to, period[0]);
			Calendar first = Calendar.getInstance();
			first.setTime(from.getValue());
			Calendar last = Calendar.getInstance();
			last.setTime(to.getValue());
			// Every preset starts on day 1 and ends on the last day of its last month, within the
			// current year.
			assertEquals(period[1], first.get(Calendar.MONTH));
			assertEquals(1, first.get(Calendar.DAY_OF_MONTH));
			assertEquals(period[2], last.get(Calendar.MONTH));
			assertEquals(last.getActualMaximum(Calendar.DAY_OF_MONTH), last.get(Calendar.DAY_OF_MONTH));
			assertEquals(today.get(Calendar.YEAR), last.get(Calendar.YEAR));
		}
		shell.dispose();
		FileInputStream manifest = new FileInputStream("src/main/resources/META-INF/MANIFEST.MF");
		// The Export-Package header, split at commas, must name both date widget packages.
		List<String> exported = Arrays.asList(new Manifest(manifest).getMainAttributes().getValue("Export-Package").split(","));
		manifest.close();
		assertTrue(exported.contains(DateChooserCombo.class.getPackage().getName()));
		assertTrue(exported.contains(CDateTime.class.getPackage().getName()));
	}
}
