/*
 * Lazily created singleton that holds the selection being dragged, so that the drag source and the
 * drop adapter, which do not know each other, can share it.
 */
package com.belrorex.main.custdocument;

import org.eclipse.jface.viewers.IStructuredSelection;

public class DndCustDocument {
    private static DndCustDocument instance;
    /**
     * Null whenever no drag is in progress.
     */
    private IStructuredSelection draging;

    private DndCustDocument() {
    }

    public static DndCustDocument getInstance() {
	if (instance == null) {
	    instance = new DndCustDocument();
	}
	return instance;
    }

    public void setDraging(IStructuredSelection _draging) {
	this.draging = _draging;
    }

    public IStructuredSelection getDraging() {
	return draging;
    }
}
