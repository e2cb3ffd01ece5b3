/*
 * Tree viewer whose cell edits mark an attached dirty state: setCellModifier wraps the given
 * modifier, reads the cell value before and after each delegated modify, and calls dirty() only
 * when the two differ. DirtyControler injects that state through setDirtyState when it registers
 * the viewer.
 */
package com.belrorex.main.dirtytools;

import com.belrorex.main.treetools.TreeViewerControler;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TreeItem;

/**
 * TreeViewer signalant au dirty state toute modification de cellule
 */
public class DirtyControledTreeViewer extends TreeViewerControler implements IDirtyControled {
	IDirtyState dirtyState;

	public DirtyControledTreeViewer(Composite parent, int style, boolean dropConfirmDialogNeeded) {
		super(parent, style, dropConfirmDialogNeeded);
	}

	@Override
	public void setCellModifier(final ICellModifier modifier) {
		super.setCellModifier(new ICellModifier(){

			public boolean canModify(Object element, String property) {
				return modifier.canModify(element, property);
			}

			public Object getValue(Object element, String property) {
				return modifier.getValue(element, property);
			}

			public void modify(Object element, String property, Object value) {
				// modify receives a TreeItem, but getValue expects the model object, so the item's
				// data is passed instead.
				Object oldvalue = getValue(((TreeItem)element).getData(), property);
				modifier.modify(element, property, value);
				Object newValue = getValue(((TreeItem)element).getData(), property);
				// A null value counts as a value; a dirty state must be set before editing, or this
				// throws.
				if( oldvalue == null ? newValue != null : ! oldvalue.equals(newValue)){
					dirtyState.dirty();
				}
				
			}});
	}

	public IDirtyState getDirtyState() {
		return dirtyState;
	}

	public void setDirtyState(IDirtyState state) {
		dirtyState = state;
	}
	
}
