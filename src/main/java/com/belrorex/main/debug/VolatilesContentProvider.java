/*
 * Tree content provider over ITreeObject nodes that, while the filter is on, hides children by
 * inspecting their label text.
 */
package com.belrorex.main.debug;

import com.belrorex.main.treetools.FilterAction;
import com.belrorex.main.treetools.ITreeObject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * ContentProvider to filter non Volatiles
 */
public class VolatilesContentProvider implements ITreeContentProvider {

	public VolatilesContentProvider(FilterAction filter, LabelProvider labelProvider) {
		this.filter = filter;
		this.labelProvider = labelProvider;
	}

	private LabelProvider labelProvider;
	
	private FilterAction filter;
	
	@Override
	public Object[] getChildren(Object parentElement) {
		if(!filter.isFiltering()) {
			return ((ITreeObject)parentElement).getChildren();
		}
		List<ITreeObject> list = new ArrayList<ITreeObject>();
		for (ITreeObject obj : ((ITreeObject)parentElement).getChildren()) {
			String name = labelProvider.getText(obj);
			// Relies on the GuiVolatiles label format: ": 0/" marks a pool with no volatiles and
			// "id : " marks a client whose key lacks the service prefix, so both are dropped.
			if(name.contains(": 0/") || name.contains("id : ")) {
				continue;
			}
			list.add(obj);
		}
		return list.toArray();
	}

	@Override
	public Object getParent(Object element) {
		return ((ITreeObject)element).getParent();
	}

	@Override
	public boolean hasChildren(Object element) {
		return ((ITreeObject)element).hasChildren();
	}

	@Override
	public Object[] getElements(Object inputElement) {
		// Top-level elements are never filtered, so the "Total" root always stays visible, even
		// when it reads "Total : 0/n".
		return ((ITreeObject)inputElement).getChildren();
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

}
