/*
 * Renders CatTreeMapClient nodes, which link an app tree to a basic tree. Icon and label depend on
 * what the parent node wraps: under a basic tree the node names its app tree, and under an app
 * tree it names its basic tree. Canonical maps get a grey background and a bold font. The text
 * colour shows whether the linked app tree is online.
 */
package com.belrorex.main.treeadapter;

import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.data.cat.CatBasicTreeClient;
import com.belrorex.data.cat.CatTreeMapClient;
import com.belrorex.main.Activator;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

public class CatTreeMapAdapter extends TreeObjectAdapter {
	public ImageDescriptor getImageDescriptor(Object o) {
		// The icon is chosen by the type of the parent's node object, and any other parent type
		// gets the unknown icon.
		if (((ITreeObject) o).getParent().getNodeObject() instanceof CatBasicTreeClient){
			return Activator.getImageDescriptor("icons/SMALL/WEB_SMALL.png");
		}
		else 
		if (((ITreeObject) o).getParent().getNodeObject() instanceof CatAppTreeClient){
			return Activator.getImageDescriptor("icons/SMALL/CATALOG_SMALL.png");
		}
		else {
			return Activator.getImageDescriptor("icons/SMALL/UNKNOWN_SMALL.png");
		}
	}
	
	public String getLabel( Object o ){
		String label;
		try{
			label = "";
			// When the treeObjectDebug preference is on, the label is prefixed with both ids. For
			// example, app tree 3 and basic tree 7 give " (3-7) ".
			if(Activator.getDefault().getPreferenceStore().getBoolean("treeObjectDebug")){
				label += " (" + ((CatTreeMapClient) ((ITreeObject) o).getNodeObject()).getCatAppTree().getAppTreeId();
				label += "-" + ((CatTreeMapClient) ((ITreeObject) o).getNodeObject()).getCatBasicTree().getBasicTreeId();
				label += ") ";
			}
			if (((ITreeObject) o).getParent().getNodeObject() instanceof CatBasicTreeClient) {
				label += ((CatTreeMapClient) ((ITreeObject) o).getNodeObject()).getCatAppTree().getName();
			}
			else 
			if (((ITreeObject) o).getParent().getNodeObject() instanceof CatAppTreeClient){
				label += ((CatTreeMapClient) ((ITreeObject) o).getNodeObject()).getCatBasicTree().getName();
			}
			else {
				// Under any other parent both names are shown, as "AppName-BasicName]".
				label += ((CatTreeMapClient) ((ITreeObject) o).getNodeObject()).getCatAppTree().getName();
				label += "-";
				label += ((CatTreeMapClient) ((ITreeObject) o).getNodeObject()).getCatBasicTree().getName();
				label += "]";
			}
		}
		catch(FetchException ex){
			// A fetch failure replaces the whole label, including any debug prefix already built.
			label = "AppTree Not Fetched";
		}
		return label;
	}
	
	public RGB getBackground( Object element ){
		int r=255,v=255,b=255;
		
		// Canonical maps get light grey (224,224,224), and all others stay white.
		if (((CatTreeMapClient) ((ITreeObject) element).getNodeObject()).isCanonicalMap()) {
			r=224;v=224;b=224;
		}
		
		return new RGB(r,v,b);
	}
	
	public RGB getForeground( Object element ){
		// Text starts red (223,47,47) and turns green (56,147,37) only when the app tree is
		// online. A fetch failure resets it to red.
		int r=223, v=47, b=47;
		
		try {
			if (((CatTreeMapClient) ((ITreeObject) element).getNodeObject()).getCatAppTree().isIsOnline()) {
				r= 56; v=147; b=37;
			}
		}
		catch(FetchException ex){
			r=223; v=47; b=47;
		}
		return new RGB(r,v,b);
	}
	
	public FontData getFont( Object element ){
		// The bold font marks the same canonical maps that getBackground shades grey.
		if (((CatTreeMapClient) ((ITreeObject) element).getNodeObject()).isCanonicalMap()) {
			return new FontData("",8,SWT.BOLD);
		}
		else {
			return new FontData("",8,SWT.NORMAL);
		}
	}
}
