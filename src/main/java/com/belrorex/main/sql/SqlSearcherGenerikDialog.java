/*
 * Shows the searchers of SqlSearcherGui in a modal, resizable dialog and returns the clients the
 * user picked. open() builds the shell and adds Cancel and Validate Selection to the searcher GUI.
 * It then runs its own event loop until a button closes the shell, and returns the field that only
 * the Validate Selection handler fills.
 */
package com.belrorex.main.sql;

import com.belrorex.interfaces.IClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.utils.gui.GuiUtil;
import com.swtdesigner.SWTResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class SqlSearcherGenerikDialog extends Dialog{

	public static final String ID = SqlSearcherGenerikDialog.class.getCanonicalName();
	
	private static final Logger logger = Logger.getLogger(SqlSearcherGenerikDialog.class);
	
	private Shell shell;
	
	private Button cancel, validateSelection;
	
	private List<ISqlSearcher> searchers;

	private List<IClient> selected;

	private SqlSearcherGui searcherGui;
	
	private String image;
	
	private Point point = new Point(1024, 800);
	
	public SqlSearcherGenerikDialog (List<ISqlSearcher> _searchers) {
		super(Display.getCurrent().getActiveShell(), SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM | SWT.RESIZE);
		this.searchers = _searchers;
		// The dialog icon comes from the first searcher's title, so the list must not be empty; a
		// title "Client" gives "icons/SMALL/CLIENT_SMALL.png".
		this.image = "icons/SMALL/" + searchers.get(0).getTitle().toUpperCase() + "_SMALL.png";
	}
	
	/**
	 * Blocks the caller until the shell is disposed, and returns null after Cancel or a window
	 * close.
	 */
	public List<IClient> open() {
		shell = new Shell(getParent(), getStyle());
		shell.setImage(Activator.getImageDescriptor(image).createImage());
		shell.setBackgroundMode(SWT.INHERIT_FORCE);
		shell.setBackground(SWTResourceManager.getColor(249, 249, 249));
		shell.setLayout(new FormLayout());
		shell.setLayout(new FormLayout());
		createContents(shell);
		Display display = getParent().getDisplay();
		// The fixed size is applied after the contents exist, so centring relative to the parent
		// uses the final 1024x800 size.
		shell.setSize(point);
		GuiUtil.centerDialog(getParent(), shell);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return selected;
	}
	
	private void createContents(Shell shell) {

		searcherGui = new SqlSearcherGui(searchers);
		Composite searcherComposite = new Composite(shell, SWT.NONE);
		GuiUtil.setFormLayoutData(null, searcherComposite, null, -1, -1);
		searcherGui.createPartControl(searcherComposite);
		
		// Cancel is added first and sits at the right edge; Validate Selection is then placed to
		// its left.
		cancel = searcherGui.addButton("Cancel", SWT.PUSH);
		validateSelection = searcherGui.addButton("Validate Selection", SWT.PUSH);
		
		validateSelection.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// Builds a new list on every click, so an empty selection returns an empty list
				// rather than null.
				selected = new ArrayList<IClient>();
				IStructuredSelection select = (IStructuredSelection) searcherGui.getSelectionProvider().getSelection();
				if (select != null && !select.isEmpty()){
					for (Iterator<?> iterator = select.iterator (); iterator.hasNext ();) {
						Object currentSelection = iterator.next ();
						IClient element = null;
				        if (currentSelection instanceof IClient) {
				        	element = ((IClient) currentSelection);
				        }
				        else if (currentSelection instanceof ITreeObject){
				        	element = (IClient) ((ITreeObject) currentSelection).getNodeObject();
				        }	              
				        if (element != null){
				        	selected.add(element);
				        }
					}
				}
				shell.close();
			}
		});
		
		cancel.addSelectionListener(new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				shell.close();
			}
		});
		
		// Set after SqlSearcherGui has made Search the default, so Enter validates here until
		// Clear makes Search the default again.
		shell.setDefaultButton(validateSelection);
	}

}
