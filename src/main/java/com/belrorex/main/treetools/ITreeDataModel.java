/*
 * Serves as the abstract root of a TreeObject tree, holding the input client and a client tag
 * registered with ClientPoolTagger. Most tree hooks (drag, add, copy-paste, delete, save, class
 * checks) are defaults returning false, null, 0 or this, left for subclasses to override.
 * getClientTag lazily creates a tag and leaves independantTag true; setClientTag swaps in an
 * outside tag through the tagger and sets it false. rebuildTree and finalize clear the tagger's
 * entries for the tag only while it is independent, and rebuildTree then calls basicRebuild to
 * empty the children. rebuildTree and timedExpandTreeNode wrap their work in BusyIndicator on
 * Display.getCurrent(), so the busy cursor appears only when called from the UI thread.
 */
package com.belrorex.main.treetools;

import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;

/**
 * The Class {@code ITreeDataModel} override the {@code TreeObject} 
 * to provide tree Actions.
 */
public abstract class ITreeDataModel extends TreeObject {
	/**
	 * Used only to report an attempt to set a null client tag.
	 */
	private final static Logger logger = Logger.getLogger(ITreeDataModel.class);
	
	/**
	 * Root client of the model; basicRebuild here never reads it, and rebuiltTree stores a new one
	 * before rebuilding.
	 */
	private IClient input = null;
	
	/** The dao tag used all along the builded tree. */
	private ClientTag clientTag=null;
	
	/** A value indicating if the tag as been created independantly. */
	boolean independantTag=true;

	/** Put this value to {@code true} if data are retrieved from worker thread (Tree among others). */
	private boolean asyncLoader=false;
	
	/** Put this value to {@code true} if data are retrieved asynchrounously (Tree among others). */
	private boolean asyncLoading=false;
	
	/**
	 * Gets the input dao object.
	 *
	 * @return the first node
	 */
	public IClient getInput() {
		return input;
	}

	/**
	 * Sets the input dao object.
	 *
	 * @param daoInput the new input
	 */
	public void setInput(IClient daoInput) {
		this.input = daoInput;
	}

	/**
	 * Instantiates a new i tree data model with a client object.
	 *
	 * @param nodeObject the client node object or other
	 */
	public ITreeDataModel(Object nodeObject) {
		super(nodeObject);
		// The root starts marked as expanded, so expandTreeNode called on the root itself does
		// nothing.
		setExpended(true);
	}
	
	/**
	 * Sets the client tag.
	 *
	 * @param _clientTag the new client tag
	 */
	public synchronized void setClientTag(ClientTag _clientTag) {
		// A null tag is rejected with an error log and the current tag, independent or not, is
		// kept.
		if(_clientTag==null){
			logger.error("Can't set a client TAG to Null");
			return;
		}
		
		if(clientTag!=null){
			// The old tag is handed to tagReplace together with the new one before it is removed,
			// so it is still registered with the tagger while the replacement runs.
			ClientPoolTagger.getInstance().tagReplace(clientTag, _clientTag);
			ClientPoolTagger.getInstance().removeTag(clientTag);
		}
		
		clientTag=_clientTag;
		// Marks the tag as supplied from outside, so rebuildTree and finalize no longer clear its
		// entries in the pool.
		independantTag=false;
	}
	
	/**
	 * Gets the client tag.
	 *
	 * @return the dao tag (never return null)
	 */
	public synchronized ClientTag getClientTag(){
		// Created on first use and named from the class name and hashCode, e.g. class a.b.Model
		// with hashCode 42 gives "a.b.Model@42"; independantTag stays true, so this tag is cleared
		// on rebuild.
		if(clientTag==null)
			clientTag=ClientPoolTagger.getInstance().createClientTag(getClass().getCanonicalName()+"@"+hashCode());
		return clientTag;
	}
	
   /**
    * <p>Method cutDragNodeCut.</p>
    *
    * @param targetNode a {@link com.belrorex.main.treetools.ITreeObject} object.
    * @param node2drag a {@link com.belrorex.main.treetools.ITreeObject} object.
    * @return a boolean.
    */
   public boolean cutDragNodeCut(ITreeObject targetNode, ITreeObject node2drag) {
	   // Force return false unless this check is used in model.
	   return false;
   }
   
   /**
    * <p>addTreeNode.</p>
    *
    * @param target a {@link com.belrorex.main.treetools.ITreeObject} object.
    * @param treeNode a {@link com.belrorex.main.treetools.ITreeObject} object.
    * @return a {@link java.util.List} object.
    */
   public List<ITreeObject> addTreeNode(ITreeObject target, ITreeObject treeNode) {
	   // Force return null unless this method is used in model.
	   return null;
   }
   
   /**
    * <p>Method isClassStoredInTree.</p>
    *
    * @param daoClass a {@link java.lang.String} object.
    * @return a boolean.
    */
   public boolean isClassStoredInTree(String daoClass) {
	   // Force return false unless this check is used in model.
	   return false;
   }   

   /**
    * Checks if the daoClient should be tree parent node.
    *
    * @param daoClient the child class
    * @return true, if is client is stored in the daoClient TreeObject
    */
   public boolean isClientInterresting(IClient daoClient){
	   // Force return false unless this check is used in model.
	   return false;
   }

   /**
    * Get the TreeObject parent dao class.
    *
    * @param child the child
    * @return the parent dao class name
    */
   public String getParentDaoClass(IClient child) {
		// Force return null unless this method is used in model.
		return null;
	}
   
   
   /**
    * Find the tree objects matching the dao class and key.
    *
    * @param daoClass the dao class
    * @param daoKey the dao key
    * @return the tree object list
    */
   public List<ITreeObject> findTreeObject(String daoClass, String daoKey){
	   // Delegates to the inherited class-name and key search, so the result covers the nodes that
	   // search reaches.
	   return this.getTreeObject(daoClass, daoKey);
   }
	
