/*
 * Action labelled "Flip" with a split icon; running it asks the SqlGui given at construction to
 * flip its search panel.
 */
package com.belrorex.main.sql;

import com.belrorex.main.Activator;
import com.belrorex.main.action.BelrorexAllowedAction;

public class FlipPanelAction extends BelrorexAllowedAction
{
	public final static String ID = FlipPanelAction.class.getCanonicalName();

	private SqlGui sqlGui;

	public FlipPanelAction(SqlGui _sqlGui){
		super("Flip");
		setImageDescriptor(Activator.getImageDescriptor("icons/SMALL/SPLIT_SMALL.png"));
		this.sqlGui = _sqlGui;
	}

	public void run() {
		sqlGui.flipSearchPanel();
	}
}
