/*
 * Combines both workbench adapter interfaces so one type covers tree structure, labels, icons,
 * colours and fonts.
 */
package com.belrorex.main.treeadapter;

import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.model.IWorkbenchAdapter2;

public interface IBelrorexTreeAdapter extends IWorkbenchAdapter, IWorkbenchAdapter2 {
	
}
