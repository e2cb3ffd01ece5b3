/*
 * Expands every selected tree node in the TreeViewerControler given to the constructor whenever
 * the selection changes.
 */
package com.belrorex.main.treetools;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Expands the selected tree nodes
 *
 */
class TreeSelectionListener implements ISelectionChangedListener {
	private static final Logger logger = Logger
			.getLogger(TreeSelectionListener.class);

	public TreeSelectionListener(TreeViewerControler _viewer) {
		viewer = _viewer;
	}

	private TreeViewerControler viewer;

	/**
	 * The selection is cast to IStructuredSelection, so the listener must be attached to a
	 * structured viewer. Selected items that are not ITreeObject are skipped.
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		IStructuredSelection selection = (IStructuredSelection) event
				.getSelection();

		Object[] selections = selection.toArray(); // get all selected objects
		for (int i = 0; i < selections.length; i++) {
			if (selections[i] instanceof ITreeObject) {
				viewer.expandNode((ITreeObject) selections[i]);
			}
		}
		
	}
}
