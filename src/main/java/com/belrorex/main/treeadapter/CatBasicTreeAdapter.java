/*
 * Supplies the icon, label, font and text colour for CatBasicTreeClient nodes, and every node
 * shares one icon. The label adds the product reference count to last nodes. The font and colour
 * both hinge on whether a last node has fetched, non-empty tree maps. Any exception while reading
 * those flags is logged, and the style used for non-last nodes is returned instead.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatBasicTreeClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class CatBasicTreeAdapter extends TreeObjectAdapter
{
	private static final Logger logger = Logger.getLogger(CatBasicTreeAdapter.class);
	
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		return Activator.getImageDescriptor("icons/SMALL/CATALOG_SMALL.png");
	}
	
	@Override
	public String getLabel (Object o)
	{
		CatBasicTreeClient bt = ((CatBasicTreeClient)((ITreeObject)o).getNodeObject());
		String name = "";
		
		// The node with basic-tree id 1 is always labelled "BasicTree", ignoring its name and
		// count.
		if(bt.getBasicTreeId() == 1)
			return "BasicTree";
		
		name += ((ITreeObject)o).getName();
		
	 	// Only last nodes show the count; for example, name "Cables" with 12 references gives
	 	// "Cables (12)".
	 	if(bt.isLastNode())
	 		name += " (" + bt.getProductRefCount() + ")";
	 	
		return name;
	}
	
	@Override
	public FontData getFont(Object element)
	{
		try
		{
		 	if(((CatBasicTreeClient)((ITreeObject)element).getNodeObject()).isLastNode())
		 	{
		 		// Because && short-circuits, getCatTreeMaps() is called only once the maps are
		 		// fetched. A last node with at least one map is bold italic, and an unfetched or
		 		// empty one is just bold.
		 		if(((CatBasicTreeClient)((ITreeObject)element).getNodeObject()).isCatTreeMapsFetched() && ((CatBasicTreeClient)((ITreeObject)element).getNodeObject()).getCatTreeMaps().size() > 0)
		 			return new FontData("", 8, SWT.BOLD | SWT.ITALIC);
		 		else
		 			return new FontData("", 8, SWT.BOLD);
		 	}
		 	else
		 		return new FontData("", 8, SWT.ITALIC);
		}
		catch(Exception e)
		{
			// Any failure is logged with an empty message and falls back to the italic font used
			// for non-last nodes.
			logger.error("", e);
			return new FontData("", 8, SWT.ITALIC);
		}
	}
	
	@Override
	public RGB getForeground(Object element)
	{
		try
		{
		 	if(((CatBasicTreeClient)((ITreeObject)element).getNodeObject()).isLastNode())
		 	{
		 		// Uses the same test as getFont. A mapped last node gets grey 100,100,100, like
		 		// non-last nodes, while an unfetched or unmapped last node gets black.
		 		if(((CatBasicTreeClient)((ITreeObject)element).getNodeObject()).isCatTreeMapsFetched() && ((CatBasicTreeClient)((ITreeObject)element).getNodeObject()).getCatTreeMaps().size() > 0)
		 			return new RGB(100,100,100);
		 		else
		 			return new RGB(0,0,0);
		 	}
		 	else
		 		return new RGB(100,100,100);
		}
		catch(Exception e)
		{
			logger.error("", e);
			return new RGB(100,100,100);
		}
	}
}
