/*
 * A debug view of client tagging with two trees side by side. The left tree lists tags through
 * `ClientTagContentProvider`, and the right tree lists pools, their clients and each client's tags
 * through `ClientPoolContentProvider`. `createContents` must run before `getActions`,
 * `getContexteMenus` or `getSelectionProvider`, because those use the viewers it builds.
 * `getActions` registers a 10-second auto-refresh task in `TimerRefresh` and removes it when the
 * tag tree is disposed. The view takes no `IClient` input, so the input methods return fixed
 * answers.
 */
package com.belrorex.main.debug;

import com.belrorex.data.pool.ClientPool;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.Activator;
import com.belrorex.main.action.CollapseAllAction;
import com.belrorex.main.action.ExpandAllAction;
import com.belrorex.main.dirtytools.ContexteMenu;
import com.belrorex.main.dirtytools.GuiPartToControl;
import com.belrorex.main.dirtytools.IGuiBelrorex;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.main.treetools.TreeObject;
import com.swtdesigner.ResourceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

public class GuiTaggedObjects implements IGuiBelrorex {
	public final static String ID = GuiTaggedObjects.class.getCanonicalName();
	TreeViewer   treeViewerTag;
	TreeViewer   treeViewerClient;
	private MenuManager contextMenuMgr;
	/**
	 * Created on first request and then reused by this instance.
	 */
	private ClientTag clientTag = null;
	/**
	 * Filled and emptied by the tree listeners as matching nodes expand and collapse.
	 */
	Set<String>     expandedClient = new HashSet<>();
	Set<ClientTag>  expandedTag = new HashSet<>();
	private Composite parent;
	
	public GuiTaggedObjects() {
	}

	@Override
	public ClientTag getClientTag() {
		if(clientTag== null){
			// The name uses the hash of the `Class` object, not of this instance, so every
			// instance asks for the same name, such as
			// "com.belrorex.main.debug.GuiTaggedObjects@12345".
			clientTag = ClientPoolTagger.getInstance().createClientTag(getClass().getCanonicalName()+"@"+getClass().hashCode());
		}
		return clientTag;
	}

	@Override
	public void createContents(Composite _parent) {
		parent = _parent;
		parent.setLayout(new FillLayout());
		// The outer sash holds `sashForm2` and then the client tree, so the tag tree sits on the
		// left and the client tree on the right.
		SashForm sashForm = new SashForm(parent, SWT.HORIZONTAL);
		SashForm sashForm2 = new SashForm(sashForm, SWT.HORIZONTAL);
		treeViewerTag = new TreeViewer(sashForm2);
		treeViewerTag.setLabelProvider(new LabelProvider(){
			@Override
			public String getText(Object element) {
				if(element instanceof ClientTag){
					// Shows the tag name with its client count, for example "tagA[3]".
					return ((ClientTag)element).getName()+"["+((ClientTag)element).getIClients().size()+"]";
				}
				if(element instanceof IClient){
					return ((IClient)element).getClass()+":"+((IClient)element).getKey();
				}
				return "unknow type : "+element.getClass();
			}
			
		});
		treeViewerTag.setContentProvider(new ClientTagContentProvider());
		treeViewerTag.setComparator(new ViewerComparator(){
			public int compare(Viewer viewer, Object e1, Object e2) {
				// Tags sort by name and clients by class name. Mixed pairs fall back to the
				// default comparator.
				if((e1 instanceof ClientTag)&&(e2 instanceof ClientTag)){
					return ((ClientTag)e1).getName().compareTo(((ClientTag)e2).getName());
				}
				if((e1 instanceof IClient)&&(e2 instanceof IClient)){
					return ((IClient)e1).getClass().getCanonicalName().compareTo(((IClient)e2).getClass().getCanonicalName());
				}
				return super.compare(viewer, e1, e2);
			}
		});
		
		treeViewerClient = new TreeViewer(sashForm);
		treeViewerClient.setLabelProvider(new LabelProvider(){
			@Override
			public String getText(Object element) {
				if(element instanceof ClientPool){
					return ((ClientPool)element).getClazz().getCanonicalName()+"["+((ClientPool)element).values().size()+"]";
				}
				if(element instanceof IClient){
					return ((IClient)element).getKey()+"["+ClientPoolTagger.getInstance().getIClientTagList((IClient)element).size()+"]";
				}
				if(element instanceof ClientTag){
					return ((ClientTag)element).getName();
				}
				return "unknow type : "+element.getClass();
			}
			
		});
		treeViewerClient.setContentProvider(new ClientPoolContentProvider());
		treeViewerClient.setComparator(new ViewerComparator(){
			@Override
			public int compare(Viewer viewer, Object e1, Object e2) {
				// Checks only e1's type and casts e2 to match. This relies on siblings from
				// `ClientPoolContentProvider` being of one kind at each level.
				if((e1 instanceof ClientPool)){
					return ((ClientPool)e1).getClazz().getCanonicalName().compareTo(((ClientPool)e2).getClazz().getCanonicalName());
				}
				if((e1 instanceof IClient)){
					return ((IClient)e1).getKey().compareTo(((IClient)e2).getKey());
				}
				if((e1 instanceof ClientTag)){
					return ((ClientTag)e1).getName().compareTo(((ClientTag)e2).getName());
				}
				return super.compare(viewer, e1, e2);
			}
		});

		// The listeners and the input are set up only after both viewers have their providers, and
		// the context menu is built last.
		initClientTree();
		initTagTree();
		createContextMenu();

	}

