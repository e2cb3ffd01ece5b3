/*
 * Stand-in for org.eclipse.nebula.widgets.datechooser.DateChooserCombo (Nebula's date chooser combo), not
 * served by any registry: only the members this project calls, built on SWT's DateTime.
 */
package org.eclipse.nebula.widgets.datechooser;

import java.util.Calendar;
import java.util.Date;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DateTime;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TypedListener;

/**
 * A date field that may be empty: a check box telling whether a date is set, and a drop-down
 * date picker. Picking a date sets it; unchecking the box empties the field (value null).
 * Selection listeners hear the user's changes; modify listeners hear every change of value,
 * setValue included.
 */
public class DateChooserCombo extends Composite {

	private final Button setCheck;

	private final DateTime dateTime;

	/** The current value, null when empty. */
	private Date value;

	public DateChooserCombo(Composite _parent, int _style) {
		super(_parent, _style);
		GridLayout layout = new GridLayout(2, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.horizontalSpacing = 2;
		setLayout(layout);

		setCheck = new Button(this, SWT.CHECK);
		setCheck.setToolTipText("Date set");
		setCheck.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));
		dateTime = new DateTime(this, SWT.DATE | SWT.DROP_DOWN | SWT.MEDIUM);
		dateTime.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		setCheck.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent _e) {
				userChanged(setCheck.getSelection() ? readPicker() : null);
			}
		});
		dateTime.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent _e) {
				userChanged(readPicker());
			}
		});
	}

	/**
	 * Returns the date set (with the time of day given to setValue, midnight for a picked date),
	 * or null when the field is empty.
	 */
	public Date getValue() {
		checkWidget();
		return value == null ? null : new Date(value.getTime());
	}

	/**
	 * Sets the date shown, or empties the field with null.
	 */
	public void setValue(Date _value) {
		checkWidget();
		if (_value != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(_value);
			dateTime.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
		setCheck.setSelection(_value != null);
		changeValue(_value == null ? null : new Date(_value.getTime()));
	}

	/**
	 * Listens to the dates the user sets or clears.
	 */
	public void addSelectionListener(SelectionListener _listener) {
		checkWidget();
		addListener(SWT.Selection, new TypedListener(_listener));
	}

	/**
	 * Listens to every change of value.
	 */
	public void addModifyListener(ModifyListener _listener) {
		checkWidget();
		addListener(SWT.Modify, new TypedListener(_listener));
	}

	/**
	 * Listens to the keys typed in the field's check box and date picker.
	 */
	@Override
	public void addKeyListener(KeyListener _listener) {
		super.addKeyListener(_listener);
		setCheck.addKeyListener(_listener);
		dateTime.addKeyListener(_listener);
	}

	/**
	 * Listens to traversals (Tab, Return, Escape...) from the field's check box and date picker.
	 */
	@Override
	public void addTraverseListener(TraverseListener _listener) {
		super.addTraverseListener(_listener);
		setCheck.addTraverseListener(_listener);
		dateTime.addTraverseListener(_listener);
	}

	@Override
	public void setBackground(Color _color) {
		super.setBackground(_color);
		setCheck.setBackground(_color);
	}

	@Override
	public void setEnabled(boolean _enabled) {
		super.setEnabled(_enabled);
		setCheck.setEnabled(_enabled);
		dateTime.setEnabled(_enabled);
	}

	/** The picker's date at midnight. */
	private Date readPicker() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(dateTime.getYear(), dateTime.getMonth(), dateTime.getDay());
		return calendar.getTime();
	}

	private void userChanged(Date _value) {
		setCheck.setSelection(_value != null);
		changeValue(_value);
		notifyListeners(SWT.Selection, new Event());
	}

	private void changeValue(Date _value) {
		boolean changed = value == null ? _value != null : !value.equals(_value);
		value = _value;
		if (changed) {
			notifyListeners(SWT.Modify, new Event());
		}
	}
}
