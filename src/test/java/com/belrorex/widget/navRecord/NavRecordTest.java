/*
 * Tests the NavRecord pager through its child widgets and its NavRecordData arithmetic on its own.
 * The first test finds buttons and fields with child() and fires SWT events on them. Its listener
 * records the first record after each change and, once refusal is switched on, rolls the change
 * back. The second test checks page rounding, the out-of-range values that are ignored,
 * rollBackData and reset.
 */
package com.belrorex.widget.navRecord;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The pager: its page and first-record arithmetic, the changes it refuses, and the roll back of a
 * change its listener refuses (as SqlResultGui refuses a page change over unsaved edits).
 */
public class NavRecordTest {

	/** The pager's child: a button by its text, or the n-th text field or label. */
	static Control child(NavRecord _pager, Class<?> _type, String _text, int _index) {
		for (Control control : _pager.getChildren()) {
			// With _text null, the post-decrement counts _index down over the controls of _type,
			// so index 1 returns the second Text. With _text given, the control is cast to Button,
			// so _type must then be Button.
			if (_type.isInstance(control) && (_text == null ? _index-- == 0 : _text.equals(((Button) control).getText()))) {
				return control;
			}
		}
		// Null when nothing matches, and click() would then throw NullPointerException.
		return null;
	}

	static void click(NavRecord _pager, String _button) {
		// Fires Selection straight at the button, so the shell never needs to be open.
		child(_pager, Button.class, _button, 0).notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void thePagerMovesByButtonsAndTypedValuesAndRollsBackARefusedMove() {
		Shell shell = new Shell(Display.getDefault());
		final NavRecord pager = new NavRecord(shell, SWT.NONE);
		final List<Integer> firsts = new ArrayList<Integer>();
		// A one-element array lets the anonymous listener read a flag the test flips later.
		final boolean[] refuse = { false };
		pager.addNavRecordChangedListener(new INavRecordChangedListener() {
			public void navRecordChanged(NavRecordChangedEvent _event) {
				firsts.add(pager.getFirstRecord());
				if (refuse[0]) {
					pager.navRecordChangedRefused();
				}
			}
		});
		// "/3" means 40 records per page: 85 / 40 = 2.125, which rounds up to 3 pages.
		pager.setTotalRecord(85);
		Text page = (Text) child(pager, Text.class, null, 0);
		Label pages = (Label) child(pager, Label.class, null, 0);
		assertEquals("/3", pages.getText());
		click(pager, ">");
		click(pager, ">>");
		page.setText("2");
		Event enter = new Event();
		enter.character = '\r';
		// A typed value takes effect only on a KeyUp carrying '\r'.
		page.notifyListeners(SWT.KeyUp, enter);
		// 0 is recorded after setTotalRecord. Then ">" gives page 2 (first record 40), ">>" the
		// last page 3 (80), and typing 2 with Enter gives page 2 again (40).
		assertEquals("[0, 40, 80, 40]", firsts.toString());

		Text perPage = (Text) child(pager, Text.class, null, 1);
		perPage.setText("20");
		perPage.notifyListeners(SWT.KeyUp, enter);
		// At 20 per page, 85 / 20 = 4.25 rounds up to 5 pages, and the current page returns to 1.
		assertEquals("/5", pages.getText());
		assertEquals("1", page.getText());

		click(pager, ">>");
		refuse[0] = true;
		// The listener refuses, so navRecordChangedRefused restores page 5 and first record (5 -
		// 1) * 20 = 80.
		click(pager, ">");
		assertEquals("5", page.getText());
		assertEquals(80, pager.getFirstRecord());
		click(pager, "<");
		assertEquals("5", page.getText());
		shell.dispose();
	}

	@Test
	public void pagesRoundUpAndOutOfRangeChangesAreRefused() {
		NavRecordData data = new NavRecordData();
		data.setTotalRecord(80);
		assertEquals(2, data.getTotalPage());
		data.setTotalRecord(81);
		assertEquals(3, data.getTotalPage());
		data.setCurrentPage(3);
		// Page 3 at 40 per page starts at (3 - 1) * 40 = 80.
		assertEquals(80, data.getFirstRecord());
		// 4 and 0 lie outside 1..3 and are ignored.
		data.setCurrentPage(4);
		data.setCurrentPage(0);
		assertEquals(3, data.getCurrentPage());
		// 0 and 201 are refused while 200 below is accepted, so 40 stays.
		data.setNumRecordsPerPage(0);
		data.setNumRecordsPerPage(201);
		assertEquals(40, data.getNumRecordsPerPage());
		assertEquals(3, data.getCurrentPage());

		data.setNumRecordsPerPage(200);
		assertEquals(1, data.getTotalPage());
		assertEquals(0, data.getFirstRecord());
		// Restores the page and first record held before the change to 200 per page.
		data.rollBackData();
		assertEquals(3, data.getCurrentPage());
		assertEquals(80, data.getFirstRecord());
		data.reset();
		// After reset there are zero pages, yet the current page is 1.
		assertEquals(0, data.getTotalPage());
		assertEquals(1, data.getCurrentPage());
	}
}
