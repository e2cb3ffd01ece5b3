/*
 * Builds a shell with a text, a read-only combo, a check button, a multi-select list and a label,
 * and registers them on one DirtyControler along with a nested controler that holds the text. It
 * then changes each value, checks isDirty() after every step, and undoes each change by putting
 * the value back. The last steps show that the text's change reaches the outer controler and that
 * the outer clean() resets the nested one as well.
 */
package com.belrorex.main.dirtytools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * The dirty state the editors rest on: each kind of control is dirty while its value differs
 * from the one cleaned last, a nested controler counts for its parent, and clean() cleans it too.
 */
public class DirtyControlerTest {

	@Test
	public void eachControlIsDirtyUntilItsValueComesBackOrItIsCleaned() {
		Shell shell = new Shell(Display.getDefault());
		Text text = new Text(shell, SWT.BORDER);
		Combo combo = new Combo(shell, SWT.READ_ONLY);
		combo.setItems(new String[] { "a", "b" });
		combo.select(0);
		Button check = new Button(shell, SWT.CHECK);
		check.setText("one");
		List list = new List(shell, SWT.MULTI);
		list.setItems(new String[] { "x", "y", "z" });
		Label label = new Label(shell, SWT.NONE);
		DirtyControler inner = new DirtyControler();
		inner.registerDirtyWorker(text);
		DirtyControler dirty = new DirtyControler();
		// A controler with nothing registered is not dirty.
		assertFalse(dirty.isDirty());
		for (Object worker : new Object[] { combo, check, list, label, inner }) {
			dirty.registerDirtyWorker(worker);
		}
		// The values set above, such as item 0 of the combo and the list's items, are counted as
		// clean once the controls are registered.
		assertFalse(dirty.isDirty());

		combo.select(1);
		assertTrue(dirty.isDirty());
		combo.select(0);
		assertFalse(dirty.isDirty());
		check.setSelection(true);
		assertTrue(dirty.isDirty());
		// A check button counts its text as well as its selection, so the selection is reset first
		// and only the text change is left to make it dirty.
		check.setSelection(false);
		check.setText("other");
		assertTrue(dirty.isDirty());
		check.setText("one");
		list.select(new int[] { 0, 2 });
		assertTrue(dirty.isDirty());
		// Each control is put back to its registered value before the next one changes, so each
		// assertTrue measures only one control.
		list.deselectAll();
		label.setText("changed");
		assertTrue(dirty.isDirty());
		label.setText("");
		assertFalse(dirty.isDirty());

		text.setText("typed");
		assertTrue(inner.isDirty());
		assertTrue(dirty.isDirty());
		// clean() on the outer controler also takes the text's new value as clean in the inner
		// one.
		dirty.clean();
		assertFalse(inner.isDirty());
		assertFalse(dirty.isDirty());
		shell.dispose();
	}
}
