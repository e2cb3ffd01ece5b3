/*
 * A deprecated tree action labelled "remove". For each selected node whose object is a
 * `ClientTagBean`, it asks `ClientPoolTagger` to clear the tag with that name.
 */
package com.belrorex.main.debug;

import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.main.treetools.TreeObject;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

@Deprecated
public class ClearAction extends Action{
	TreeViewer viewer = null;
	GuiTaggedObjects gui = null;
	public ClearAction(TreeViewer _viewer, GuiTaggedObjects _gui) {
		super("remove");
		this.viewer = _viewer;
		this.gui = _gui;
	}
	public String getToolTipText() {
	    return "remove";
	  }
	
	public void run() {
		ISelection selection = viewer.getSelection();
		System.out.println(selection);
		if( selection instanceof TreeSelection ){
			// Each selected element is cast to `TreeObject`, so the viewer must hold only
			// `TreeObject` nodes.
			Iterator<TreeObject> it = ((TreeSelection)selection).iterator();
			while (it.hasNext()) {
				TreeObject treeObj = it.next();
				final Object obj = treeObj.getNodeObject();
				// `showWhile` runs the body on the calling thread and shows a busy cursor
				// meanwhile. Nodes that are not `ClientTagBean`s do nothing.
				BusyIndicator.showWhile(Display.getDefault(), new Runnable() {
					@Override
					public void run() {
						if(obj instanceof ClientTagBean){
							ClientPoolTagger.getInstance().clearClientTag(((ClientTagBean)obj).getName());
						}
					}
				});
			}
		}
	}
}
