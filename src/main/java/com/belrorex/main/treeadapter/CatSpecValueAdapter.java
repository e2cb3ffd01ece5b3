/*
 * Supplies the tree icon and background colour for nodes wrapping a CatSpecValueClient, shading
 * full-text values light grey and leaving all others white.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatSpecValueClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.RGB;

public class CatSpecValueAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		return Activator.getImageDescriptor("icons/SMALL/SEARCH_VALUE_SMALL.png");
	}
	
	public RGB getBackground( Object element ){
		int r=255, v=255, b=255;
		
		// If the spec cannot be fetched, the exception is swallowed and r, v and b keep their
		// defaults, so the background stays white (255,255,255).
		try {
			if (((CatSpecValueClient) ((ITreeObject) element).getNodeObject()).getCatSpec().isFullTextValue()) {
				r=239;v=239;b=239;
			}
		} catch (FetchException e) {
		}
		
		return new RGB(r,v,b);
	}
}
