package com.belrorex.main.tool;

import com.belrorex.main.treetools.ITreeObject;

import java.util.Collection;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The shared content provider of combos, lists and record trees. A collection or an array gives
 * its elements; a tree node ({@link ITreeObject}, the tree models among them) gives its children.
 * It keeps no state, so one instance serves every viewer.
 */
public class BelrorexContentProvider implements ITreeContentProvider {

	private static BelrorexContentProvider instance = null;

	private BelrorexContentProvider() {
	}

	public static synchronized BelrorexContentProvider getInstance() {
		if (instance == null) {
			instance = new BelrorexContentProvider();
		}
		return instance;
	}

	@Override
	public Object[] getElements(Object _inputElement) {
		if (_inputElement instanceof ITreeObject) {
			return ((ITreeObject) _inputElement).getChildren();
		}
		if (_inputElement instanceof Collection<?>) {
			return ((Collection<?>) _inputElement).toArray();
		}
		if (_inputElement instanceof Object[]) {
			return (Object[]) _inputElement;
		}
		return new Object[] {};
	}

	/**
	 * Children already loaded in the node; unloaded ones come when the viewer expands the node
	 * through its model (see TreeViewerControler.expandNode).
	 */
	@Override
	public Object[] getChildren(Object _parentElement) {
		if (_parentElement instanceof ITreeObject) {
			return ((ITreeObject) _parentElement).getChildren();
		}
		return new Object[] {};
	}

	@Override
	public Object getParent(Object _element) {
		if (_element instanceof ITreeObject) {
			return ((ITreeObject) _element).getParent();
		}
		return null;
	}

	@Override
	public boolean hasChildren(Object _element) {
		if (_element instanceof ITreeObject) {
			return ((ITreeObject) _element).hasChildren();
		}
		return false;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer _viewer, Object _oldInput, Object _newInput) {
	}
}
