/*
 * Shows measure nodes with a fixed icon and a label made of the node name followed by the
 * measure's sign in brackets.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatMeasureClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;

import org.eclipse.jface.resource.ImageDescriptor;

public class CatMeasureAdapter extends TreeObjectAdapter
{
	public CatMeasureAdapter ()
	{
		super ();
	}
	
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		return Activator.getImageDescriptor("icons/SMALL/MEASURE_SMALL.png");
	}
	
	@Override
	public String getLabel(Object o)
	{
		// For example, name "Weight" with sign "kg" gives "Weight [kg]". A null sign would appear
		// as the text "null", because that is how string concatenation handles it.
		String name = ((ITreeObject)o).getName();
		
		name += " [";
		name += ((CatMeasureClient)((ITreeObject)o).getNodeObject()).getSign();
		name += "]";
		
		return name;
	}
}
