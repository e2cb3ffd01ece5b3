/*
 * Refresh action that, under a busy cursor, has the tree viewer's model rebuild itself and then
 * refreshes the viewer; the viewer's input must implement ITreeDataModel or the cast fails.
 */
package com.belrorex.main.dirtytools;

import com.belrorex.main.Activator;
import com.belrorex.main.action.BelrorexAllowedAction;
import com.belrorex.main.treetools.ITreeDataModel;
import com.belrorex.main.treetools.TreeViewerControler;

import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

public class RebuildViewAction extends BelrorexAllowedAction {
	public static final String ID = RebuildViewAction.class.getCanonicalName();
	TreeViewerControler viewer;
	
	public RebuildViewAction(TreeViewerControler viewer) {
		super(ID);
		this.viewer = viewer;
		setText("Refresh");
		setToolTipText("Refresh");
		setImageDescriptor(Activator.getImageDescriptor("icons/SMALL/REFRESH_SMALL.png"));
	}
	
	public void run()
	{
		refresh();
	}

	private void refresh() {
		// BusyIndicator runs the work synchronously on the calling UI thread while showing the
		// busy cursor.
		BusyIndicator.showWhile( Display.getCurrent(), new Runnable(){
					public void run() {
						((ITreeDataModel)viewer.getInput()).rebuildTree();
						// Refresh the viewer with the rebuilt tree
						viewer.refresh();
					}
		});
	}
}
