/*
 * Modal dialog that shows a caller-supplied prompt and asks the user to pick one IClient from a
 * given list in a combo, returning the choice or null. open builds the content, centers the shell,
 * and runs an event loop until the shell is disposed. OK stores the combo's first selected element
 * and closes the shell. Cancel or the close box leave validated false, so checkCancel returns
 * null.
 */
package com.belrorex.main.dialog;

import com.belrorex.interfaces.IClient;
import com.belrorex.main.tool.BelrorexContentProvider;
import com.belrorex.main.tool.BelrorexLabelProvider;
import com.belrorex.utils.gui.ComboBelrorex;
import com.belrorex.utils.gui.GuiUtil;
import com.swtdesigner.SWTResourceManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SelectIClientDialog extends Dialog {
	
	private static final Logger logger = Logger.getLogger(SelectIClientDialog.class);
	
	public static final String ID = SelectIClientDialog.class.getCanonicalName();
	private FormData fd_ok;
	private Button cancel;
	private Button ok;
	private boolean validated = false;
	private ComboBelrorex comboIClient;

	private IClient input;
	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 */
	public SelectIClientDialog(Shell parent) {
		// This constructor adds SWT.RESIZE to the style and does not set a title, unlike the
		// two-argument constructor, which sets "Select".
		super(parent, SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL | SWT.RESIZE);
	}

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 * @param style
	 */
	public SelectIClientDialog(Shell parent, int style) {
		super(parent, style);
		setText("Select");
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public IClient open(String selectMesssage, List<IClient> liste2choix) {
		
		// The shell is a local variable; the listeners in createContents reach it through their
		// final parameter.
		Shell shell = new Shell(getParent(), getStyle());
		shell.setBackgroundMode(SWT.INHERIT_FORCE);
		shell.setBackground(SWTResourceManager.getColor(249, 249, 249));
		shell.setLayout(new FormLayout());
		shell.setText(getText());
		createContents(shell,selectMesssage, liste2choix);

		Display display = getParent().getDisplay();

		shell.pack();
		GuiUtil.centerDialog(Display.getCurrent().getActiveShell(), shell);
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		
		checkCancel();
		
		return input;
	}

	private void checkCancel(){
		if( ! validated ){
			input = null;
		}
	}
	
	private boolean validateInput(){
		// An empty selection leaves input untouched and returns false, so OK keeps the dialog
		// open.
		if( ! comboIClient.getSelection().isEmpty() ){
			
			input = (IClient) comboIClient.getSelection().getFirstElement();
			return true;
		}else{
			return false;
		}
	}
	
	private void createContents(final Shell shell, String selectMesssage, List<IClient> liste2choix) {

		// All widgets live in an inner composite with its own FormLayout. The group spans the top
		// with 5 px margins on each side, and OK is placed 5 px below the group.
		Composite parent = new Composite(shell, SWT.NONE);
		parent.setLayout(new FormLayout());
		
		Group selectGroup = new Group(parent, SWT.NONE);
		selectGroup.setFont(SWTResourceManager.getFont("", 10, SWT.ITALIC));
		final FormData fd_selectGroup = new FormData();
		fd_selectGroup.top = new FormAttachment(0, 0);
		fd_selectGroup.right = new FormAttachment(100, -5);
		fd_selectGroup.left = new FormAttachment(0, 5);
		selectGroup.setLayoutData(fd_selectGroup);
		selectGroup.setText("Selections");
		
		GridLayout btGridLayout = new GridLayout();
		selectGroup.setLayout(btGridLayout);
		
		Label nameLabel = new Label(selectGroup, SWT.NONE);
		nameLabel.setText(selectMesssage);
		
		// The combo's entries come from liste2choix through the shared content and label provider
		// instances, so the text shown for each client is whatever the label provider produces.
		comboIClient = new ComboBelrorex(selectGroup, SWT.NONE);
		final GridData gd_comboIClient = new GridData(SWT.FILL, SWT.CENTER, true, false);
		comboIClient.getCombo().setLayoutData(gd_comboIClient);
		comboIClient.setContentProvider(BelrorexContentProvider.getInstance());
		comboIClient.setLabelProvider(BelrorexLabelProvider.getInstance());
		comboIClient.setInput(liste2choix);
		
		ok = new Button(parent, SWT.PUSH);
		fd_ok = new FormData();
		fd_ok.top = new FormAttachment(selectGroup, 5, SWT.BOTTOM);
		fd_ok.bottom = new FormAttachment(100, -6);
		fd_ok.right = new FormAttachment(100, -5);
		ok.setLayoutData(fd_ok);
		ok.setText("OK");
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				validated = validateInput();
				if (validated)
					shell.close();
			}
		});
		shell.setDefaultButton(ok);

		cancel = new Button(parent, SWT.PUSH);
		final FormData fd_cancel = new FormData();
		// Cancel sits 5 px to the left of OK and is 48 px wide, aligned with OK's top edge.
		fd_cancel.left = new FormAttachment(ok, -53, SWT.LEFT);
		fd_cancel.right = new FormAttachment(ok, -5, SWT.LEFT);
		fd_cancel.top = new FormAttachment(ok, 0, SWT.TOP);
		cancel.setLayoutData(fd_cancel);
		cancel.setText("Cancel");
		cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				shell.close();
			}
		});
		
	}
	
	
	
	

}
