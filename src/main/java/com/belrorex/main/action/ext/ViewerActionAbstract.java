/*
 * Base for permission-gated actions driven by a viewer's selection. Attaching to a viewer
 * registers the action as that viewer's selection listener. Each selection change or direct input
 * then replaces the stored selection and reruns checkSelection, which enables the action only when
 * each selected element resolves to a client of an accepted class that canEnableAction approves.
 * run calls the subclass's exec and refreshes the viewer. The IAction overloads serve the
 * workbench delegate path and check only the permission.
 */
package com.belrorex.main.action.ext;

import com.belrorex.interfaces.IClient;
import com.belrorex.main.Activator;
import com.belrorex.main.action.BelrorexAllowedAction;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.main.treetools.TreeObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PlatformUI;

public abstract class ViewerActionAbstract extends BelrorexAllowedAction
	implements ISelectionChangedListener, IWorkbenchWindowActionDelegate {
	private static final Logger LOGGER = Logger.getLogger(ViewerActionAbstract.class);
	public static final String ID = ViewerActionAbstract.class.getCanonicalName();
	private Viewer viewer;
	private IStructuredSelection selection;
	private String debugString;
	public ViewerActionAbstract(String _id) {
		this(_id, null);
	}
	/**
	 * This constructor calls addToViewer, getMenuLabel, getImageString and, through
	 * checkSelection, the candidate hooks before any subclass constructor body runs, so overrides
	 * must not rely on subclass fields.
	 */
	public ViewerActionAbstract(String _id, Viewer _viewer) {
		super(_id);
		this.viewer = _viewer;
		this.addToViewer(viewer);

		// With the treeObjectDebug preference on, " (id) " is appended to the menu label.
		debugString = Activator.getDefault().getPreferenceStore().getBoolean("treeObjectDebug")?" (" + _id + ") ":"";

		this.setText(this.getMenuLabel()+debugString);
		String image = getImageString();
		if (image == null) {
			// Example: the label Copy Order's Id. becomes icons/SMALL/COPY_ORDERS_ID_SMALL.png
			// after upper-casing, turning spaces into underscores and dropping dots and
			// apostrophes.
			image = "icons/SMALL/"+this.getMenuLabel().toUpperCase().replaceAll(" ","_").replaceAll("\\.","").replaceAll("'","")+"_SMALL.png";
		}
		this.setImageDescriptor(Activator.getImageDescriptor(image));
	}

	protected void decorate() {
	}

	public List<IClient> getSelectedClients() {
		List<IClient> selectedClients = new ArrayList<IClient>();
		if (selection == null) {
			return selectedClients;
		}
		for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
			Object currentSelection = iterator.next();
			if (currentSelection instanceof IClient) {
				selectedClients.add((IClient) currentSelection);
			} else if (currentSelection instanceof ITreeObject && ((ITreeObject) currentSelection).getNodeObject() instanceof IClient) {
				// A node whose object is not a client is skipped.
				selectedClients.add((IClient) ((ITreeObject) currentSelection).getNodeObject());
			}
		}
		return selectedClients;
	}
	/**
	 * Clients are wrapped in a new TreeObject, tree objects are kept as they are, and any other
	 * element is dropped.
	 */
	public List<ITreeObject> getSelectedNodes() {
		List<ITreeObject> selectedNodes = new ArrayList<ITreeObject>();
		if (selection == null) {
			return selectedNodes;
		}
		for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
			Object currentSelection = iterator.next();
			if (currentSelection instanceof IClient) {
				selectedNodes.add(new TreeObject(currentSelection));
			} else if (currentSelection instanceof ITreeObject) {
				selectedNodes.add((ITreeObject) currentSelection);
			}
		}
		return selectedNodes;
	}
	public void run() {
		// A null selection blocks the run unless the subclass accepts empty selections; permission
		// is checked again because run can be called directly.
		if ((selection==null && !this.canRunOnEmptySelection()) || !isAllowed()) {
			return;
		}
		exec();
		if (viewer != null) {
			viewer.refresh();
		}
	}

	public void run(IClient input) {
		// The stored selection is cleared first. An input whose exact class is not listed, or one
		// that canEnableAction rejects, therefore leaves the action with no selection, and nothing
		// runs.
		selection = null;
		if (input == null) {
			return;
		}
		if (this.getSelectableCandidateClasses().contains(input.getClass())) {
			if (!this.canEnableAction(input)) {
				return;
			}
			if (!isAllowed()) {
				return;
			}
			selection = new StructuredSelection(input);
			run();
		}
	}
	/**
	 * Workbench delegate entry: calls exec after the permission check alone, with no selection
	 * check and no viewer refresh.
	 */
	public void run(IAction action) {
		if (!isAllowed()) {
			return;
		}
		exec();
	}
	/**
	 * The delegate's enablement follows the permission only; the passed selection is not stored.
	 */
	public void selectionChanged(IAction action, ISelection _selection) {
		if (isAllowed()) {
			action.setEnabled(true);
		} else {
			action.setEnabled(false);
		}
	}
	public void init(IWorkbenchWindow window) {}
	public void dispose() {}
	public void setInput(IClient input) {
		selection = null;
		if (input != null) {
			selection = new StructuredSelection(input);
		}
		this.checkSelection();
	}
	public void selectionChanged(SelectionChangedEvent event) {
		// The cast assumes the viewer reports structured selections.
		selection = (IStructuredSelection) event.getSelection();
		this.checkSelection();
		decorate();
	}

	public void updateSelection() {
		viewer.setSelection(selection);
	}

	// Enabled only if every selected element is a client this action accepts
	protected void checkSelection() {
		if (!isAllowed()) {
			setEnabled(false);
			return;
		}
		// Actions that run on an empty selection are enabled without inspecting the elements.
		if (this.canRunOnEmptySelection()) {
			setEnabled(true);
			return;
		}
		if (selection == null || selection.isEmpty()) {
			setEnabled(false);
			return;
		}
		for (Iterator iterator = selection.iterator(); iterator.hasNext();) {
			Object currentSelection = iterator.next();
			IClient element = null;
			if (currentSelection instanceof IClient) {
				element = (IClient) currentSelection;
			} else if (currentSelection instanceof ITreeObject) {
				if (((ITreeObject) currentSelection).getNodeObject() instanceof IClient) {
					element = (IClient) ((ITreeObject) currentSelection).getNodeObject();
				}
			}
			if (element == null
					|| !this.getSelectableCandidateClasses().contains(element.getClass())
					|| !this.canEnableAction(element)) {
				// A rejection also clears the selection. For example, with two elements where the
				// second is not an accepted client, the action is disabled and a later run sees a
				// null selection.
				selection = null;
				setEnabled(false);
				return;
			}
		}
		setEnabled(isAllowed());
	}
	/**
	 * The listener is removed from the previous viewer first, so the action never listens to two
	 * viewers. When the action is not allowed, no viewer is attached and the selection stays null.
	 */
	public void addToViewer(Viewer _viewer) {
		if (viewer != null) {
			viewer.removeSelectionChangedListener(this);
			viewer = null;
		}
		selection = null;
		if (_viewer != null && isAllowed()) {
			viewer = _viewer;
			viewer.addSelectionChangedListener(this);
			selection = (IStructuredSelection) viewer.getSelection();
		}
		this.checkSelection();
	}
	public Shell getShell() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
	}


	protected abstract void exec();
	public abstract boolean canEnableAction(IClient preferedCandidate);

	public abstract List<Class> getSelectableCandidateClasses();
	public Class getPreferedCandidateClass(){
		return null;
	}
	public abstract String getMenuLabel();
	public String getDebugString() {
		return debugString;
	}
	public String getImageString() {
		return null;
	}
	public boolean canRunOnEmptySelection() {
		return false;
	}
	public List<IClient> getCreated() {
		return null;
	}
}
