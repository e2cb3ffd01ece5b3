/*
 * Menu and toolbar action that only asks the given gui to repaint itself; it does not reload, save
 * or unlock the record.
 */
package com.belrorex.main.dirtytools;

import com.belrorex.main.Activator;
import com.belrorex.main.action.BelrorexAllowedAction;

public class SoftRefreshAction extends BelrorexAllowedAction
{
	public static final String ID = SoftRefreshAction.class.getCanonicalName();
	private IGuiBelrorex gui;
	
	public SoftRefreshAction(IGuiBelrorex _gui)
	{
		super(ID);
		gui = _gui;
		setText("&Soft Refresh");
		setToolTipText("Soft Refresh");
		setImageDescriptor(Activator.getImageDescriptor("icons/SMALL/REFRESH_SMALL.png"));
		setId(ID);
	}
	
	@Override
	public void run()
	{
		// Redraws what the gui already holds, with no data-layer reload.
		gui.repaint();
	}
}
