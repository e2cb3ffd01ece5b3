/*
 * Modal picker that lists the saved queries of a given type for the current system user and
 * returns the chosen LuSearchQueryClient, or null. open builds the shell, fills the list from
 * LuFactory under the instance's TAG, and runs its own event loop until the shell is disposed. OK
 * stores the selected query and closes the shell. Cancel or the close box only close it, and
 * checkCancel then nulls the result. The list widget and the queries field are kept in the same
 * order, so a selection index maps straight to a query.
 */
package com.belrorex.main.dialog;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuSearchQueryClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.tool.ComparatorProvider;
import com.belrorex.service.exception.FetchException;
import com.belrorex.utils.gui.GuiUtil;
import com.swtdesigner.SWTResourceManager;

import java.util.Collections;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class OpenSavedSqlQuery extends Dialog {

	public final static String ID = OpenSavedSqlQuery.class.getCanonicalName();
	/**
	 * Each instance creates its own tag, but every tag carries the class name as its name, and
	 * open clears by that name.
	 */
	public final ClientTag TAG = ClientPoolTagger.getInstance().createClientTag(ID);
	
	private FormData fd_ok;
	private org.eclipse.swt.widgets.List files;
	
	private LuSearchQueryClient input = null;
	Shell shell;
	private Button cancel;
	private Button ok;
	private java.util.List<LuSearchQueryClient> queries;
	private final static Logger logger = Logger.getLogger(OpenSavedSqlQuery.class);
	boolean validated= false;

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 */
	public OpenSavedSqlQuery(Shell parent) {
		this(parent, SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL);
	}

	/**
	 * Create the dialog.
	 * 
	 * @param parent
	 * @param style
	 */
	public OpenSavedSqlQuery(Shell parent, int style) {
		super(parent, style);
		setText("Open Query");
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public LuSearchQueryClient open(String _typeQuery) {
		
		ClientPoolTagger.getInstance().clearClientTag(TAG.getName());
		
		// shell must be assigned before createContents runs, because the buttons there are
		// parented on this field rather than on the method's parameter.
		shell = new Shell(getParent(), getStyle());
		shell.setBackgroundMode(SWT.INHERIT_FORCE);
		shell.setBackground(SWTResourceManager.getColor(249, 249, 249));
		shell.setLayout(new FormLayout());
		shell.setText(getText());
		createContents(shell);

		Display display = getParent().getDisplay();
		initdatas(_typeQuery);
		shell.pack();
		GuiUtil.centerDialog(Display.getCurrent().getActiveShell(), shell);
		shell.open();
		// Standard SWT modal loop: it blocks here, dispatching events, until OK or Cancel closes
		// the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}	
		// Only the OK listener sets validated, so closing through Cancel or the title bar ends
		// here with validated false and a null result.
		checkCancel();
		return input;
	}

	private void checkCancel(){
		if( ! validated ){
			input = null;
		}
	}
	
	private void initdatas(String _typeQuery) {
		
		queries = LuFactory.getInstance().loadLuQuery(_typeQuery, ApplicationContext.getInstance().getSystemUserId(), TAG);
		
		// Sorting happens before the list is filled, so list row i and queries.get(i) are the same
		// query.
		Collections.sort(queries, ComparatorProvider.luSearchQueryClient);
		for( LuSearchQueryClient query : queries ){
			try {
				// A row whose owner throws FetchException is logged and listed without its owner, so
				// list indexes keep matching positions in queries.
				files.add(new StringBuilder(String.valueOf(query.getName()))
						.append(" - [")
						.append(query.getQtype())
						.append("/")
						.append(query.getEmpOwner().getLogin())
						.append("]")
						.toString());
			} catch (FetchException e) {
				logger.error("",e);
				files.add(String.valueOf(query.getName()) + " - [" + query.getQtype() + "/?]");
			}
		}
	}

	boolean validateInput(){
		// An index of -1 means no row is selected; OK then does nothing and the dialog stays open.
		if( files.getSelectionIndex() > -1 ){
			input = queries.get(files.getSelectionIndex());
			return true;
		}
		return false;
	}
	
	private void createContents(final Shell sh) {
	
		files = new org.eclipse.swt.widgets.List(sh, SWT.BORDER);
		files.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		
		final FormData fd_files = new FormData();
		// The list has fixed pixel bounds: 5 to 245 across and 5 to 165 down.
		fd_files.bottom = new FormAttachment(0,165);
		fd_files.top = new FormAttachment(0,5);
		fd_files.right = new FormAttachment(0, 245);
		fd_files.left = new FormAttachment(0,5);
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
		shell.setDefaultButton(ok);

		cancel = new Button(shell, SWT.PUSH);
		final FormData fd_cancel = new FormData();
		// Cancel sits 5 px to the left of OK and is 48 px wide, spanning from -53 to -5 relative
		// to OK's left edge.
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
