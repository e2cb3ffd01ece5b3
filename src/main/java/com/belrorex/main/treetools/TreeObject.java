/*
 * A generic tree node that wraps any payload object and keeps an ordered child list, a link back
 * to its parent, and expanded and modified flags. addChild merges children that have equal
 * payloads and moves a child out of its previous parent, and addNodeList2Tree builds children from
 * a collection. isMyChild and both getTreeObject methods search the subtree depth-first. getName
 * builds a label from an IClient payload through DaoClientProvider, or from a String payload.
 */
package com.belrorex.main.treetools;

import com.belrorex.interfaces.IClient;
import com.belrorex.main.tool.DaoClientProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class TreeObject implements ITreeObject {

	@Override
	public Object getNodeObject() {
		return nodeObject;
	}

	/**
	 * The wrapped payload. Payload equality decides duplicates in addChild and matches in the
	 * searches.
	 */
	private Object nodeObject;
	
	private ArrayList<ITreeObject> children;
	private boolean expended;
	private boolean modified;

	/**
	 * Null for a root or a detached node; addChild and removeChild keep it in step with the
	 * parent's child list.
	 */
	private ITreeObject parent;

	private static final Logger logger = Logger.getLogger(TreeObject.class);
	public TreeObject()
	{
		// The no-argument constructor stores the String "TreeObject" as the payload, so getName
		// returns that string.
		init("TreeObject");
	}
	public TreeObject(Object _nodeObject) {
		init(_nodeObject);
	}


	private void init(Object _nodeObject) {
		nodeObject = _nodeObject;
		children = new ArrayList<ITreeObject>();
		this.expended = false;
		this.modified = false;
		parent = null;
	}

	/**
	 * Returns the node that is really in the tree. If an existing child has an equal payload, that
	 * child is returned and the argument keeps its parent; otherwise the argument is moved here
	 * and returned. A null argument gives null.
	 */
	public synchronized ITreeObject addChild(ITreeObject child) {
		if (child == null)
			return null;

		// The equals call is made on each existing child's payload, so existing children need
		// non-null payloads.
		for (ITreeObject existingChild : children) {
			if (existingChild.getNodeObject().equals(child.getNodeObject())) // IS
																			// ALREADY
																			// MY
																			// CHILD??
				return existingChild;
		}

		// Detaching first keeps a node under one parent at most; removeChild clears its parent
		// link, and the next lines set it to this node.
		if (child.getParent() != null)
			child.getParent().removeChild(child);

		children.add(child);
		child.setParent(this);
		return child;
	}

	@Override
	public void addNodeList2Tree(Object nodeList) {
		addNodeList2Tree(nodeList, false);
	}

	/**
	 * nodeList is cast to Collection without a check. Each element is wrapped in a fresh
	 * TreeObject, so a list holding two equal Strings yields only one child.
	 */
	public void addNodeList2Tree(Object nodeList, boolean expended) {
		for (Iterator iterator = ((Collection) nodeList).iterator(); iterator
				.hasNext();) {
			Object _nodeObject = iterator.next();
			TreeObject tree = new TreeObject(_nodeObject);
			addChild(tree); // ADD TO THE TREE.. IF ALREADY EXISTS, RETURN
							// EXISTING TREEOBECT
			tree.setExpended(expended);
		}
	}

	@Override
	public void clear() {
		// Recursion empties the whole subtree before this level's list is cleared; the children's
		// parent links are left set.
		for (ITreeObject child : children) {
			child.clear();
		}

		synchronized (children) {
			children.clear();
		}
	}

	protected void finalize() throws Throwable {
	}

	@Override
	public ITreeObject[] getChildren() {
		// Returns a new array, so changing it does not change the tree.
		return children.toArray(new ITreeObject[children
				.size()]);
	}

	@Override
	public ITreeObject getParent() {
		return parent;
	}

	@Override
	public boolean hasChildren() {
		if (children.size() > 0)
			return true;
		return false;
	}


	@Override
	public void removeChild(ITreeObject child) {
		children.remove(child);
		child.setParent(null);
	}

	// Indicate that we must expend this node */
	@Override
	public void setExpended(boolean expend) {
		this.expended = expend;
	}

	// Sets Node Object for this TreeObject */
	@Override
	public void setNodeObject(Object _nodeObject) {
		this.nodeObject = _nodeObject;
	}

	@Override
	public void setParent(ITreeObject _parent) {
		parent = _parent;
	}

	@Override
	public boolean wasExpended() {
		return this.expended;
	}

	@Override
	public String getName() {
        // If the IClient lookup throws ClassNotFoundException, the error is logged and control
        // falls through to the String test and then to the fallback text naming the payload class.
        Object _nodeObject = getNodeObject();
        if (_nodeObject instanceof IClient){
                try {
                        return DaoClientProvider.getInstance().getName((IClient)_nodeObject);
                } catch (ClassNotFoundException e) {
                        logger.error("ClassNotFoundException while computing Node Name for IClient "+_nodeObject.toString());
                }
        }
        if (_nodeObject instanceof String)
                return (String)_nodeObject;

        return "CALL IT : I can't compute TreeObject.getName, instanceof "+_nodeObject.getClass();
	}

	@Override
	public boolean isMyChild(ITreeObject child) {
		
		// Returns true when the payload equals this node's own payload or any descendant's, so a
		// node counts as its own child.
		if (child==null) return false;
		if (child.getNodeObject()==null) return false;
		if (child.getNodeObject().equals(this.getNodeObject()))
			return true;
		else {
			for (int i=0;i<children.size();i++)
				if (children.get(i).isMyChild(child)) return true;
		}
		
			
		return false;
	}

	@Override
	public List<ITreeObject> getTreeObject(Object _nodeObject) {
		// Collects the matches in pre-order: this node first, then each child's subtree in list
		// order.
		List<ITreeObject> resu = new ArrayList<ITreeObject>();
		if (_nodeObject ==null) return resu;
		if (this.getNodeObject().equals(_nodeObject)) resu.add(this);
		for (int i=0;i<children.size();i++)
		{
			resu.addAll(children.get(i).getTreeObject(_nodeObject));
		}
		return resu;
	}
	
	
	@Override
	public List<ITreeObject> getTreeObject(String daoClass,String daoKey)
	{
		List<ITreeObject> resu = new ArrayList<ITreeObject>();
		// A null payload returns before the child loop, so the subtree below it is not searched.
		if (this.nodeObject==null) return resu;

		try {
			// A node can match only if its payload's canonical class name equals daoClass. IClient
			// payloads compare their key with daoKey, and a null key never matches; any other
			// payload is compared with daoKey directly.
			if (daoClass.equals(this.getNodeObject().getClass().getCanonicalName()))
			{
				if (this.getNodeObject() instanceof IClient)
				{
					String key = DaoClientProvider.getInstance().getKey((IClient)this.getNodeObject());
					if (key!=null)
					{
						if (key.equals(daoKey)) resu.add(this);
					}
				}
				else  // NOT A DAO OBJECT: COMPARE THE NODE OBJECT ITSELF
				if (daoKey.equals(this.getNodeObject())) resu.add(this);
			}
		} catch (ClassNotFoundException e) {
			// A failed key lookup is logged, and the search still goes on into the children.
			logger.error("Can't getObject for "+daoClass+" "+daoKey+" trying  to compute key for TreeNode "+this.getName(),e);
		}

		
		for (int i=0;i<children.size();i++)
			resu.addAll(children.get(i).getTreeObject(daoClass, daoKey));
		

		
		return resu;
	}
	@Override
	public boolean isModified() {
		return modified;
	}
	@Override
	public void setModified(boolean _modified) {
		this.modified = _modified;
	}
	
}
