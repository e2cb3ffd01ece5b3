/*
 * Declares per-element styling callbacks (background, foreground, image and font) that a list or
 * tree viewer can query for each element it displays.
 */
package com.belrorex.main.treetools;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * The Interface {@code ITreeListObjectViewerColorProvider} is the tree {@code ITreeObject} 
 * color provider (used for both List and Tree).
 */
public interface ITreeListObjectViewerColorProvider {
	public Color getBackground(Object element);
	public Color getForeground(Object element);
	public Image getImage(Object element);
	public Font getFont(Object element);
}
