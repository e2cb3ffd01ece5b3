package com.belrorex.main.treetools;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

/**
 * When the tree gets the focus, its selected nodes not yet loaded are expanded through the tree
 * model, as a selection change does (TreeSelectionListener).
 */
class TreeFocusListener implements FocusListener {

	private final TreeViewerControler viewer;

	public TreeFocusListener(TreeViewerControler _viewer) {
		viewer = _viewer;
	}

	@Override
	public void focusGained(FocusEvent _event) {
		// Without a model there is nothing to load.
		if (!(viewer.getInput() instanceof ITreeDataModel)) {
			return;
		}
		Object[] selections = ((IStructuredSelection) viewer.getSelection()).toArray();
		for (int i = 0; i < selections.length; i++) {
			if (selections[i] instanceof ITreeObject
					&& !((ITreeObject) selections[i]).wasExpended()) {
				viewer.expandNode((ITreeObject) selections[i]);
			}
		}
	}

	@Override
	public void focusLost(FocusEvent _event) {
	}
}
