package com.belrorex.main.treetools;

import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.Activator;
import com.belrorex.main.dirtytools.DaoObservable;
import com.belrorex.main.dirtytools.DaoOperation;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

/**
 * Controler responsible to manage Tree Viewers.
 * It is used on all trees linked to persistant objects.
 * No need to extend classes with this one. However, if you want
 * to control specific objects in a custom way, you may define
 * those at your Tree Data Model level: see extended Methods
 * available on ITreeDataModel Interface.
 */
public class TreeViewerControler extends TreeViewer implements Observer {

	private static final Logger logger = Logger
			.getLogger(TreeViewerControler.class);
	private boolean needDropConfirm = true;

	/**
	 * Constructor
	 * @param _parent
	 * @param style
	 */
	public TreeViewerControler(Composite _parent, int style) {
		this(_parent, style, true);
	}

	/**
	 * Constructor
	 * @param _parent
	 * @param style
	 * @param dropConfirmDialogNeeded false means no dialog needed
	 */
	public TreeViewerControler(Composite _parent, int style,boolean dropConfirmDialogNeeded) {
		super(_parent, style);
		// Registering as observer makes this viewer follow saves and deletes made anywhere through
		// the DAO layer.
		DaoObservable.getInstance().addObserver(this); // to keep track of DAO
														// Changes
		Activator.getDnDControler().registerTree(this);
		this.addSelectionChangedListener(new TreeSelectionListener(this));
		this.getTree().addFocusListener(new TreeFocusListener(this));
		needDropConfirm=dropConfirmDialogNeeded;
	}

	/**
	 * Expand a Node if not already expended
	 * @param node2expand
	 */
	public void expandNode(ITreeObject node2expand) {
		// The root input is never expanded through the model.
		if (!node2expand.equals(this.getInput())) {
			// Expansion loads children from the model only once; afterwards the node is reused as
			// it is.
			if (!node2expand.wasExpended()) {
				((ITreeDataModel) this.getInput())
						.timedExpandTreeNode(node2expand);
				this.setExpandedState(node2expand, true);
				this.antiThreadAccessRefresh();
			}
		}
	}

	/**
	 * Returns the client Tag linked to the current selected Tree. If there is
	 * no tree selected, it returns the Generic Tag.
	 * 
	 * @return ClientTag
	 */
	public ClientTag getClientTag() {
		ITreeDataModel tree = (ITreeDataModel)this.getInput();
		if (tree == null) {
			// Without input the generic tag is used, so tagging still works before a model is set.
			return ClientPoolTagger.getInstance().getGenericTag();
		}
		return tree.getClientTag();
	}

	/**
	 * Drag and Drop
	 * for copies, use pastenode
	 * 
	 * @param targetNode
	 * @param node2drag
	 */
	public void dragNode(ITreeObject targetNode, ITreeObject node2drag) {
		// The node is detached and its client tag cleared only when the model confirms the move;
		// the tree is refreshed in both cases.
		if (((ITreeDataModel) this.getInput()).cutDragNodeCut(targetNode,
				node2drag)) {
			node2drag.getParent().removeChild(node2drag);
			ClientPoolTagger.getInstance().clearClient(
					(IClient) node2drag.getNodeObject(), getClientTag());
		}
		this.refresh();
	}

	/**
	 * Delete the node, from the persistance layer, but also from the TreeView.
	 * 
	 * @param node2delete
	 */
	public void deleteNode(ITreeObject node2delete) {
		((ITreeDataModel) this.getInput()).deleteTreeNode(node2delete);
		// The persistence delete runs first; the node is then detached from its parent and its
		// client is untagged under this tree's tag.
		node2delete.getParent().removeChild(node2delete);
		ClientPoolTagger.getInstance().clearClient(
				(IClient) node2delete.getNodeObject(), getClientTag());
		this.refresh();
	}

