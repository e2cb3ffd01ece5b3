/*
 * Stand-in for org.eclipse.swt.nebula.widgets.cdatetime.CDateTime (Nebula's date and time widget, early
 * package name), not served by any registry: only the members this project calls, built on SWT's DateTime.
 */
package org.eclipse.swt.nebula.widgets.cdatetime;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;

/**
 * A date and time field: a drop-down date picker and a time (hours, minutes) picker. The style
 * bits given to the constructor are not read (the widget always shows date and time).
 */
public class CDateTime extends Composite {

	private final DateTime datePicker;

	private final DateTime timePicker;

	public CDateTime(Composite _parent, int _style) {
		super(_parent, SWT.NONE);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 2;
		setLayout(layout);
		datePicker = new DateTime(this, SWT.DATE | SWT.DROP_DOWN | SWT.MEDIUM);
		datePicker.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		timePicker = new DateTime(this, SWT.TIME | SWT.SHORT);
		timePicker.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
	}

	/**
	 * Returns the date and time shown (seconds cleared); never null.
	 */
	public Date getSelection() {
		checkWidget();
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDay(), timePicker.getHours(), timePicker.getMinutes());
		return calendar.getTime();
	}

	/**
	 * Shows the given date and time; null shows the current moment.
	 */
	public void setSelection(Date _date) {
		checkWidget();
		Calendar calendar = Calendar.getInstance();
		if (_date != null) {
			calendar.setTime(_date);
		}
		datePicker.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
	}

	@Override
	public void setEnabled(boolean _enabled) {
		super.setEnabled(_enabled);
		datePicker.setEnabled(_enabled);
		timePicker.setEnabled(_enabled);
	}
}
