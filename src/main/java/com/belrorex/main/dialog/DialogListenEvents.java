/*
 * Shows a modeless, resizable window whose text area collects lines sent by the push service for
 * the current system user's phone extension. open attaches the dialog as an observer of that
 * PushServiceObservable only for the duration of super.open() and detaches it afterwards. While
 * attached, update queues each notification's strings onto the UI thread, where they are appended
 * one per line to the text area built in createDialogArea.
 */
package com.belrorex.main.dialog;

import com.belrorex.main.ApplicationContext;
import com.belrorex.service.utils.PushServiceObservable;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;

public class DialogListenEvents extends Dialog implements Observer  {

	
	final static Logger logger = Logger.getLogger(DialogListenEvents.class);
	Text text;
	
		
	public DialogListenEvents() {
		super(Display.getDefault().getActiveShell());
	}

	/**
	 * Create contents of the dialog.
	 * @param parent
	 * @wbp.parser.entryPoint
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText("Events Listener");
		getShell().setSize(800, 600);
		
		Composite container = (Composite) super.createDialogArea(parent);
		container.setLayout(new FormLayout());
		
		text = new Text(container, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI | SWT.CANCEL);
		// Attaching top and left at 0% and right and bottom at 100% makes the text fill the whole
		// container as the shell is resized.
		FormData fd_text = new FormData();
		fd_text.top = new FormAttachment( 0);
		fd_text.left = new FormAttachment( 0);
		fd_text.right = new FormAttachment(100, 0);
		fd_text.bottom = new FormAttachment(100, 0);
		text.setLayoutData(fd_text);
		
		parent.layout();
		container.layout();
		getShell().layout();
		return container;
	}
	
	
	@Override
	protected void setShellStyle(int newShellStyle) {
		// The requested style is ignored and these bits are always applied, which is what makes
		// the shell modeless and resizable.
		super.setShellStyle(SWT.CLOSE | SWT.MODELESS | SWT.TITLE | SWT.BORDER | SWT.RESIZE);
	}

	@Override
	public int open(){
		try{
			PushServiceObservable.getInstance(ApplicationContext.getInstance().getSystemUser().getPhoneExt()).addObserver(this);
			return super.open();
		}finally {
			// The finally block detaches the observer even when open throws, so a closed dialog no
			// longer receives updates.
			PushServiceObservable.getInstance(ApplicationContext.getInstance().getSystemUser().getPhoneExt()).deleteObserver(this);
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		if( o instanceof PushServiceObservable){
	    	// arg is cast to List<String>, so the observable must pass a list of strings. The run
	    	// body is handed to asyncExec, which runs it later on the UI thread, the only thread
	    	// allowed to touch the Text widget.
	    	final Thread t = new Thread(){

				@Override
				public void run() {
					for(String str : (List<String>) arg){
						// The window may have closed by the time the queued run executes, so lines
						// for a disposed widget are skipped with a warning.
						if( ! text.isDisposed() ){
							text.append(str+"\n");
						}else{
							logger.warn("Widget disposed");
						}
					}
				}};
	    	Display.getDefault().asyncExec(t);
		}
	}

}