	/**
	 * Launch a duplicate of the element copied in the Persistance Layer.
	 * 
	 * @param targetNode
	 * @param node2paste
	 */
	public void pasteNode(ITreeObject targetNode, ITreeObject node2paste) {
		BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
			boolean state = false;

			@Override
			public void run() {
				// Runs the body at most once: state is set after the first pass and a null result
				// from the model returns at once.
				while (!state) {
					List<ITreeObject> addedNodes = ((ITreeDataModel) TreeViewerControler.this
							.getInput()).addTreeNode(targetNode, node2paste);
					if (addedNodes == null) {
						return;
					}
					for (ITreeObject addedNode : addedNodes) {
						int level = ((ITreeDataModel) TreeViewerControler.this
								.getInput()).getCopyPasteLevel(targetNode,
								addedNode);
						ITreeObject finalTarget = targetNode;
						if (targetNode == null)
							finalTarget = (ITreeObject) TreeViewerControler.this
									.getInput();
						// The model says how many levels above the target the copy belongs; each
						// step climbs one parent, starting from the root input when no target is
						// given.
						for (int i = 0; i < level; i++) {
							finalTarget = finalTarget.getParent();
						}
						// A collapsed target is expanded through the model instead, which loads
						// the new node along with its siblings.
						if (finalTarget.wasExpended()) {
							addedNode = finalTarget.addChild(addedNode);
						} else {
							((ITreeDataModel) TreeViewerControler.this
									.getInput()).timedExpandTreeNode(finalTarget);
						}

						if (!((IClient) node2paste.getNodeObject())
								.isVolatile()) {
							ClientPoolTagger.getInstance().addClientTag(
									(IClient) node2paste.getNodeObject(),
									getClientTag());
						}

						if (!node2paste.equals(addedNode)
								&& !((IClient) addedNode.getNodeObject())
										.isVolatile()) {
							ClientPoolTagger.getInstance().addClientTag(
									(IClient) addedNode.getNodeObject(),
									getClientTag());
						}
						TreeViewerControler.this.setExpandedState(finalTarget,
								true);
						TreeViewerControler.this.refresh();
						TreeViewerControler.this
								.setSelection(new StructuredSelection(addedNode));
					}
					state = true;
				}
			}
		});
	}

	/**
	 * Add a node in this tree SEE ITreeDataModel addTreeNode()
	 * 
	 * @param targetNode
	 * @param sourceNode
	 */
	public void addNode(ITreeObject targetNode, ITreeObject sourceNode) {
		if (allowCopyPaste(targetNode, sourceNode)) {
			pasteNode(targetNode, sourceNode);
		}
	}

	/**
	 * Delegate the Job to ITreeDataModel, each Custom ITreeData Model is
	 * responsible to manage persitance layer
	 * 
	 * @param node2save
	 */
	public void saveNode(ITreeObject node2save) {
		((ITreeDataModel) this.getInput()).saveTreeNode(node2save);
		this.refresh();
	}

	/**
	 * Ask to ITreeDataModel if the CopyPaste is allowed in this tree
	 * 
	 * @param targetNode
	 * @param sourceNode
	 * @return
	 */
	public boolean allowCopyPaste(ITreeObject targetNode, ITreeObject sourceNode) {
		return ((ITreeDataModel) this.getInput()).isCopyPasteAllowed(
				targetNode, sourceNode);
	}

	/**
	 * Indicates if a confirmation dialog is needed for Drop action
	 * @return
	 */
	public boolean isNeedDropConfirm() {
		return needDropConfirm;
	}

	/**
	 * Delete recursively from tree all empty parents WARNING: Does not respect
	 * any rule but the Dao Origin Observer. Needs to be completed if a delete
	 * in the Dao must result in a modification in another
	 * 
	 * @param child
	 */
	private void recurseChildRemove(ITreeObject child) {
		// A node without a parent is the root or already detached, so there is nothing to remove.
		if (child.getParent() == null) {
			return;
		}

		ITreeObject parent = child.getParent();
		parent.removeChild(child);
		// Only when the model asks for it are parents left without children removed too, walking
		// upward until a parent still has children or the root is reached.
		if (((ITreeDataModel) getInput()).deleteEmptyParentOnDaoDelete()) {
			if (!parent.hasChildren()) {
				recurseChildRemove(parent);
			}
		}
		if (child.getNodeObject() instanceof IClient) {
			ClientPoolTagger.getInstance().clearClient(
					(IClient) child.getNodeObject(), getClientTag());
		}
	}

	/**
	 * Method called when a Dao Record is changed in the DAO Layer
	 * {@link com.belrorex.main.dirtytools}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void update(Observable o, Object arg) {
		DaoOperation op = (DaoOperation) arg;
		String newRecordDaoClass = op.getDaoClass();
		String newRecordDaoKey = op.getDaoKey();
		// Notifications come for every DAO change in the application; a viewer with no input
		// ignores them.
		if (getInput() == null) {
			return;
		}
		ITreeDataModel tree = null;
		if (getInput() instanceof ITreeDataModel) {
			tree = (ITreeDataModel) getInput();
		} else {
			Exception e = new Exception(
					"TreeViewerController Not using ITreeDataModel");
			if (getInput() instanceof ITreeObject) {
				logger.error(
						"TreeViewerController using TreeObject:"
								+ ((ITreeObject) getInput()).getName(), e);
			} else {
				logger.error(
						"TreeViewerController using "
								+ getInput().getClass().getCanonicalName(), e);
			}
		}
		// Inputs that are not an ITreeDataModel are logged and skipped; every branch below relies
		// on the model's callbacks.
		if (tree == null) {
			return;
		}
		switch (op.getGuiOperation()) {
		
		case DAOSAVE:
			if (tree.isClassStoredInTree(newRecordDaoClass)) {
				try {
					IClient newRecordDao = op
							.reloadDao(getClientTag());
					// A record that can no longer be reloaded is ignored and the tree is not
					// refreshed.
					if (newRecordDao == null) {
						break;
					}
					Object newParentDao = null;
					String newRecordParentClass = tree
							.getParentDaoClass(newRecordDao);
					String newRecordParentKey=null;
					if (newRecordParentClass != null) {
						newParentDao = op.reloadDaoParent(newRecordParentClass,
								getClientTag());
						newRecordParentKey=DaoClientProvider.getInstance().getParentKey(newRecordDao, newRecordParentClass);
					} else {
						// When the record's parent is not a DAO, the model may supply a tree node;
						// without one the record belongs at the root model.
						newParentDao = tree.getNonDaoParent(newRecordDao);
						if (newParentDao == null) {
							newParentDao = tree;
						}
					}
					boolean deleted = isDeleted(newRecordDao);
					boolean interesting = tree
							.isClientInterresting(newRecordDao);

					List<ITreeObject> newRecordStorageLocations = tree
							.findTreeObject(newRecordDaoClass, newRecordDaoKey);
					// A record not yet shown is inserted only when it is live, passes the tree's
					// interest filter and has a parent to hang under.
					if (newRecordStorageLocations.size() == 0) {
						if (!deleted && interesting && newParentDao != null) {
							addChildInParent(tree,
									newRecordDao, newParentDao,
									newRecordParentClass,newRecordParentKey);
						}

					} else {

						for (ITreeObject item : newRecordStorageLocations) {

							// A record that became deleted or uninteresting is removed from every
							// location where it appears in the tree.
							if (deleted || !interesting) {
								item.getParent().removeChild(item);
							} else {
								// The reloaded parent may be a TreeObject (non-DAO parent) or a
								// raw DAO; unwrap it so the identity test against the item's
								// parent node object compares like with like.
								Object cmp = newParentDao;
								if (cmp instanceof ITreeObject) {
									cmp = ((ITreeObject) cmp).getNodeObject();
								}
								// Same parent instance means the record stayed in place and only
								// its children are refreshed; any other parent means it moved, so
								// it is detached and reinserted under the new parent.
								if (item.getParent()
										.getNodeObject() == cmp) {
									// Check for changes and update the
									// treeObejct
									for (ITreeObject child : item.getChildren()) {
										Object ob = child.getNodeObject();
										if (ob instanceof IClient) {

											IClient daoChild = DaoClientProvider
													.getInstance().getChildDao(
															newRecordDao,
															child.getNodeObject()
																	.getClass());
											if (daoChild == null) {
												continue;
											}
											if (!(daoChild == child
													.getNodeObject())) {
												// remove existant and replace
												// it with the newest
												item.removeChild(child);
												item.addChild(new TreeObject(
														daoChild));

											}
										}
									}
								} else {
									// the record moved from a parent to another
									item.getParent().removeChild(item);
									addChildInParent(tree, newRecordDao,
											newParentDao, newRecordParentClass,newRecordParentKey);
								}

							}
						}
					}
					antiThreadAccessRefresh();
				} catch (ClassNotFoundException e) {
					logger.error(
							tree.getClass().getCanonicalName()
									+ " Class Not Found " + newRecordDaoClass
									+ " " + newRecordDaoKey + " in Module "
									+ DaoClientProvider.class
											.getCanonicalName() + " arg:" + arg,
							e);
				} catch (RecordNotFoundException_Exception e) {
					logger.error(tree.getClass().getCanonicalName()
							+ " Record Not found for " + newRecordDaoClass
							+ " " + newRecordDaoKey
							+ " after receiving a recordSaved Event arg:" + arg,
							e);
				} catch (Exception e) {
					logger.error("Exception with Tree:"
							+ tree.getClass().getCanonicalName()
							+ " processing record:" + newRecordDaoClass
							+ " key:" + newRecordDaoKey + " arg:" + arg, e);
				}
			}
			break;
		case DAODELETE:
			List<ITreeObject> lestree = tree.findTreeObject(newRecordDaoClass,
					newRecordDaoKey);
			for (ITreeObject untree : lestree) {
				recurseChildRemove(untree);
			}
			antiThreadAccessRefresh();
			break;
		}
	}

	/**
	 * Detects if record is marked deleted The Dao Type of object must import a
	 * method Boolean getDeleted() or isDeleted()
	 * 
	 * @param objectDao
	 * @return
	 */
	private boolean isDeleted(Object objectDao) {
		if (objectDao == null) {
			return false;
		}
		Class<?> clazz = objectDao.getClass();
		Method method = null;
		try {
			// isDeleted is tried first and getDeleted second; a missing getter, a reflection
			// failure or a null result all count as not deleted.
			method = clazz.getMethod("isDeleted");
		} catch (SecurityException e) {
			logger.error("", e);
			return false;
		} catch (NoSuchMethodException e) {
			// do nothing : still it could be a getDeleted
		}
		if (method == null) {
			try {
				method = clazz.getMethod("getDeleted");
			} catch (SecurityException e) {
				logger.error("", e);
				return false;
			} catch (NoSuchMethodException e) {
				// the object to be checked has no delete property
				return false;
			}
		}
		if (method == null) {
			return false;
		}
		Boolean bool;
		try {
			bool = (Boolean) method.invoke(objectDao);
			return bool == null ? false : bool;
		} catch (IllegalArgumentException e) {
			logger.error("", e);
		} catch (IllegalAccessException e) {
			logger.error("", e);
		} catch (InvocationTargetException e) {
			logger.error("", e);
		}
		return false;
	}

	/**
	 * Wrap the insert method in the tree
	 * 
	 * @param tree
	 * @param newRecordDao 
	 * @param newParentDao
	 * @param newRecordParentClass
	 * @param newRecordParentKey
	 */
	private ITreeObject addChildInParent(ITreeDataModel tree,
			IClient newRecordDao, Object newParentDao,
			String newRecordParentClass, String newRecordParentKey) {
		ITreeObject obj = null;
		// A raw DAO parent may appear at several places in the tree; the record is added under
		// every expanded occurrence, and obj ends up holding the last node created.
		if (!(newParentDao instanceof ITreeObject)) {
			List<ITreeObject> newRecordParentStorageLocations = tree
					.findTreeObject(newRecordParentClass,
							newRecordParentKey);
			for (ITreeObject newRecordParentStorageLocation : newRecordParentStorageLocations) {
				// Collapsed parents are skipped: their children will be loaded from the model when
				// they are first expanded, so adding now would duplicate them.
				if (newRecordParentStorageLocation.wasExpended()) {
					obj = new TreeObject(newRecordDao);
					newRecordParentStorageLocation.addChild(obj);
				}
			}
		} else if (((ITreeObject) newParentDao).wasExpended()) {
			obj = new TreeObject(newRecordDao);
			((ITreeObject) newParentDao).addChild(obj);
		}
		// Volatile clients are never tagged in the client pool.
		if (obj != null && obj.getNodeObject() instanceof IClient) {
			if (!((IClient) obj.getNodeObject()).isVolatile()) {
				ClientPoolTagger.getInstance().addClientTag(
						(IClient) obj.getNodeObject(), getClientTag());
			}
		}
		return obj;
	}

	/**
	 * Launch the Dispaly asyncExec(Runnable) explicitly to avoid any Exception
	 * due to thread data access
	 */
	private void antiThreadAccessRefresh() {
		if (getInput() != null) {
			if (((ITreeDataModel)getInput()).isAsyncLoader()) {
				// Waits, polling every 50 ms on the calling thread, until an async loader
				// finishes, so the refresh does not run against a half-built model; the loop also
				// ends if the input is cleared meanwhile.
				while (getInput() != null
						&& ((ITreeDataModel)getInput())
								.isAsyncLoading()) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						logger.error("", e);
					}
				}
			}
		}
		// Refresh is posted to the UI thread because DAO notifications may arrive from other
		// threads; the dispose check covers a viewer closed before the runnable runs.
		Display.getDefault().asyncExec(new Runnable() {

			@Override
			public void run() {
				if (!TreeViewerControler.this.getControl().isDisposed()) {
					TreeViewerControler.this.refresh();
				}

			}
		});

	}
}
