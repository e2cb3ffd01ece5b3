/*
 * Couples an ImageCombo with a JFace TableViewer built on the combo's own table. The combo is the
 * visible control, while content, labels, input, sorting and selection events go through the
 * viewer. A selection set from code is applied to both, so the viewer and the combo's shown item
 * stay in step.
 */
package com.belrorex.widget.imageCombo;

import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ImageComboViewer {
	ImageCombo combo;
	TableViewer viewer;

	public ImageComboViewer(Composite parent, int style) {
		// SWT.BORDER is always added to the caller's style bits.
		combo = new ImageCombo(parent, SWT.BORDER | style);
	    viewer = new TableViewer(combo.getTable());
	}

	public Control getControl() {
		return combo;
	}

	public void setLabelProvider(IBaseLabelProvider labelProvider) {
		viewer.setLabelProvider(labelProvider);
	}

	public void setContentProvider(IContentProvider contentProvider) {
		viewer.setContentProvider(contentProvider);
	}

	public void setInput(Object input) {
		viewer.setInput(input);
	}


	public void setSelection(ISelection selection) {
		viewer.setSelection(selection);
		// An empty selection clears the combo; otherwise only the first element is shown, and a
		// non-empty selection that is not an IStructuredSelection fails the cast.
		if (selection.isEmpty()) {
			combo.setSelection(null);
		} else {
			Object obj = ((IStructuredSelection)selection).getFirstElement();
			combo.setSelection(obj);
		}
	}

	public ISelection getSelection() {
		return viewer.getSelection();
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		viewer.addSelectionChangedListener(listener);
	}

	public void setComparator(ViewerComparator comparator) {
		viewer.setComparator(comparator);
	}

}
