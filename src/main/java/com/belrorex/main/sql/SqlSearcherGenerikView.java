/*
 * Abstract workbench view whose subclasses supply the searchers. It builds a SqlSearcherGui in the
 * view, adds toolbar actions to load and save queries, and adds the searchers' generic actions. It
 * then publishes the GUI's forwarding selection provider to the site.
 */
package com.belrorex.main.sql;

import com.belrorex.main.action.BelrorexAllowedAction;
import com.belrorex.utils.gui.GuiUtil;

import java.util.List;

import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

public abstract class SqlSearcherGenerikView extends ViewPart {
	
	public static final String ID = SqlSearcherGenerikView.class.getCanonicalName();

	protected abstract List<ISqlSearcher> getSearchers();

	private SqlSearcherGui searcherGui;

	@Override
	public void setFocus() {}

	@Override
	public final void createPartControl(Composite _parent) {
		searcherGui = new SqlSearcherGui(getSearchers());
		// The layout data is set on the view's own parent composite.
		GuiUtil.setFormLayoutData(null, _parent, null, -1, -1);
		searcherGui.createPartControl(_parent);
		
		getViewSite().getActionBars().getToolBarManager().add(new SqlQueryFileLoadAction(searcherGui));
		getViewSite().getActionBars().getToolBarManager().add(new SqlQueryFileSaveAction(searcherGui));
		
		List<BelrorexAllowedAction> generikActions = searcherGui.getGenerikActions();
		if (generikActions != null){
			for (BelrorexAllowedAction action : generikActions) {
				// Only actions whose isAllowed() is true reach the toolbar; SqlSearcherGui
				// collects all of them unfiltered.
				if (action.isAllowed())
					getViewSite().getActionBars().getToolBarManager().add(action);
			}
		}
		
		ISelectionProvider selectionProvider = searcherGui.getSelectionProvider();
		// Other workbench parts then see the selection of whichever result tab is active.
		if (selectionProvider != null)
			getSite().setSelectionProvider(selectionProvider);
	}

}
