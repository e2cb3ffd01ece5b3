/*
 * Fills SWT combos with date-range shortcut labels and sets a pair of DateChooserCombo widgets to
 * the range for a chosen shortcut. Option numbers in assistDate follow the order of
 * COMBO_ASSIST_LABELS, so a combo filled by prepareCombos can pass its selection index straight
 * through. Day and week ranges are computed locally from the current date at midnight. Month,
 * quarter and year bounds come from LuFactory as a string and are parsed with
 * Convertion.dateFormatter_yyyyMMdd.
 */
package com.belrorex.main.tool;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.DateServiceUtil;

import java.text.ParseException;
import java.util.Calendar;

import org.apache.log4j.Logger;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.widgets.Combo;

public class ComboUtils {
	private static final Logger logger = Logger.getLogger(ComboUtils.class);

	/**
	 * Index i is option i in assistDate, for example "Last Week" is 3.
	 */
	final static String[] COMBO_ASSIST_LABELS = { "Today", "Yesterday", "Last W-End", "Last Week", "This Week", "This Month",
			"This Quarter", "This Year", "All Past" };

	/**
	 * Labels are appended, so a second call on the same combo duplicates them.
	 */
	public static void prepareCombos(int _visibleItems, Combo... combos) {
		for (Combo combo : combos) {
			for (String label : COMBO_ASSIST_LABELS) {
				combo.add(label);
			}
			combo.setVisibleItemCount(_visibleItems);
		}
	}

	/**
	 * Fills the two date choosers with the range matching the given index in COMBO_ASSIST_LABELS.
	 */
	public static void assistDate(DateChooserCombo fromDateChooserCombo, DateChooserCombo toDateChooserCombo, int option) {
		// Hour, minute and second are zeroed, but the millisecond field keeps its current value.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);

		// With Monday as the first day, option 4 resolves Monday within a Monday-to-Sunday week,
		// so on a Sunday it moves back six days instead of forward one.
		today.setFirstDayOfWeek(Calendar.MONDAY);

		// Options outside 0 to 8 match no case and leave both choosers unchanged.
		switch (option) {
		case 0:
			fromDateChooserCombo.setValue(today.getTime());
			toDateChooserCombo.setValue(today.getTime());
			break;
		case 1:
			today.add(Calendar.DATE, -1);
			fromDateChooserCombo.setValue(today.getTime());
			toDateChooserCombo.setValue(today.getTime());
			break;
		case 2:
			// Walks back to the latest Saturday, which is today on a Saturday; from Wednesday the
			// 10th this gives Saturday the 6th to Sunday the 7th.
			while (today.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
				today.add(Calendar.DATE, -1);
			}
			fromDateChooserCombo.setValue(today.getTime());
			today.add(Calendar.DATE, 1);
			toDateChooserCombo.setValue(today.getTime());
			break;
		case 3:
			// Ends on the latest Sunday, which is today on a Sunday, and starts six days earlier;
			// from Wednesday the 10th this gives Monday the 1st to Sunday the 7th.
			while (today.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
				today.add(Calendar.DATE, -1);
			}
			toDateChooserCombo.setValue(today.getTime());
			today.add(Calendar.DATE, -6);
			fromDateChooserCombo.setValue(today.getTime());
			break;
		case 4:
			today.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
			fromDateChooserCombo.setValue(today.getTime());
			today.add(Calendar.DAY_OF_WEEK, 6);
			toDateChooserCombo.setValue(today.getTime());
			break;
		case 5:
			// The service returns the range as "start;end"
			String monthDates = LuFactory.getInstance().getDatesMonth(DateServiceUtil.date2Xml(today.getTime()));
			// A null or empty reply leaves both choosers unchanged.
			if ((monthDates != null) && (monthDates.length() > 0)) {
				while (today.get(Calendar.DAY_OF_MONTH) != 1) {
					today.add(Calendar.DATE, -1);
				}
				String[] spl = monthDates.split(";");
				// If a parse fails, both parts are logged; the start may already be set when only
				// the second part fails.
				try {
					fromDateChooserCombo.setValue(Convertion.dateFormatter_yyyyMMdd.parse(spl[0]));
					toDateChooserCombo.setValue(Convertion.dateFormatter_yyyyMMdd.parse(spl[1]));
				} catch (ParseException e) {
					logger.error("date1 : " + spl[0] + " / date2 : " + spl[1]);
				}
			}
			break;
		case 6:
			String quarterDates = LuFactory.getInstance().getDatesQuarter(DateServiceUtil.date2Xml(today.getTime()));
			if ((quarterDates != null) && (quarterDates.length() > 0)) {
				String[] spl = quarterDates.split(";");
				try {
					fromDateChooserCombo.setValue(Convertion.dateFormatter_yyyyMMdd.parse(spl[0]));
					toDateChooserCombo.setValue(Convertion.dateFormatter_yyyyMMdd.parse(spl[1]));
				} catch (ParseException e) {
					logger.error("date1 : " + spl[0] + " / date2 : " + spl[1]);
				}
			}
			break;
		case 7:
			String yearDates = LuFactory.getInstance().getDatesYear(DateServiceUtil.date2Xml(today.getTime()));
			if ((yearDates != null) && (yearDates.length() > 0)) {
				String[] spl = yearDates.split(";");
				try {
					fromDateChooserCombo.setValue(Convertion.dateFormatter_yyyyMMdd.parse(spl[0]));
					toDateChooserCombo.setValue(Convertion.dateFormatter_yyyyMMdd.parse(spl[1]));
				} catch (ParseException e) {
					logger.error("date1 : " + spl[0] + " / date2 : " + spl[1]);
				}
			}
			break;
		case 8:
			// A null start leaves the range with no lower bound, ending today.
			fromDateChooserCombo.setValue(null);
			toDateChooserCombo.setValue(today.getTime());
			break;
		}
	}
}
