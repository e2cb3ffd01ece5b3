/*
 * Describes one GUI part for dirty control: an id, the SWT control it lives in, the object
 * DirtyControler watches, and flags for rights and read-only state. For plain controls and GUIs
 * the watched object is the control or GUI itself, while for tree viewers it is chosen by
 * initTreeViewer.
 */
package com.belrorex.main.dirtytools;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Control;

public class GuiPartToControl {
	final private static Logger logger = Logger.getLogger(GuiPartToControl.class);
	
	private String  partName = null;
	private Control partControl = null;
	private Object dirtyPart = null;
	/**
	 * Defaults to true; only the constructors taking _controlRight change it.
	 */
	private boolean controlRight = true;
	/**
	 * Null until setAccessRight is called.
	 */
	private Integer accessRight;
	private boolean readOnly = false;

	public Integer getAccessRight() {
		return accessRight;
	}
	public void setAccessRight(int _right) {
		accessRight = _right;
	}
	public boolean isReadOnly() {
		return readOnly;
	}
	public void setReadOnly(boolean _readOnly) {
		this.readOnly = _readOnly;
	}
	
	public GuiPartToControl(Control control, String id) {
		partName = id; 
		partControl = control;
		dirtyPart = control;
	}
	/**
	 * Prefers the viewer's input when it is IDirtyControled, otherwise the viewer itself; if
	 * neither qualifies, dirtyPart stays null and only a warning is logged.
	 */
	private void initTreeViewer(TreeViewer treeViewer, String id) {
		partName = id; 

		partControl = treeViewer.getTree();

		Object input = treeViewer.getInput();
		if( input instanceof IDirtyControled) {
			dirtyPart = treeViewer.getInput();
			if( treeViewer instanceof IDirtyControled) 
				logger.warn("TreeViewer and Input are both dirtyControled : will control input " + id);
		} else {
			if( treeViewer instanceof IDirtyControled) {
				dirtyPart = treeViewer;
			} else {
				logger.warn("Don't know how to Control this TreeViewer " + id);
			}
		}
	}
	
	public GuiPartToControl(TreeViewer treeViewer, String id) {
		initTreeViewer(treeViewer,id);
	}
	public GuiPartToControl(TreeViewer treeViewer, String id, boolean _controlRight) {
		initTreeViewer(treeViewer,id);
		this.controlRight  = _controlRight;
	}
	public GuiPartToControl(IGuiBelrorex _gui, String id) {
		partName = id; 
		partControl = _gui.getControl();
		dirtyPart = _gui;
	}

	/**
	 * Used to control a something that has not a related eclipse control
	 * but can triggers a dirty event
	 * @param _dirtyPart
	 * @param id
	 * @param _controlRight
	 */
	public GuiPartToControl(IDirtyControled _dirtyPart, String id, boolean _controlRight) {
		partName = id; 
		// A null control makes DirtyControler.registerGui accept this part only because it is
		// IDirtyControled.
		partControl = null;
		dirtyPart = _dirtyPart;
		this.controlRight  = _controlRight;
	}
	public GuiPartToControl(Control control, String id, boolean _controlRight) {
		partName = id;
		partControl = control;
		dirtyPart = control;
		this.controlRight  = _controlRight;
	}
	public boolean isControlRight() {
		return controlRight;
	}
	public String getPartId() {
		return partName;
	}
	public Control getPartControl() {
		return partControl;
	}
	public Object getDirtyPart() {
		return dirtyPart;
	}

	public String toString(){
		return partName + "@"+hashCode()+" controle:" + partControl + " dirtyPart:" + dirtyPart; 
	}
}
