/*
 * Shows spec-map nodes with the measure icon and a bold or italic font.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;

public class CatSpecMapAdapter extends TreeObjectAdapter
{	
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		return Activator.getImageDescriptor("icons/SMALL/MEASURE_SMALL.png");
	}
	
	@Override
	public FontData getFont(Object element)
	{
	 	// The node object must be a CatAppTreeClient for this cast to succeed. Last nodes are bold
	 	// and all others italic, both at size 8.
	 	if(((CatAppTreeClient)((ITreeObject)element).getNodeObject()).isLastNode())
	 		return new FontData("", 8, SWT.BOLD);
	 	else
	 		return new FontData("", 8, SWT.ITALIC);
	}
}
