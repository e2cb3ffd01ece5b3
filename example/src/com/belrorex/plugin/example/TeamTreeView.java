/*
 * Shows the TeamTreeImpl singleton in a bordered tree viewer fed by the shared
 * BelrorexContentProvider and labelled by a WorkbenchLabelProvider. The viewer is the site's
 * selection provider, and the toolbar's RebuildViewAction rebuilds it.
 */
package com.belrorex.plugin.example;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.model.WorkbenchLabelProvider;
import org.eclipse.ui.part.ViewPart;

import com.belrorex.main.dirtytools.RebuildViewAction;
import com.belrorex.main.tool.BelrorexContentProvider;
import com.belrorex.main.treeImpls.TeamTreeImpl;
import com.belrorex.main.treetools.TreeViewerControler;

/**
 * The example's record tree: the teams (TeamTreeImpl), labelled through the workbench's label
 * provider and the main bundle's tree adapters; Refresh rebuilds it.
 */
public class TeamTreeView extends ViewPart {
	public static final String ID = TeamTreeView.class.getCanonicalName();

	/**
	 * Set in createPartControl; setFocus relies on that having run.
	 */
	private TreeViewerControler viewer;

	@Override
	public void createPartControl(Composite _parent) {
		viewer = new TreeViewerControler(_parent, SWT.BORDER);
		viewer.setContentProvider(BelrorexContentProvider.getInstance());
		viewer.setLabelProvider(new WorkbenchLabelProvider());
		viewer.setInput(TeamTreeImpl.getInstance());
		// Lets the workbench's selection listeners receive this tree's selection.
		getSite().setSelectionProvider(viewer);
		getViewSite().getActionBars().getToolBarManager().add(new RebuildViewAction(viewer));
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}
}