   /**
    * Store a child daoClient in the new tree node passed as parameter.
    *
    * @param treeObject 	the treeObject without IClient storage
    * @param daoClient 	the daoClient to store in the node
    */
   public void storeNode(ITreeObject treeObject, IClient daoClient){
	   treeObject.setNodeObject(daoClient);
   }
	/**
	 * Get the TreeObject parent of the child, only if the parent is not interresting.
	 *
	 * @param child the child
	 * @return the tree node parent ({@code this} by default)
	 */
   public ITreeObject getNonDaoParent(IClient child){
	   // Defaults to the model root itself.
	   return this;
   }
   
   /**
    * Delete tree node and keep the Client Pool up to date.
    *
    * @param treeNode 	the treeNode to delete
    */
   public void deleteTreeNode(ITreeObject treeNode) {
		// Does nothing unless overridden in model.
	}

	/**
	 * Expand tree node in a Busy widget indicator.
	 *
	 * @param treeNode the tree node
	 */
	public final synchronized void timedExpandTreeNode(final ITreeObject treeNode){
		// Final and synchronized, so subclasses change expansion by overriding expandTreeNode,
		// which runs on the calling thread under a busy cursor.
		BusyIndicator.showWhile( Display.getCurrent(), new Runnable() {
		        public void run() {
					expandTreeNode(treeNode);
		        }
		} );
	}

	/**
	 * Expand tree node if it was not expanded yet.
	 *
	 * @param treeNode the treeNode to expand
	 */
	protected void expandTreeNode(ITreeObject treeNode) {
		// The wasExpended guard makes expansion happen once per node; later calls on the same node
		// are no-ops.
		if(!treeNode.wasExpended()){
			treeNode.setExpended(true);
		}
	}
	
	/**
	 * Saving tree node.
	 *
	 * @param treeNode the treeNode to store.
	 */
	public void saveTreeNode(ITreeObject treeNode){
		// override the saving method based in your dao
	}	
	
	/**
	 * <p>isCopyPasteAllowed.</p>
	 *
	 * @param target a {@link com.belrorex.main.treetools.ITreeObject} object.
	 * @param source a {@link com.belrorex.main.treetools.ITreeObject} object.
	 * @return a boolean.
	 */
	public boolean isCopyPasteAllowed(ITreeObject target, ITreeObject source) {
		// Force return false unless this check is used in model.
		return false;
	}
	   
	/**
	 * <p>getCopyPasteLevel.</p>
	 *
	 * @param target a {@link com.belrorex.main.treetools.ITreeObject} object.
	 * @param source a {@link com.belrorex.main.treetools.ITreeObject} object.
	 * @return a int.
	 */
	public int getCopyPasteLevel(ITreeObject target, ITreeObject source) {
		return 0;
	}
	
	/**
	 * Sets the input and rebuilds the tree.
	 *
	 * @param _input a {@link com.belrorex.interfaces.IClient} object.
	 */
	public void rebuiltTree(IClient _input) {
		// Input is set first so that rebuildTree, and any overriding basicRebuild, sees the new
		// client.
		setInput(_input);
		rebuildTree();
	}
	
	/**
	 * Rebuild tree by retrieving input and the others non tag mapped dao.
	 */
	public final void rebuildTree(){
		BusyIndicator.showWhile( Display.getCurrent(), new Runnable() {
			public void run() {
				// Reads the field rather than getClientTag, so no tag is created just to be
				// cleared; a tag set through setClientTag is left untouched.
				if(clientTag!=null && independantTag)
					ClientPoolTagger.getInstance().clearClientTag(clientTag.getName());
				// Runs after the pool clear and inside the same busy-cursor block.
				basicRebuild();
			}
		});
	}
	
	/**
	 * The simple clean of the node. (not clean tag if independantTag is false)
	 */
	public void basicRebuild(){
		// Empties the children and re-marks the node as expanded, restoring the state the
		// constructor leaves.
		clear();
		setExpended(true);
	}
	
	@Override
	/**
	 * Finalize.
	 */
	protected void finalize() throws Throwable {
		// Applies the same independent-tag rule as rebuildTree, but only when the garbage
		// collector finalizes this model, at no fixed time.
		super.finalize();
		
		// Clean clientpool if this model is independant
		if(clientTag!=null && independantTag)
			ClientPoolTagger.getInstance().clearClientTag(clientTag.getName());
	}

	/**
	 * <p>deleteEmptyParentOnDaoDelete.</p>
	 *
	 * @return a boolean.
	 */
	public boolean deleteEmptyParentOnDaoDelete() {
		return false;
	}

	/**
	 * <p>Getter for the field <code>asyncLoader</code>.</p>
	 *
	 * @return a boolean.
	 */
	public boolean isAsyncLoader() {
		// The async flags are only stored and returned; nothing in this class reads them.
		return asyncLoader;
	}

	/**
	 * <p>Setter for the field <code>asyncLoader</code>.</p>
	 *
	 * @param _asyncLoader a boolean.
	 */
	public void setAsyncLoader(boolean _asyncLoader) {
		asyncLoader=_asyncLoader;
	}

	/**
	 * <p>Getter for the field <code>asyncLoading</code>.</p>
	 *
	 * @return a boolean.
	 */
	public boolean isAsyncLoading() {
		return asyncLoading;
	}

	/**
	 * <p>Setter for the field <code>asyncLoading</code>.</p>
	 *
	 * @param _asyncLoading a boolean.
	 */
	public void setAsyncLoading(boolean _asyncLoading) {
		asyncLoading=_asyncLoading;
	}
}
