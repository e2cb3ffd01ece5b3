/*
 * Gates another condition behind a single check box. When the box is checked, getSqlCondition
 * returns the wrapped condition's string unchanged; otherwise it returns null. Operator and field
 * name are passed up as null because the wrapped condition supplies them.
 */
package com.belrorex.main.sql;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class SqlQueryConditionOnComplexButtonControl extends SqlQueryCondition {
	private Button buttonControl;
	private boolean defaultChecked;
	private SqlQueryCondition sqlQueryCondition;	

	public SqlQueryConditionOnComplexButtonControl(SqlQueryCondition _sqlQueryCondition,String _fieldLabel, boolean _defaultChecked	) {
		super(null,null,_fieldLabel);
		defaultChecked=_defaultChecked;
		sqlQueryCondition=_sqlQueryCondition;
	}

	@Override
	public String getSqlCondition() {
		if(buttonControl.getSelection())
			return sqlQueryCondition.getSqlCondition();
		else
			return null;

	}

	@Override
	public Control getControl(Composite _parent, int _style) {
		// Only the check box is built here; the wrapped condition's control is not created by this
		// method.
		if(buttonControl==null){		
			buttonControl= new Button(_parent,SWT.CHECK);
			buttonControl.setSelection(defaultChecked);	
		}
		return buttonControl;	
	}

	@Override
	public void clearControl() {
		// Clearing restores the default rather than unchecking, so a box that defaults to checked
		// stays checked.
		if (buttonControl != null)
			buttonControl.setSelection(defaultChecked);
	}

	@Override
	public void setControlValue(Object value) {
		// The value must be a non-null Boolean, since it is cast and unboxed.
		if (buttonControl != null)
			buttonControl.setSelection((Boolean) value);
	}

	@Override
	public Object getControlValue() {
		if (buttonControl != null)
			return buttonControl.getSelection();
		return null;
	}

}
