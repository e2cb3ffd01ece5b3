/*
 * Edits a cell through a ComboBelrorex wrapping the CCombo built by ComboBoxCellEditor, so values
 * are structured selections of model objects rather than item indices. Providers, input and
 * comparator are forwarded to that wrapper. By default it uses the shared Belrorex content and
 * label providers.
 */
package com.belrorex.main.swt;

import com.belrorex.main.tool.BelrorexContentProvider;
import com.belrorex.main.tool.BelrorexLabelProvider;
import com.belrorex.utils.gui.ComboBelrorex;

import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ComboViewerCellEditor extends ComboBoxCellEditor {
	private ComboBelrorex combo;
	private IStructuredContentProvider contentProvider;
	private ILabelProvider labelProvider;
	private ViewerComparator comparator;

	public ComboViewerCellEditor(Composite parent) {
		super(parent, new String[] {});
		
		setContentProvider(BelrorexContentProvider.getInstance());
		setLabelProvider(BelrorexLabelProvider.getInstance());
	}

	@Override
	protected Control createControl(Composite parent) {
		// CellEditor's constructor already calls createControl, so at this point the provider
		// fields are still unset. The null checks skip them, and the constructor's setters apply
		// them afterwards.
		combo = new ComboBelrorex((CCombo)super.createControl(parent));
		
		if(contentProvider != null)
			combo.setContentProvider(contentProvider);
		
		if(labelProvider != null)
			combo.setLabelProvider(labelProvider);

		if(comparator != null)
			combo.getComboViewer().setComparator(comparator);
		
		return combo.getCCombo();
	}

	@Override
	protected Object doGetValue() {
		return combo.getSelection();
	}

	@Override
	protected void doSetFocus() {
		getControl().setFocus();
	}

	@Override
	protected void doSetValue(Object value) {
		// The value must be a StructuredSelection or null; any other type throws
		// ClassCastException.
		combo.setSelection((StructuredSelection)value);
	}

	public Object getInput() {
		return combo.getInput();
	}
	
	public void setInput(Object input) {
		combo.setInput(input);
	}
	
	@Deprecated
	public String[] getItems() {
		return null;
	}

	/**
	 * Each setter applies the value to an existing combo and also stores it, so that a combo
	 * created later receives it.
	 */
	public void setContentProvider(IStructuredContentProvider _contentProvider) {
		if(combo != null)
			combo.setContentProvider(_contentProvider);
		
		contentProvider = _contentProvider;
	}

	public void setLabelProvider(ILabelProvider _labelProvider) {
		if(combo != null)
			combo.setLabelProvider(_labelProvider);
		
		labelProvider = _labelProvider;
	}
	
	public void setComparator(ViewerComparator _comparator) {
		if(combo != null)
			combo.getComboViewer().setComparator(_comparator);
		
		comparator = _comparator;		
	}
}
