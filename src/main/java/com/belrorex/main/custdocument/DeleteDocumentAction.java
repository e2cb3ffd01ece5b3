/*
 * Provides a "Delete Document" action bound to a tree viewer of customer documents. Each selection
 * change reruns computeEnable, which checks every selected document, enables the action only when
 * all of them may be deleted, and builds both the list of names for the dialog and a fresh
 * iterator over the selection. run asks for confirmation and then deletes each document through
 * that iterator.
 */
package com.belrorex.main.custdocument;

import com.belrorex.data.cust.CustDocumentClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.factory.ParameterFactory;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.action.BelrorexAllowedAction;
import com.belrorex.service.exception.FetchException;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;

public class DeleteDocumentAction extends BelrorexAllowedAction implements ISelectionChangedListener {
    /**
     * Passed to the superclass and also used as the GUI component id when permissions are checked
     * in computeEnable.
     */
    public static String ID = DeleteDocumentAction.class.getCanonicalName();

    private final static Logger logger = org.apache.log4j.Logger.getLogger(DeleteDocumentAction.class);

    /**
     * Prepared by computeEnable and consumed by run, so after one run it is exhausted until the
     * selection changes again.
     */
    private Iterator<CustDocumentClient> iter;
    /**
     * Holds one "- name" line per selected document and is shown in the confirmation dialog.
     */
    private String msg;

    public DeleteDocumentAction(TreeViewer _treeViewer) {
	super(ID);

	setText("Delete Document");
	_treeViewer.addSelectionChangedListener(this);
	computeEnable(_treeViewer.getSelection());
    }

    @Override
    public void run() {
	if (MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), "Confirm Delete", "Do you really want to delete these documents :\n" + msg)) {
	    while (iter.hasNext()) {
		CustDocumentClient cust = iter.next();
		CustFactory.getInstance().deleteCustDocument(cust.getDocumentId());
	    }
	}
    }

    private void computeEnable(ISelection sel) {
	boolean enable = false;
	if (!sel.isEmpty()) {
	    enable = true;
	    iter = ((IStructuredSelection) sel).iterator();
	    msg = "";
	    while (iter.hasNext()) {
		CustDocumentClient doc = iter.next();
		Date dateReceived = doc.getDateReceived();
		Calendar now = Calendar.getInstance();
		// Moves now back by the configured number of minutes. For example, with a value of 30 at
		// 10:00 the cutoff is 9:30, so a document received at 9:45 counts as recent.
		now.add(Calendar.MINUTE, -1 * Integer.parseInt(ParameterFactory.getInstance().getStringParam("bo.custdocument.timeout")));
		try {
		    if (!dateReceived.before(now.getTime())
			    && doc.getCustEvent().getEmpUserOwner().getUserId().equals(ApplicationContext.getInstance().getSystemUserId())) {
			// now is inferior to dateSent + max time to delete doc
			enable = true;
		    } else {
			// otherwise the user needs the access right on this component
			enable = (EmpFactory.getInstance().isGuiComponentAllowed(ApplicationContext.getInstance().getSystemUserId(),
				DeleteDocumentAction.ID) & 1) != 0;
		    }
		} catch (FetchException e) {
		    logger.error(e);
		    enable = false;
		}
		// Stops at the first document that may not be deleted, which keeps the action disabled for
		// the whole selection.
		if (!enable)
		    break;
		else
		    msg += "- " + doc.getName() + "\n";
	    }
	    // Builds a new iterator because the checking loop used up the first one and run needs to
	    // walk the selection from its start.
	    iter = ((IStructuredSelection) sel).iterator();
	}
	setEnabled(enable);
    }

    @Override
    public void selectionChanged(SelectionChangedEvent event) {
	computeEnable(event.getSelection());
    }
}
