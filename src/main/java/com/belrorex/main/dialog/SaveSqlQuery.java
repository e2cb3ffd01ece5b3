/*
 * Modal dialog for choosing where a query is saved: under a new name typed into the text field, or
 * over one of the user's own saved queries of the given type, optionally marked as shared. open
 * builds the widgets, loads the personal queries through LuFactory under TAG, and runs an event
 * loop until the shell is disposed. OK calls validateInput, which fills input, and checkCancel
 * keeps that result only when validation succeeded. Focus and selection listeners keep the two
 * ways of choosing exclusive.
 */
package com.belrorex.main.dialog;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuSearchQueryClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.tool.ComparatorProvider;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;
import com.belrorex.utils.gui.GuiUtil;
import com.swtdesigner.SWTResourceManager;

import java.util.Collections;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SaveSqlQuery extends Dialog {

	public final static String ID = SaveSqlQuery.class.getCanonicalName();
	public final ClientTag TAG = ClientPoolTagger.getInstance().createClientTag(ID);
	private FormData fd_ok;
	List files;
	Text newFile;
	private LuSearchQueryClient input = null;
	Shell shell;
	private Button cancel;
	private Button ok;
	private Button shareButton;
	private java.util.List<LuSearchQueryClient> queries;

	boolean validated = false;
	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 */
	public SaveSqlQuery(Shell parent) {
		this(parent, SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL);
	}

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 * @param style
	 */
	public SaveSqlQuery(Shell parent, int style) {
		super(parent, style);
		setText("Save Query");
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public LuSearchQueryClient open(String type) {
		shell = new Shell(getParent(), getStyle());
		shell.setBackgroundMode(SWT.INHERIT_FORCE);
		shell.setBackground(SWTResourceManager.getColor(249, 249, 249));
		shell.setLayout(new FormLayout());
		shell.setText(getText());
		createContents(shell);
		
		// The checkbox is created after createContents because its form data attaches to the
		// Cancel button, which must already exist. It sits 5 px left of Cancel and shares Cancel's
		// top and bottom.
		shareButton = new Button(shell, SWT.CHECK);
		FormData fd_shareButton = new FormData();
		fd_shareButton.bottom = new FormAttachment(cancel, 0, SWT.BOTTOM);
		fd_shareButton.right = new FormAttachment(cancel, -5, SWT.LEFT);
		fd_shareButton.top = new FormAttachment(cancel, 0, SWT.TOP);
		shareButton.setLayoutData(fd_shareButton);
		shareButton.setText("Share");
		
		Display display = getParent().getDisplay();
		initdatas(type);
		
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
	
	private void initdatas(String type) {
		
		try {
			// A RecordNotFoundException_Exception leaves queries unassigned and the list empty, so
			// only a new name can be chosen.
			queries = LuFactory.getInstance().loadPersonnalQueries(type, ApplicationContext.getInstance().getSystemUserId(), TAG);
		} catch (RecordNotFoundException_Exception e) {
			return;
		}
		
		// A null result likewise leaves the list empty.
		if( queries != null ){
			Collections.sort(queries, ComparatorProvider.luSearchQueryClient);
			for( LuSearchQueryClient query : queries ){
				files.add(query.getName());
			}
		}
	}

	boolean validateInput(){
		// A typed name takes priority over a list selection. Example: with text "monthly", a fresh
		// volatile query named "monthly" is returned. With empty text and row 2 selected,
		// queries.get(2) is returned, reusing the existing record.
		if( ! newFile.getText().equals("") ){
			input = LuFactory.getInstance().createVolatileLuSearchQuery();
			input.setName(newFile.getText());
			input.setShared(shareButton.getSelection());
			return true;
		}else {
			if(files.getSelectionIndex() > -1 ){
				input = queries.get(files.getSelectionIndex());
				// The name is reset to the row text, which initdatas filled from the query's own
				// name. The returned object is the one held in queries, so its shared flag is
				// changed in place.
				input.setName(files.getSelection()[0]);
				input.setShared(shareButton.getSelection());
				return true;
			}
		}
		return false;
	}
	
	private void createContents(final Shell sh) {
		final Label newFileLabel = new Label(sh, SWT.NONE);
		final FormData fd_newFileLabel = new FormData();
		fd_newFileLabel.top = new FormAttachment(0,5);
		fd_newFileLabel.left = new FormAttachment(0,5);
		newFileLabel.setLayoutData(fd_newFileLabel);
		newFileLabel.setText("New File :");

		// The text field and buttons are parented on the shell field rather than on sh; both refer
		// to the same shell because open assigns the field first.
		newFile = new Text(shell, SWT.BORDER);
		newFile.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		final FormData fd_newFile = new FormData();
		fd_newFile.right = new FormAttachment(100, -5);
		fd_newFile.top = new FormAttachment(newFileLabel, 0, SWT.TOP);
		fd_newFile.left = new FormAttachment(newFileLabel, 5, SWT.RIGHT);
		newFile.setLayoutData(fd_newFile);

		files = new List(sh, SWT.BORDER);
		files.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		final FormData fd_files = new FormData();
		// The list starts 5 px below the text field and ends 165 px below it. It is 240 px wide,
		// measured from the label's left edge.
		fd_files.bottom = new FormAttachment(newFile, 165, SWT.BOTTOM);
		fd_files.top = new FormAttachment(newFile, 5, SWT.BOTTOM);
		fd_files.right = new FormAttachment(newFileLabel, 240, SWT.LEFT);
		fd_files.left = new FormAttachment(newFileLabel, 0, SWT.LEFT);
		files.setLayoutData(fd_files);

		ok = new Button(shell, SWT.PUSH);
		fd_ok = new FormData();
		fd_ok.top = new FormAttachment(files, 5, SWT.BOTTOM);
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
		
		// Entering the text field clears the list selection, and picking a row empties the text,
		// so at most one of the two sources is set when OK is pressed.
		newFile.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				files.setSelection(-1);
			}
		});
		
		files.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				newFile.setText("");
			}
		});
		
		shell.setDefaultButton(ok);

		cancel = new Button(shell, SWT.PUSH);
		final FormData fd_cancel = new FormData();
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
