/*
 * Turns a pair of True/False check boxes into a boolean query condition. getControl must run
 * first, because it builds the boxes lazily. Until then getSqlCondition and getControlValue return
 * null, and setControlValue does nothing. getSqlCondition reads the same box state that
 * setControlValue and clearControl write. It emits the operator, the field name and "true" or
 * "false", or null when neither box is checked so the condition is left out.
 */
package com.belrorex.main.sql;

import com.belrorex.enumeration.QueryConditionOperator;
import com.belrorex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class SqlQueryConditionOnButtonControl extends SqlQueryCondition{
	private Button buttonControlTrue;
	private Button buttonControlFalse;
	/**
	 * Boxed so that null can mean no default, in which case both boxes start unchecked.
	 */
	private Boolean defaultChecked;
	private Composite  buttonMainComposite;



	public SqlQueryConditionOnButtonControl(QueryConditionOperator _conditionOperator, String _fieldName, String _fieldLabel, Boolean _defaultChecked) {
		super(_conditionOperator,_fieldName,_fieldLabel);

		defaultChecked=_defaultChecked;
		buttonMainComposite=null;
	}

	@Override
	public String getSqlCondition() {
		// The composite is created together with both buttons, so it serves as the test that the
		// buttons exist.
		if(buttonMainComposite==null)
			return null;
		// VALUE is the text from String.valueOf, so a checked True box sends the value "true" and
		// a checked False box sends "false".
		if(buttonControlTrue.getSelection()){
			return StringUtil.stackFields(
					new ArrayList<String>(Arrays.asList("OPERATOR","FIELD", "VALUE")),	
					new ArrayList<String>(Arrays.asList(getConditionOperator().toString(),getFieldName(),String.valueOf(true))));
		}
		if(buttonControlFalse.getSelection()){
			return StringUtil.stackFields(
					new ArrayList<String>(Arrays.asList("OPERATOR","FIELD", "VALUE")),	
					new ArrayList<String>(Arrays.asList(getConditionOperator().toString(),getFieldName(),String.valueOf(false))));
		}
		return null;

	}

	@Override
	public Control getControl(Composite _parent, int _style) {
		// Built only once, so later calls return the same composite and ignore their _parent and
		// _style.
		if(buttonMainComposite==null){
			buttonMainComposite = new Composite(_parent, _style);	
			GridLayout gl_buttonMainComposite = new GridLayout(2, false);
			gl_buttonMainComposite.verticalSpacing = 2;
			gl_buttonMainComposite.marginHeight = 2;
			buttonMainComposite.setLayout(gl_buttonMainComposite);
			Label truelbl = new Label(buttonMainComposite,SWT.NONE);
			truelbl.setText("True");
			buttonControlTrue= new Button(buttonMainComposite,SWT.CHECK);

			Label falselbl = new Label(buttonMainComposite,SWT.NONE);
			falselbl.setText("False");
			buttonControlFalse= new Button(buttonMainComposite,SWT.CHECK);

			// A default of TRUE checks True and unchecks False, and FALSE does the reverse, so a
			// non-null default always selects exactly one box.
			if(defaultChecked!=null){
				buttonControlTrue.setSelection(defaultChecked);
				buttonControlFalse.setSelection(!defaultChecked);
			}else{
				buttonControlTrue.setSelection(false);
				buttonControlFalse.setSelection(false);
			}


			// the two check boxes are mutually exclusive, but both may be unchecked
			buttonControlTrue.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if(buttonControlTrue.getSelection()){
						buttonControlFalse.setSelection(false);
					}
				}
			});

			buttonControlFalse.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if(buttonControlFalse.getSelection()){
						buttonControlTrue.setSelection(false);
					}
				}
			});
		}		
		return buttonMainComposite;
	}

	@Override
	public void clearControl() {
		// Only the True button is tested because both buttons are created together by getControl.
		if(buttonControlTrue!=null){
			buttonControlTrue.setSelection(false);
			buttonControlFalse.setSelection(false);	
		}
	}

	@Override
	public void setControlValue(Object value) {
		if(buttonMainComposite==null)
			return;
		// Any non-null value other than Boolean true checks False, so Boolean false and a String
		// both do.
		if(value==null){
			buttonControlTrue.setSelection(false);
			buttonControlFalse.setSelection(false);
		}else if (value instanceof Boolean && value.equals(true)){
			buttonControlTrue.setSelection(true);
			buttonControlFalse.setSelection(false);
		}else{
			buttonControlTrue.setSelection(false);
			buttonControlFalse.setSelection(true);	
		}
		
	}

	@Override
	public Object getControlValue() {
		// Returns Boolean true, Boolean false or null, the same three states that setControlValue
		// accepts.
		if (buttonMainComposite!=null){
			if(buttonControlTrue.getSelection())
				return true;
			if(buttonControlFalse.getSelection())
				return false;
		}
		return null;
	}

}
