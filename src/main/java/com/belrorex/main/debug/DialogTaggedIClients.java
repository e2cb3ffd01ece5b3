/*
 * A 320 by 200 dialog with trim, titled "Plumator", that hosts a `GuiTaggedObjects` view. Its
 * `save` writes nothing and returns null.
 */
package com.belrorex.main.debug;

import com.belrorex.interfaces.IClient;
import com.belrorex.main.dirtytools.BelrorexDialog;
import com.belrorex.main.dirtytools.IGuiBelrorex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

public class DialogTaggedIClients extends BelrorexDialog{

	public DialogTaggedIClients(Shell parentShell) {
		super(parentShell, new Point(320,200), SWT.DIALOG_TRIM);
		this.setIcon("icons/SMALL/plumator.gif");
		this.setText("Plumator");
	}

	@Override
	public IGuiBelrorex newGui() throws IllegalAccessException {
		return new GuiTaggedObjects();
	}

	@Override
	public IClient save(IClient daoToSave) {
		return null;
	}

}
