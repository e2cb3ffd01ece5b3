/*
 * Picks the tree icon and font for nodes whose node object is a CatAppTreeClient. The icon comes
 * from the node's type-tree string. For the "onglet" and "tree" types it also depends on a flag on
 * the node. The font depends only on whether the node is a last node. Every method casts its
 * argument to ITreeObject and the node object to CatAppTreeClient, so nodes of any other kind
 * cannot be handled here.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

public class CatAppTreeAdapter extends TreeObjectAdapter
{
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		// The type strings are compared case-sensitively in the order shown, and any string not
		// listed falls through to the unknown icon. equals is called on the returned type, so it
		// must not be null.
		if(((CatAppTreeClient)((ITreeObject)o).getNodeObject()).getTypeTree().equals("onglet"))
		{
			// For an "onglet" node, a last node gets the web icon and any other node gets the
			// folder icon.
			if(((CatAppTreeClient)((ITreeObject)o).getNodeObject()).isLastNode())
				return Activator.getImageDescriptor("icons/SMALL/WEB_SMALL.png");
			else
				return Activator.getImageDescriptor("icons/SMALL/FOLDER_SMALL.png");
		}
		else if(((CatAppTreeClient)((ITreeObject)o).getNodeObject()).getTypeTree().equals("tree"))
		{
			// Among "tree" nodes, the main one gets the site icon and the rest share the web icon
			// used for last onglet nodes.
			if(((CatAppTreeClient)((ITreeObject)o).getNodeObject()).isMain())
				return Activator.getImageDescriptor("icons/SMALL/SITE_SMALL.png");
			else
				return Activator.getImageDescriptor("icons/SMALL/WEB_SMALL.png");
		}
		else if(((CatAppTreeClient)((ITreeObject)o).getNodeObject()).getTypeTree().equals("template"))
		{
			return Activator.getImageDescriptor("icons/SMALL/TEMPLATE_SMALL.png");
		}
		else if(((CatAppTreeClient)((ITreeObject)o).getNodeObject()).getTypeTree().equals("footer"))
		{
			return Activator.getImageDescriptor("icons/SMALL/FOOTER_SMALL.png");
		}
		else if(((CatAppTreeClient)((ITreeObject)o).getNodeObject()).getTypeTree().equals("system"))
		{
			return Activator.getImageDescriptor("icons/SMALL/SYSTEM_SMALL.png");
		}
		else
			return Activator.getImageDescriptor("icons/SMALL/UNKNOWN_SMALL.png");
	}
	
	@Override
	public FontData getFont(Object element)
	{
	 	// Last nodes are bold and all others italic, both at size 8.
	 	if(((CatAppTreeClient)((ITreeObject)element).getNodeObject()).isLastNode())
	 		return new FontData("", 8, SWT.BOLD);
	 	else
	 		return new FontData("", 8, SWT.ITALIC);
	}
	
}