	private void initTagTree() {
		// The tag tree's input is a null-valued `TreeObject` whose single child is an empty-named
		// root.
		ITreeObject root = new TreeObject("");
		ITreeObject input = new TreeObject(null);
		input.addChild(root);
		treeViewerTag.setInput(input);
		treeViewerTag.addTreeListener(new ITreeViewerListener() {
			
			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				// Only expansions of `ClientTagBean` nodes are recorded, keyed by their
				// `ClientTag`.
				if(event.getElement() instanceof ITreeObject){
					if(((ITreeObject)event.getElement()).getNodeObject() instanceof ClientTagBean)
					expandedTag.add(((ClientTagBean)((ITreeObject)event.getElement()).getNodeObject()).getClientTag());
				}
			}
			
			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				if(event.getElement() instanceof ITreeObject){
					if(((ITreeObject)event.getElement()).getNodeObject() instanceof ClientTagBean)
					expandedTag.remove(((ClientTagBean)((ITreeObject)event.getElement()).getNodeObject()).getClientTag());
				}
			}
		});
	}

	private void initClientTree() {
		ITreeObject root = new TreeObject("");
		ITreeObject input = new TreeObject(null);
		input.addChild(root);
		// `ClientPoolContentProvider.getElements` ignores this input, so the pools shown do not
		// depend on it.
		treeViewerClient.setInput(input);
		treeViewerClient.addTreeListener(new ITreeViewerListener() {
			
			@Override
			public void treeExpanded(TreeExpansionEvent event) {
				// Only nodes whose object is a `String` are recorded.
				if(event.getElement() instanceof ITreeObject){
					if(((ITreeObject)event.getElement()).getNodeObject() instanceof String)
					expandedClient.add((String)((ITreeObject)event.getElement()).getNodeObject());
				}
			}
			
			@Override
			public void treeCollapsed(TreeExpansionEvent event) {
				if(event.getElement() instanceof ITreeObject){
					if(((ITreeObject)event.getElement()).getNodeObject() instanceof String)
					expandedClient.remove(((ITreeObject)event.getElement()).getNodeObject());
				}
			}
		});
		
	}

	@Override
	public List<Action> getActions() {
		List<Action> list = new ArrayList<Action>();
		final Action refresh = new Action("Refresh", ResourceManager.getPluginImageDescriptor(Activator.getDefault(),
		      "icons/SMALL/REFRESH_SMALL.png")){
			public void run() {
				// `asyncExec` queues the refresh on the UI thread, so the caller of run need not
				// be on it.
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						treeViewerClient.refresh();
						treeViewerTag.refresh();
					}
				});
			}
		};
		list.add(refresh);
		list.add(new ExpandAllAction(treeViewerTag));
		list.add(new CollapseAllAction(treeViewerTag));
		// Registers the refresh action under the name "GuiTaggedObjectsRefresh" with a 10000 ms
		// interval. The same name is toggled by the Switch Auto-Refresh action and removed on
		// disposal.
		TimerRefresh.getInstance().addAndStartRefreshTask("GuiTaggedObjectsRefresh",10*1000, -1, refresh);
		TimerRefresh.getInstance().switchStatus("GuiTaggedObjectsRefresh");
		// The task ends with the trees.
		treeViewerTag.getTree().addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent _event) {
				TimerRefresh.getInstance().removeAndSopRefreshTask("GuiTaggedObjectsRefresh");
			}
		});
		list.add(new Action("Switch Auto-Refresh", ResourceManager.getPluginImageDescriptor(Activator.getDefault(),
			      "icons/SMALL/REFRESH_SMALL.png")){
			public void run() {
				Display.getDefault().asyncExec(new Runnable() {
					@Override
					public void run() {
						TimerRefresh.getInstance().switchStatus("GuiTaggedObjectsRefresh");
					}
				});
			}
		});
		return list;
	}

	protected void createContextMenu() {
		// Create menu manager.
		contextMenuMgr = new MenuManager();
		// Because the menu is cleared on each showing and the listener adds nothing, it always
		// opens empty.
		contextMenuMgr.setRemoveAllWhenShown(true);
		contextMenuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {

			}
		});

	}

	@Override
	public List<ContexteMenu> getContexteMenus() {
		List<ContexteMenu> menus = new ArrayList<ContexteMenu>(); 
		// Attaches the menu to the tag tree only.
		menus.add(new ContexteMenu(contextMenuMgr, treeViewerTag));
		return menus;
	}

	@Override
	public String getGuiId() {
		return ID;
	}

	@Override
	public List<GuiPartToControl> getGuiPartsToControl() {
		// Returns null rather than an empty list, so callers must handle null.
		return null;
	}

	@Override
	public IClient getInput() {
		return null;
	}

	@Override
	public ISelectionProvider getSelectionProvider() {
		// Selection listeners see only the tag tree's selection.
		return this.treeViewerTag;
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
	public void setInput(IClient input) {
	}

	@Override
	public boolean validateInput() {
		return true;
	}

	@Override
	public Control getControl() {
		// The composite given to `createContents`. It is null until that call.
		return parent;
	}

	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void requestFocus() {
		
	}
}
