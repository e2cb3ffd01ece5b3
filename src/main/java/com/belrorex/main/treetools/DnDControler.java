package com.belrorex.main.treetools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Drag and drop of nodes between the record trees (TreeViewerControler), within one tree or from
 * one to another. Every tree registers itself when it is built. Dropping nodes on a node moves
 * them: the target tree's model must allow it (ITreeDataModel.isCopyPasteAllowed), then the
 * source tree cuts each node (ITreeDataModel.cutDragNodeCut tells whether it leaves the source
 * tree) and the target tree pastes it (ITreeDataModel.addTreeNode, which does the saving). A tree
 * built with the drop confirmation asks the user first.
 */
public class DnDControler {

	private static final Logger logger = Logger.getLogger(DnDControler.class);

	private static DnDControler instance = null;

	/** The registered trees whose control is not disposed. */
	private final List<TreeViewerControler> trees = new ArrayList<TreeViewerControler>();

	/** The tree a drag of nodes started from; null when no such drag is going on. */
	private TreeViewerControler dragSourceTree = null;

	private DnDControler() {
	}

	public static synchronized DnDControler getInstance() {
		if (instance == null) {
			instance = new DnDControler();
		}
		return instance;
	}

	/**
	 * Makes the tree a drag source and a drop target for the nodes of the registered trees.
	 *
	 * @param _tree the tree viewer, its control already created
	 */
	public void registerTree(final TreeViewerControler _tree) {
		trees.add(_tree);
		_tree.getTree().addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent _event) {
				trees.remove(_tree);
				if (dragSourceTree == _tree) {
					dragSourceTree = null;
				}
			}
		});

		Transfer[] transfers = new Transfer[] { LocalSelectionTransfer.getTransfer() };
		_tree.addDragSupport(DND.DROP_MOVE, transfers, new DragSourceAdapter() {
			@Override
			public void dragStart(DragSourceEvent _event) {
				IStructuredSelection selection = (IStructuredSelection) _tree.getSelection();
				// Only tree nodes are dragged.
				if (getNodes(selection).isEmpty()) {
					_event.doit = false;
					return;
				}
				LocalSelectionTransfer.getTransfer().setSelection(selection);
				dragSourceTree = _tree;
			}

			@Override
			public void dragSetData(DragSourceEvent _event) {
				_event.data = LocalSelectionTransfer.getTransfer().getSelection();
			}

			@Override
			public void dragFinished(DragSourceEvent _event) {
				// The move itself is done by the drop side.
				LocalSelectionTransfer.getTransfer().setSelection(null);
				dragSourceTree = null;
			}
		});
		_tree.addDropSupport(DND.DROP_MOVE, transfers, new TreeDropAdapter(_tree));
	}

	/**
	 * The dragged nodes, or an empty list when the selection holds anything but tree nodes.
	 */
	private static List<ITreeObject> getNodes(ISelection _selection) {
		List<ITreeObject> nodes = new ArrayList<ITreeObject>();
		if (!(_selection instanceof IStructuredSelection)) {
			return nodes;
		}
		for (Iterator<?> it = ((IStructuredSelection) _selection).iterator(); it.hasNext();) {
			Object element = it.next();
			if (!(element instanceof ITreeObject)) {
				return new ArrayList<ITreeObject>();
			}
			nodes.add((ITreeObject) element);
		}
		return nodes;
	}

	/**
	 * Tells whether the nodes being dragged may be dropped on _target in _targetTree: both trees
	 * have a tree model, no node would go under itself, and the target model allows each node.
	 */
	private boolean canDrop(TreeViewerControler _targetTree, Object _target) {
		TreeViewerControler sourceTree = dragSourceTree;
		if (sourceTree == null || !trees.contains(sourceTree)) {
			return false;
		}
		if (!(sourceTree.getInput() instanceof ITreeDataModel)
				|| !(_targetTree.getInput() instanceof ITreeDataModel)) {
			return false;
		}
		if (_target != null && !(_target instanceof ITreeObject)) {
			return false;
		}
		ITreeObject targetNode = (ITreeObject) _target;
		List<ITreeObject> nodes = getNodes(LocalSelectionTransfer.getTransfer().getSelection());
		if (nodes.isEmpty()) {
			return false;
		}
		for (ITreeObject node : nodes) {
			// A node dropped on itself or on one of its descendants would leave the tree.
			for (ITreeObject up = targetNode; up != null; up = up.getParent()) {
				if (up == node) {
					return false;
				}
			}
			if (!_targetTree.allowCopyPaste(targetNode, node)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Moves the nodes: asks first when the target tree wants it, then cuts each node from the
	 * source tree and pastes it in the target tree.
	 */
	private void drop(TreeViewerControler _sourceTree, TreeViewerControler _targetTree,
			ITreeObject _targetNode, List<ITreeObject> _nodes) {
		if (_sourceTree.getControl().isDisposed() || _targetTree.getControl().isDisposed()) {
			return;
		}
		if (_targetTree.isNeedDropConfirm()) {
			String targetName = _targetNode == null ? "the top of the tree" : _targetNode.getName();
			if (!MessageDialog.openConfirm(_targetTree.getControl().getShell(), "Drag and drop",
					"Move " + _nodes.size() + " item(s) to " + targetName + "?")) {
				return;
			}
		}
		for (ITreeObject node : _nodes) {
			try {
				if (!_targetTree.allowCopyPaste(_targetNode, node)) {
					continue;
				}
				// Cut first: a paste may move the node itself into the target tree.
				if (node.getParent() != null) {
					_sourceTree.dragNode(_targetNode, node);
				}
				_targetTree.pasteNode(_targetNode, node);
			} catch (RuntimeException e) {
				logger.error("Drop of " + node.getName() + " failed", e);
			}
		}
	}

	/**
	 * Drop side of one registered tree.
	 */
	private class TreeDropAdapter extends ViewerDropAdapter {

		private final TreeViewerControler targetTree;

		TreeDropAdapter(TreeViewerControler _targetTree) {
			super(_targetTree);
			targetTree = _targetTree;
			// Nodes are dropped on a node, never between two.
			setFeedbackEnabled(false);
		}

		@Override
		public boolean validateDrop(Object _target, int _operation, TransferData _transferType) {
			if (!LocalSelectionTransfer.getTransfer().isSupportedType(_transferType)) {
				return false;
			}
			return canDrop(targetTree, _target);
		}

		@Override
		public boolean performDrop(Object _data) {
			final Object target = getCurrentTarget();
			if (!canDrop(targetTree, target)) {
				return false;
			}
			final TreeViewerControler sourceTree = dragSourceTree;
			final List<ITreeObject> nodes = getNodes(LocalSelectionTransfer.getTransfer().getSelection());
			// The dialog and the saves run once the drop event is over.
			targetTree.getControl().getDisplay().asyncExec(new Runnable() {
				@Override
				public void run() {
					DnDControler.this.drop(sourceTree, targetTree, (ITreeObject) target, nodes);
				}
			});
			return true;
		}
	}
}
