/*
 * Menu action labelled "Paste Document" that passes the paste straight to its document composite's
 * pasteDoc method.
 */
package com.belrorex.main.custdocument;

import com.belrorex.main.action.BelrorexAllowedAction;

public class PasteDocumentAction extends BelrorexAllowedAction {
    public static final String ID = PasteDocumentAction.class.getCanonicalName();
    private AbstractDocumentComposite docComp;

    public PasteDocumentAction(AbstractDocumentComposite _docComp) {
	super(ID);

	setText("Paste Document");
	this.docComp = _docComp;
    }

    @Override
    public void run() {
	docComp.pasteDoc();
    }
}
