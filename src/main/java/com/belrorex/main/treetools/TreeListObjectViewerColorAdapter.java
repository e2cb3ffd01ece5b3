package com.belrorex.main.treetools;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * Colour provider that changes nothing: every method returns null, so the viewer keeps its
 * defaults. Subclasses override the methods they need.
 */
public class TreeListObjectViewerColorAdapter implements ITreeListObjectViewerColorProvider {

	public TreeListObjectViewerColorAdapter() {
	}

	@Override
	public Color getBackground(Object _element) {
		return null;
	}

	@Override
	public Color getForeground(Object _element) {
		return null;
	}

	@Override
	public Image getImage(Object _element) {
		return null;
	}

	@Override
	public Font getFont(Object _element) {
		return null;
	}
}
