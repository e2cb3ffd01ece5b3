/*
 * Defines the node contract for the tree: each node wraps a node object, keeps a parent link and
 * children, and records expanded and modified flags. Nodes can be looked up either by node object
 * or by a class-name and key pair, and both forms return lists. ITreeDataModel builds on it:
 * findTreeObject delegates to the class and key lookup, storeNode uses setNodeObject, and
 * expandTreeNode checks wasExpended before calling setExpended. TreeAdapterFactory casts
 * adaptables to this type and chooses an adapter from the runtime type of getNodeObject.
 */
package com.belrorex.main.treetools;

import java.util.List;

/**
 * The Interface {@code ITreeObject} control the TreeObject implementation (can't be declared as 
 * a no access Class).
 */
public interface ITreeObject {
	/**
	 * Retrieve the DAO (contained object).
	 *
	 * @return the client
	 */
	public Object getNodeObject();
	
	/**
	 * <p>addChild.</p>
	 *
	 * @param child a {@link com.belrorex.main.treetools.ITreeObject} object.
	 * @return a {@link com.belrorex.main.treetools.ITreeObject} object.
	 */
	public ITreeObject addChild(ITreeObject child);
	
	/**
	 * <p>addNodeList2Tree.</p>
	 *
	 * @param nodeList a {@link java.lang.Object} object.
	 */
	public void addNodeList2Tree(Object nodeList);
	
	/**
	 * <p>clear.</p>
	 */
	public void clear();
	
	/**
	 * <p>getChildren.</p>
	 *
	 * @return an array of {@link com.belrorex.main.treetools.ITreeObject} objects.
	 */
	public ITreeObject[] getChildren();

	/**
	 * <p>isMyChild.</p>
	 *
	 * @param child a {@link com.belrorex.main.treetools.ITreeObject} object.
	 * @return a boolean.
	 */
	public boolean isMyChild(ITreeObject child);
	
	/**
	 * <p>getTreeObject.</p>
	 *
	 * @param nodeObject a {@link java.lang.Object} object.
	 * @return a {@link java.util.List} object.
	 */
	public List<ITreeObject> getTreeObject(Object nodeObject);
	
	/**
	 * <p>getTreeObject.</p>
	 *
	 * @param nodeObjectClass a {@link java.lang.String} object.
	 * @param nodeObjectKey a {@link java.lang.String} object.
	 * @return a {@link java.util.List} object.
	 */
	public List<ITreeObject> getTreeObject(String nodeObjectClass, String nodeObjectKey);
	
	/**
	 * <p>getParent.</p>
	 *
	 * @return a {@link com.belrorex.main.treetools.ITreeObject} object.
	 */
	public ITreeObject getParent();
	
	/**
	 * <p>hasChildren.</p>
	 *
	 * @return a boolean.
	 */
	public boolean hasChildren();
	
	/**
	 * <p>removeChild.</p>
	 *
	 * @param child a {@link com.belrorex.main.treetools.ITreeObject} object.
	 */
	public void removeChild(ITreeObject child);

	/**
	 * <p>setExpended.</p>
	 *
	 * @param _expended a boolean.
	 */
	public void setExpended(boolean _expended);

	/**
	 * <p>setNodeObject.</p>
	 *
	 * @param nodeObject a {@link java.lang.Object} object.
	 */
	public void setNodeObject(Object nodeObject);
	
	/**
	 * <p>setParent.</p>
	 *
	 * @param parent a {@link com.belrorex.main.treetools.ITreeObject} object.
	 */
	public void setParent(ITreeObject parent);
	
	/**
	 * <p>wasExpended.</p>
	 *
	 * @return a boolean.
	 */
	public boolean wasExpended();

	/**
	 * <p>isModified.</p>
	 *
	 * @return a boolean.
	 */
	public boolean isModified();

	/**
	 * <p>setModified.</p>
	 *
	 * @param modified a boolean.
	 */
	public void setModified(boolean modified);

	/**
	 * Display name of the node; it carries no documented contract, so its value is defined by each
	 * implementation.
	 */
	public String getName();
}
