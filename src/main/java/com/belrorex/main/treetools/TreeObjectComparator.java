/*
 * Sorts tree nodes for a JFace viewer. Nodes whose payloads share a class sort by upper-cased
 * name, and different classes sort by canonical class name in reverse order. A null payload on the
 * first element sorts it first.
 */
package com.belrorex.main.treetools;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;

public class TreeObjectComparator extends ViewerComparator 
{

	public int compare(Viewer viewer, Object e1, Object e2) 
	{

		Object o1 = ((ITreeObject)e1).getNodeObject();
		Object o2 = ((ITreeObject)e2).getNodeObject();

		if (o1 == null)
			return -1;

		if (o2 == null)
			return 1;

		if (o1.getClass().getCanonicalName().equals(o2.getClass().getCanonicalName()))
			return ((ITreeObject)e1).getName().toUpperCase().compareTo(((ITreeObject)e2).getName().toUpperCase());
		
		else return o1.getClass().getCanonicalName().compareTo(o2.getClass().getCanonicalName())*-1;
		
	}
}
