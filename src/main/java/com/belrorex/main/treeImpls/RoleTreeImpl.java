/*
 * Shows every application role as one flat level of expanded nodes in a single shared tree. The
 * list does not depend on any input and is reloaded in full by basicRebuild.
 */
package com.belrorex.main.treeImpls;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.lu.LuAppRoleClient;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.treetools.ITreeDataModel;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.main.treetools.TreeObject;

import java.util.ArrayList;
import java.util.List;

public class RoleTreeImpl extends ITreeDataModel {
	
	public final static String ID = RoleTreeImpl.class.getCanonicalName();
	private static RoleTreeImpl instance = null;
	
	private RoleTreeImpl() {
		super(ID);
		
		rebuildTree();
	}
	
	public static synchronized RoleTreeImpl getInstance() {
		if (instance == null)
			instance = new RoleTreeImpl();
		return instance;
	}
	
	/**
	 * Drops are not saved; the source node is returned unchanged as the only result.
	 */
	@Override
	public List<ITreeObject> addTreeNode(ITreeObject target, ITreeObject source) {
			
		List<ITreeObject> t = new ArrayList<ITreeObject>();
		t.add(source);
		return t;
	}

	@Override
	public void basicRebuild() {
		super.basicRebuild();

			List<LuAppRoleClient> roles =  LuFactory.getInstance().loadAllLuAppRole(getClientTag());
			for (LuAppRoleClient role: roles) {
				TreeObject o = new TreeObject(role);
				o.setExpended(true);
				addChild(o);
			}
		
	}

	@Override
	public boolean isClassStoredInTree(String daoClass) {
		if (daoClass.equals(LuAppRoleClient.class.getCanonicalName()))
			return true;
		return false;
	}

	/**
	 * Any role is relevant, since the tree holds all of them whatever the input.
	 */
	@Override
	public boolean isClientInterresting(IClient daoClient) {
		if (daoClient instanceof LuAppRoleClient)
			return true;
		return false;
	}

}
