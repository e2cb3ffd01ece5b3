/*
 * Drop adapter that hands the documents dragged into a document composite over to it. On drop it
 * records the events the documents belonged to, lets the composite attach them, and then asks
 * CustFactory to delete each of those events if it is empty.
 */
package com.belrorex.main.custdocument;

import com.belrorex.data.cust.CustDocumentClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.service.exception.FetchException;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TransferData;

public class DropCustDocument extends ViewerDropAdapter {
    private final static Logger logger = org.apache.log4j.Logger.getLogger(DropCustDocument.class);
    private AbstractDocumentComposite docCmp;

    protected DropCustDocument(Viewer _viewer, AbstractDocumentComposite _docCmp) {
	super(_viewer);
	this.docCmp = _docCmp;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean performDrop(Object data) {
	IStructuredSelection ss_draging = DndCustDocument.getInstance().getDraging();

	// Needs a pending drag, which validateDrop checks, and a composite that is willing to take
	// documents; otherwise nothing is dropped.
	if (!ss_draging.isEmpty() && docCmp.canAttachDocuments()) {
	    // The TreeSet keeps each event id only once, so an event shared by several dragged
	    // documents is cleaned up a single time.
	    Set<Long> eventSet = new TreeSet<Long>();
	    Iterator<CustDocumentClient> iterDocs = ss_draging.iterator();
	    try {
		// The ids are read before dndDrop runs. If a fetch fails, the loop stops, and only the ids
		// collected so far are cleaned up, while the drop itself still goes ahead.
		while (iterDocs.hasNext()) {
		    CustDocumentClient doc = iterDocs.next();
		    CustEventClient dragingEvent = doc.getCustEvent();
		    eventSet.add(dragingEvent.getEventId());
		}
	    } catch (FetchException e) {
		logger.error(e);
	    }
	    boolean ret = docCmp.dndDrop(ss_draging.toList());
	    Iterator<Long> eventIterator = eventSet.iterator();
	    while (eventIterator.hasNext()) {
		CustFactory.getInstance().deleteEmptyCustEvent(eventIterator.next());
	    }
	    return ret;
	}
	return false;
    }

    @Override
    public boolean validateDrop(Object target, int operation, TransferData transferType) {
	// Accepts any target and operation as long as DragCustDocument has stored a selection.
	IStructuredSelection ss = DndCustDocument.getInstance().getDraging();
	if (ss != null) {
	    return true;
	}
	return false;
    }

}
