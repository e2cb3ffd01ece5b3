/*
 * Base for side-bar actions: subclasses supply the image, tooltip and behaviour through the three
 * abstract methods. The JFace Action overrides below forward to them, so anything that uses the
 * standard IAction calls gets the subclass values.
 */
package com.belrorex.main.extensionPoint;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public abstract class SideBarActionAbstract extends Action {

    public SideBarActionAbstract() {
    }

    public abstract ImageDescriptor getImageDescriptorForSideBar();

    public abstract String getToolTipTextForSideBar();

    public abstract void runAction();
    
    @Override
    public ImageDescriptor getImageDescriptor() {
    	return getImageDescriptorForSideBar();
    }

    @Override
    public String getToolTipText() {
    	return getToolTipTextForSideBar();
    }

    /*
     * @see IAction#run()
     */
    @Override
    public void run() {
    	runAction();
    }

}
