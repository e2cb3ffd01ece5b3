/*
 * Concrete action that only passes the perspective id to its abstract parent.
 */
package com.belrorex.main.action;

public class PerspectiveSwitchAction extends PerspectiveSwitchActionAbstract {

    public PerspectiveSwitchAction(String perspectiveID) {
        super(perspectiveID);
    }

    
}
