/*
 * A 500 by 600 dialog with trim, titled "Henhouse", that hosts a `GuiVolatiles` view. Its `save`
 * stores nothing and returns null.
 */
package com.belrorex.main.debug;

import com.belrorex.interfaces.IClient;
import com.belrorex.main.dirtytools.BelrorexDialog;
import com.belrorex.main.dirtytools.IGuiBelrorex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

public class DialogVolatiles extends BelrorexDialog{

	public DialogVolatiles(Shell parentShell) {
		super(parentShell, new Point(500,600), SWT.DIALOG_TRIM);
		this.setIcon("icons/SMALL/volatile.gif");
		this.setText("Henhouse");
	}

	@Override
	public IGuiBelrorex newGui() throws IllegalAccessException {
		return new GuiVolatiles();
	}

	@Override
	public IClient save(IClient daoToSave) {
		return null;
	}

}
