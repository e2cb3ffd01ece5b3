/*
 * Builds a debug tree of the client pools held by ClientPoolManager and counts, per pool, how many
 * clients have keys under the service prefix. createContents must run first. It sets up the
 * viewer, the filter, the label provider and the content provider that reads those labels, then
 * calls initData, which rebuilds the whole tree and hands it to the viewer. getActions hands out
 * that same viewer and filter, so it also needs createContents to have run. The remaining
 * interface methods report no input, selection or title.
 */
package com.belrorex.main.debug;

import com.belrorex.data.pool.ClientPoolManager;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.Activator;
import com.belrorex.main.action.CollapseAllAction;
import com.belrorex.main.action.ExpandAllAction;
import com.belrorex.main.dirtytools.ContexteMenu;
import com.belrorex.main.dirtytools.GuiPartToControl;
import com.belrorex.main.dirtytools.IGuiBelrorex;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.main.treetools.FilterAction;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.main.treetools.TreeObject;
import com.swtdesigner.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

/**
 * GUI to display volatiles and total clients in ClientPoolManager
 */
public class GuiVolatiles implements IGuiBelrorex {

	public static final String ID = GuiVolatiles.class.getCanonicalName();
	
	private ClientTag clientTag = null;

	private Composite parent;

	@Override
	public ClientTag getClientTag() {
		if(null == clientTag) {
			// Created on the first call and reused afterwards; the key joins the canonical class
			// name with the hash code of the Class object, not of this instance.
			clientTag = ClientPoolTagger.getInstance().createClientTag(getClass().getCanonicalName()+"@"+getClass().hashCode()); 
		}
		return clientTag;
	}

	@Override
	public void createContents(Composite parent) {
		this.parent = parent;
		
		this.parent.setLayout(new FillLayout());
		viewer = new TreeViewer(this.parent);

		filter = new FilterAction(viewer, false, "Non Volatiles", Activator.getImageDescriptor("icons/SMALL/volatile.gif"), Activator.getImageDescriptor("icons/SMALL/volatile.gif"));
		
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				// Pool nodes show their bean's "SimpleName : v/t" name, client nodes show their
				// key and a display name, and anything else, such as the total root, falls back to
				// the tree node's own name.
				if(((ITreeObject)element).getNodeObject() instanceof VolatileBean) {
					return ((VolatileBean)((ITreeObject)element).getNodeObject()).getName();
				} else if(((ITreeObject)element).getNodeObject() instanceof IClient) {
					IClient client = (IClient)((ITreeObject)element).getNodeObject();
					// This text stays as the shown name when the lookup throws
					// ClassNotFoundException.
					String name = "implements DaoClientProvider.getName(IClient)";
					try {
						name = DaoClientProvider.getInstance().getName(client);
					} catch (ClassNotFoundException e) {
					}
					// Keys outside the service prefix get an "id : " marker, which
					// VolatilesContentProvider uses to hide them when filtering.
					return client.getKey().startsWith("com.belrorex.service.metier") ? client.getKey() + " ("+ name +")" : "id : "+client.getKey() +" ("+ name +")";
				} else {
					return ((ITreeObject)element).getName();
				}
			}
		});
		
		// The label provider has to be set first, because this content provider filters by the
		// label strings it produces.
		viewer.setContentProvider(new VolatilesContentProvider(filter, (LabelProvider)viewer.getLabelProvider()));
		
		viewer.setComparator(new ViewerComparator() {
			@Override
			public int compare(Viewer compareViewer, Object e1, Object e2) {
				// Only a pair of pool nodes is ordered by tree node name; every other pair uses
				// the default comparator's order.
				if((((ITreeObject)e1).getNodeObject() instanceof VolatileBean) && (((ITreeObject)e2).getNodeObject() instanceof VolatileBean)) {
					return ((ITreeObject)e1).getName().compareTo(((ITreeObject)e2).getName());
				}
				return super.compare(compareViewer, e1, e2);
			}
		});
		
		initData();
	}
	
	private TreeViewer viewer;
	private FilterAction filter;

	void initData() {
		ITreeObject root = new TreeObject(null);
		
		int total = 0;
		int totalV = 0;
		
		Collection<Class> pools = ClientPoolManager.getInstance().dbgGetKeys();
		for (Class<?> clazz : pools) {
			int sub = 0;
			Collection<IClient> clients = ClientPoolManager.getInstance().getClientPool(clazz).values();
			total+=clients.size();
			for (IClient client : clients) {
				// A client counts as volatile when its key starts with the service prefix; a pool
				// of 5 clients with 2 such keys gives the bean "Name : 2/5".
				if(client.getKey().startsWith("com.belrorex.service.metier")) {
					sub++;
				}
			}
			ITreeObject obj = new TreeObject(new VolatileBean(clazz, sub, clients.size()));
			obj.addNodeList2Tree(clients);
			root.addChild(obj);
			totalV += sub;
		}
		
		// The root's node object is the grand total, for example "Total : 2/5" for that single
		// pool.
		root.setNodeObject("Total : "+totalV+"/"+total);
		
		// The extra wrapper node is needed because getElements returns the input's children, which
		// makes the total root the top item; expanding to level 2 opens it and its pools.
		ITreeObject input = new TreeObject(null);
		input.addChild(root);
		
		viewer.setInput(input);
		viewer.expandToLevel(2);
	}
	
	@Override
	public IClient getInput() {
		return null;
	}

	@Override
	public List<ContexteMenu> getContexteMenus() {
		return null;
	}

	@Override
	public String getGuiId() {
		return ID;
	}

	@Override
	public List<GuiPartToControl> getGuiPartsToControl() {
		return null;
	}

	@Override
	public List<Action> getActions() {
		List<Action> list = new ArrayList<Action>();
		list.add(new Action("Refresh", ResourceManager.getPluginImageDescriptor(Activator.getDefault(), "icons/SMALL/REFRESH_SMALL.png")) {
			@Override
			public void run() {
				// Refresh rebuilds the whole tree from scratch on the display thread rather than
				// updating existing nodes.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						initData();
					}
				});
			}
		});
		// This is the filter created in createContents, so it is null if that has not run.
		list.add(filter);
		list.add(new ExpandAllAction(viewer));
		list.add(new CollapseAllAction(viewer));
		
		return list;
	}
	
	@Override
	public ISelectionProvider getSelectionProvider() {
		return null;
	}

	@Override
	public void setInput(IClient input) {
	}

	@Override
	public boolean hasInput() {
		return false;
	}

	@Override
	public boolean inputNeedLocking() {
		return false;
	}

	@Override
	public boolean isSameInput(IClient daoClient) {
		return false;
	}

	@Override
	public boolean isValidCandidateInput(IClient daoClient) {
		return false;
	}

	@Override
	public void repaint() {
	}

	@Override
	public boolean validateInput() {
		return true;
	}

	@Override
	public Control getControl() {
		// Returns the parent composite passed to createContents, which is null before that call.
		return this.parent;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void requestFocus() {
	}

}
