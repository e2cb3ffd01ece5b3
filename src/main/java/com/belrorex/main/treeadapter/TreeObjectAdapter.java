/*
 * Base adapter for every tree node type in this package. It treats each element as an ITreeObject
 * and delegates parent, children and label to it. It returns fixed defaults: the unknown icon, a
 * white background, black text and an 8-point normal font. Subclasses override only the parts they
 * style.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class TreeObjectAdapter implements IBelrorexTreeAdapter{
	public TreeObjectAdapter() {
		super();
	}


	@Override
	public Object getParent(Object o) {
		// The cast means an element that is not an ITreeObject throws ClassCastException here and
		// in the other delegating methods.
		return ((ITreeObject)o).getParent();
	}

	@Override
	public Object[] getChildren(Object o) {
		return ((ITreeObject) o).getChildren();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/UNKNOWN_SMALL.png");
	}

	@Override
	public String getLabel(Object o) {
		// The label is the node's own name. Subclasses that build richer labels replace this
		// method entirely.
		return ((ITreeObject) o).getName();
	}


	@Override
	public RGB getBackground(Object element) {
		return new RGB(255,255,255);
	}


	@Override
	public FontData getFont(Object element) {
		return new FontData("",8,SWT.NORMAL);
	}


	@Override
	public RGB getForeground(Object element) {
		return new RGB(0,0,0);
	}
}
