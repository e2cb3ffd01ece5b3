/*
 * Drag source for the document tree. It publishes the viewer's selection in the shared
 * DndCustDocument holder when a drag starts and clears it when the drag ends, so the drop side
 * reads the dragged documents from the holder rather than from the transfer data.
 */
package com.belrorex.main.custdocument;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

public class DragCustDocument extends DragSourceAdapter {
    private TreeViewer viewer;

    public DragCustDocument(TreeViewer _viewer) {
	super();
	viewer = _viewer;
    }

    @Override
    public void dragStart(DragSourceEvent event) {
	DndCustDocument.getInstance().setDraging((IStructuredSelection) (viewer.getSelection()));
    }

    @Override
    public void dragFinished(DragSourceEvent event) {
	// Clearing the holder makes validateDrop reject later drops until a new drag starts.
	DndCustDocument.getInstance().setDraging(null);
    }

    @Override
    public void dragSetData(DragSourceEvent event) {
	// dummy just to activate the drop and transfer
	event.data = "doc";
    }
}
