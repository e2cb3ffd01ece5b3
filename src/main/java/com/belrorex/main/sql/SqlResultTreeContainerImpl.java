/*
 * Holds the current page of SQL results as a tree model and answers the tree framework's questions
 * about whether a DAO class or client belongs to this view. It also adds one child node under a
 * record when a parent-to-child class pair was registered. SqlResultGui creates it with itself as
 * owner, passes in the resolver, and registers pairs through addExpand while it builds child
 * columns.
 */
package com.belrorex.main.sql;

import com.belrorex.interfaces.IClient;
import com.belrorex.main.dirtytools.IDirtyControled;
import com.belrorex.main.dirtytools.IDirtyState;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.main.treetools.ITreeDataModel;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.main.treetools.TreeObject;
import com.belrorex.utils.Convertion;

import java.util.HashMap;

public class SqlResultTreeContainerImpl extends ITreeDataModel implements
		IDirtyControled {
	private IDirtyState dirtyState;
	private SqlFactoryResolver sqlFactoryResolver;
	private Object sqlResultGui;

	/**
	 * One child class per parent class; a second addExpand for the same parent replaces the
	 * earlier child class.
	 */
	private HashMap<Class, Class> expands;

	public SqlResultTreeContainerImpl(Object _sqlResultGui) {
		super(SqlResultTreeContainerImpl.class.getCanonicalName());
		this.sqlResultGui = _sqlResultGui;
		expands = new HashMap<>();
	}

	public void setSqlFactoryResolver(SqlFactoryResolver _sqlFactoryResolver) {
		this.sqlFactoryResolver = _sqlFactoryResolver;
	}

	@Override
	public IDirtyState getDirtyState() {
		return dirtyState;
	}

	@Override
	public void setDirtyState(IDirtyState _dirtyState) {
		this.dirtyState = _dirtyState;
	}

	@Override
	public boolean isClassStoredInTree(String daoClass) {
		if (sqlFactoryResolver == null)
			return false;
		return sqlFactoryResolver.getDaoClassToQueryCanonicalName().equals(
				Convertion.daoClientToDao(daoClass));
	}

	@Override
	public boolean isClientInterresting(IClient daoClient) {
		// A client already held as a node is always of interest; otherwise the resolver decides.
		if (isMyChild(new TreeObject(daoClient)))
			return true;
		return sqlFactoryResolver.isInterresting(daoClient);
	}

	public void addExpand(Class _parentClass, Class _childClass) {
		expands.put(_parentClass, _childClass);
	}

	@Override
	protected void expandTreeNode(ITreeObject treeNode) {
		super.expandTreeNode(treeNode);
		Class childClass = expands.get(treeNode.getNodeObject().getClass());
		if (childClass == null)
			return;
		IClient child = DaoClientProvider.getInstance().getChildDao(
				(IClient) treeNode.getNodeObject(), childClass);
		if (child != null) {
			treeNode.addChild(new TreeObject(child));
			return;
		}
	}
}
