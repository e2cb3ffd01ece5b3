/*
 * Maintains the team hierarchy as a tree and writes moves back to storage. basicRebuild loads
 * every team and attaches each one under its parent's node, using a map from team id to node that
 * is built as it goes. When a node is dropped, isCopyPasteAllowed decides whether the move is
 * allowed. addTreeNode then saves the new parent, level or current team with the system user id.
 */
package com.belrorex.main.treeImpls;

import com.belrorex.data.emp.EmpTeamClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.treetools.ITreeDataModel;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.main.treetools.TreeObject;
import com.belrorex.service.exception.FetchException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class TeamTreeImpl extends ITreeDataModel {
	
	public final static String ID = TeamTreeImpl.class.getCanonicalName();
	private static TeamTreeImpl instance = null;
	private static final Logger logger = Logger.getLogger(TeamTreeImpl.class);
	
	private TeamTreeImpl() {
		super(ID);
		
		rebuildTree();
	}
	
	public static synchronized TeamTreeImpl getInstance() {
		if (instance == null)
			instance = new TeamTreeImpl();
		return instance;
	}
	
	@Override
	public List<ITreeObject> addTreeNode(ITreeObject target, ITreeObject source) {
		
		// Without a target object, or with a source that is neither a team nor a user, nothing is
		// saved and the source is returned as the only result.
		Object oTarget = target.getNodeObject();
		Object oSource = source.getNodeObject();
		
		if (oTarget != null) {
		
			if (oSource instanceof EmpTeamClient) {
				EmpTeamClient teamChild = (EmpTeamClient) oSource;
				EmpTeamClient teamParent = (EmpTeamClient) oTarget;
				teamChild.setEmpTeam(teamParent);
				// The child becomes one level below its new parent: a parent at level 2 gives
				// level 3. Its subteams below it in the tree follow, each one level below its own
				// parent, parents first.
				teamChild.setTeamLevel(teamParent.getTeamLevel() + 1L);
				
				EmpFactory.getInstance().saveEmpTeam(teamChild, ApplicationContext.getInstance().getSystemUserId(), 1, getClientTag());
				// below grows while it is read by index, which gives a breadth-first walk over all
				// subteams; a for-each loop could not take the appends. Users among the children
				// are neither re-levelled nor descended into. Example: a level 3 team moved under
				// a level 0 team becomes level 1, and its subteams become level 2.
				List<ITreeObject> below = new ArrayList<ITreeObject>(Arrays.asList(source.getChildren()));
				for (int i = 0; i < below.size(); i++) {
					ITreeObject node = below.get(i);
					if (node.getNodeObject() instanceof EmpTeamClient) {
						EmpTeamClient team = (EmpTeamClient) node.getNodeObject();
						team.setTeamLevel(((EmpTeamClient) node.getParent().getNodeObject()).getTeamLevel() + 1L);
						EmpFactory.getInstance().saveEmpTeam(team, ApplicationContext.getInstance().getSystemUserId(), 1, getClientTag());
						below.addAll(Arrays.asList(node.getChildren()));
					}
				}
			
				List<ITreeObject> t = new ArrayList<ITreeObject>();
				t.add(source);
				return t;	
				
			} else if (oSource instanceof EmpUserClient) {

				EmpUserClient userChild = (EmpUserClient) oSource;
				EmpTeamClient teamParent = (EmpTeamClient) oTarget;
				
				// A user is saved with its new current team, and an empty list is returned instead
				// of the source.
				userChild.setCurrentTeam(teamParent);
				
				EmpFactory.getInstance().saveEmpUser(userChild, ApplicationContext.getInstance().getSystemUserId(), 1, getClientTag());
			
				return new ArrayList<ITreeObject>();
			}
		}
		
		List<ITreeObject> t = new ArrayList<ITreeObject>();
		t.add(source);
		return t;
	}
	
	@Override
	public boolean isCopyPasteAllowed(ITreeObject target, ITreeObject source) {
						
		// A node cannot be pasted onto itself nor onto a node below it, and only teams or users
		// can go under a team.
		if (target == null) return false;
		
		Object oTarget = target.getNodeObject();
		Object oSource = source.getNodeObject();
		
		if (target.equals(source))
			return false;
		
		// The walk starts at the target itself and compares node objects, so dropping team A onto
		// its grandchild G fails once the walk up from G reaches A.
		for (ITreeObject up = target; up != null; up = up.getParent())
			if (oSource != null && oSource.equals(up.getNodeObject()))
				return false;
		
		if (oTarget instanceof EmpTeamClient)
			if (oSource instanceof EmpTeamClient || oSource instanceof EmpUserClient)
				return true;
		
		return false;
	}


	@Override
	public void basicRebuild() {
		super.basicRebuild();

		HashMap<Long, TreeObject> mapTeams = new HashMap<Long, TreeObject>();			
		
		List<EmpTeamClient> teams = EmpFactory.getInstance().loadAllTeams(getClientTag());
		
		for (EmpTeamClient team: teams) {
			
			TreeObject obj = new TreeObject(team);
			obj.setExpended(true);
			
			// The map holds only teams already seen, so a parent must come before its children in
			// the loaded list. A missing parent or a FetchException logs an error and skips the
			// team. A skipped team is never put in the map, so its subteams are skipped too.
			if (team.getTeamLevel().longValue() == 0)
				addChild(obj);			
			else {
				
				TreeObject parent = null;
				try {
					parent = mapTeams.get(team.getEmpTeam().getTeamId());
				} catch (FetchException e) {
					logger.error("", e);
				}
				if (parent == null) {
					logger.error("parent shouldn't be null for teamId: " + team.getTeamId());
					continue;
				}
				parent.addChild(obj);
			}
			
			mapTeams.put(team.getTeamId(), obj);
		}
	}

	@Override
	public boolean isClassStoredInTree(String daoClass) {
		if (daoClass.equals(EmpTeamClient.class.getCanonicalName()))
			return true;
		return false;
	}
	
	@Override
	public String getParentDaoClass(IClient child) {
		EmpTeamClient team = (EmpTeamClient)child;
		// Level 0 teams have no parent class; every other team's parent is a team.
		if (team.getTeamLevel().longValue() == 0)
			return null;
		return EmpTeamClient.class.getCanonicalName();
	}

	@Override
	public boolean isClientInterresting(IClient daoClient) {
		if (daoClient instanceof EmpTeamClient)
			return true;
		return false;
	}

}
