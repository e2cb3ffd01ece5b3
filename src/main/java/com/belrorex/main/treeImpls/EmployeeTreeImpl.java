/*
 * Shows the employees of a team, or the matches of an employee search, as one flat level of
 * expanded nodes, depending on which object is the tree's input. The single shared instance builds
 * its nodes on creation through rebuildTree. basicRebuild refills them from the employee factory
 * after the base class rebuild.
 */
package com.belrorex.main.treeImpls;

import com.belrorex.data.emp.EmpTeamClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.treetools.ITreeDataModel;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.main.treetools.TreeObject;
import com.belrorex.service.exception.FetchException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class EmployeeTreeImpl extends ITreeDataModel {
	
	public final static String ID = EmployeeTreeImpl.class.getCanonicalName();
	private static EmployeeTreeImpl instance = null;
	private static final Logger logger = Logger.getLogger(EmployeeTreeImpl.class);
	
	private EmployeeTreeImpl() {
		super(ID);
		
		rebuildTree();
	}
	
	public static synchronized EmployeeTreeImpl getInstance() {
		if (instance == null)
			instance = new EmployeeTreeImpl();
		return instance;
	}
	
	/**
	 * Drops are not persisted here: the source node is handed back unchanged as the only result.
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
		
		if (getInput() != null) {
		
			List<EmpUserClient> users = new ArrayList<EmpUserClient>();
			
			// A team input loads that team's users. Any other input is read as a
			// SearchEmpUserClient, whose key and string object become the search criteria.
			if (getInput() instanceof EmpTeamClient) {
				EmpTeamClient team = (EmpTeamClient) getInput();
				users = EmpFactory.getInstance().loadAllUsersFromTeam(team.getTeamId(), getClientTag());
			} else {
				SearchEmpUserClient search = (SearchEmpUserClient) getInput();
				users = EmpFactory.getInstance().searchEmpUser(search.getKey(), (String)search.getObject(), getClientTag());
			}
			
			// Each user becomes a root-level node already marked expanded.
			for (EmpUserClient user: users) {
				TreeObject o = new TreeObject(user);
				o.setExpended(true);
				addChild(o);
			}
		
		}
	}

	@Override
	public boolean isClassStoredInTree(String daoClass) {
		if (daoClass.equals(EmpUserClient.class.getCanonicalName()))
			return true;
		return false;
	}

	@Override
	public boolean cutDragNodeCut(ITreeObject targetNode, ITreeObject node2drag) {
		return true;
	}

	/**
	 * Only users whose current team equals the input count. A FetchException while reading the
	 * team is logged and treated as not interesting.
	 */
	@Override
	public boolean isClientInterresting(IClient daoClient) {
		try {
			if (daoClient instanceof EmpUserClient) {
				if (((EmpUserClient)daoClient).getCurrentTeam().equals(getInput()))
					return true;
			}
		} catch (FetchException e) {
			logger.error("", e);
		}
		return false;
	}

}
