/*
 * Checkbox-style cell editor that, instead of toggling, steps a numeric rights value each time it
 * is activated and applies it at once.
 */
package com.belrorex.main.swt;

import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.swt.widgets.Composite;

public class RightsCellEditor extends CheckboxCellEditor {

	private int rightValue;

	public RightsCellEditor() {
	}

	public RightsCellEditor(Composite parent) {
		super(parent);
	}

	public RightsCellEditor(Composite parent, int style) {
		super(parent, style);
	}

	@Override
	public void activate() {
		// Cycles 0 to 4 to 7 and back to 0; any other value, such as 3 or 6, resets to 0.
		// doSetValue requires an Integer.
		switch(rightValue) {
			case 0: rightValue = 4; break;
			case 1: rightValue = 0; break;
			case 2: rightValue = 0; break;
			case 3: rightValue = 0; break;
			case 4: rightValue = 7; break;
			case 6: rightValue = 0; break;
			case 7: rightValue = 0; break;
			default: rightValue = 0; break;
		}
		fireApplyEditorValue();
	}

	@Override
	protected Object doGetValue() {
		return rightValue;
	}

	@Override
	protected void doSetValue(Object value) {
		rightValue = ((Integer)value).intValue();
	}
	
}
