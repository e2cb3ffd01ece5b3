/*
 * Gives manufacturer-filter nodes an icon showing whether the filter excludes or includes. It also
 * gives them a label whose subject depends on what the parent node holds. The same filter object
 * can therefore read as a manufacturer under one parent and as an app tree under another.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.data.cat.CatAppTreeManufacturerFilterClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.eclipse.jface.resource.ImageDescriptor;

public class CatAppTreeManufacturerFilterAdapter extends TreeObjectAdapter
{
	@Override
	public ImageDescriptor getImageDescriptor(Object o)
	{
		if (((CatAppTreeManufacturerFilterClient)((ITreeObject)o).getNodeObject()).isExcluded())
			return Activator.getImageDescriptor("icons/SMALL/FILTER_EXCLUDE_SMALL.png");
		else
			return Activator.getImageDescriptor("icons/SMALL/FILTER_INCLUDE_SMALL.png");
	}
	
	@Override
	public String getLabel(Object o)
	{
		// Under a CatAppTreeClient parent the manufacturer's name is shown, and under any other
		// parent the app tree's name. The parent must exist, since getParent() is dereferenced
		// directly.
		if (((ITreeObject)o).getParent().getNodeObject() instanceof CatAppTreeClient)
		{
			try {
				return ((CatAppTreeManufacturerFilterClient)((ITreeObject)o).getNodeObject()).getCatManufacturer().getName();
			} catch (FetchException e) {
				// A failed fetch is not propagated; the label becomes a fixed marker text instead,
				// and the same happens in the other branch.
				return "<FETCH EXCEPTION>";
			}
		}
		else
		{
			try {
				return ((CatAppTreeManufacturerFilterClient)((ITreeObject)o).getNodeObject()).getCatAppTree().getName();
			} catch (FetchException e) {
				return "<FETCH EXCEPTION>";
			}
		}
	}
}
