/*
 * Keeps a sorted in-memory list of IClient records of one class for combo boxes and keeps it
 * current. Subclasses supply loadDaoData, which runs at construction and on each reloadDaoData.
 * Each instance listens to DaoObservable for save and delete operations on its class. After a save
 * or delete changes the list, it is resorted and this object's own observers, such as
 * ComboControler, are notified. Records load under a per-instance ClientTag, to which setSeed also
 * attaches the seed.
 */
package com.belrorex.main.tool;

import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.DaoOperationType;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.dirtytools.DaoObservable;
import com.belrorex.main.dirtytools.DaoOperation;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;

public abstract class ComboDaoDataAbstract extends Observable implements Observer{
	private static final Logger logger = Logger.getLogger(ComboDaoDataAbstract.class);

	private List<IClient> daoObjects = null;
	private ClientTag clientTag;
	private String daoClass;
	private IClient seed;
	
	public ComboDaoDataAbstract(String _daoClass){
		// Class name plus this instance's hash code gives each instance its own tag name.
		clientTag = ClientPoolTagger.getInstance().createClientTag(getClass().getCanonicalName()+"@"+this.hashCode());
		daoClass = _daoClass;
		// Loading, sorting and then subscribing means the list exists before any DAO event can
		// reach update.
		daoObjects = loadDaoData();
		sortDaoList();
		DaoObservable.getInstance().addObserver(this);
	}
	
	public void setSeed(IClient _seed){
		seed = _seed;
		// The tag is cleared before the seed is added, so only the latest seed stays attached.
		ClientPoolTagger.getInstance().clearClientTag(getClientTag().getName());
		ClientPoolTagger.getInstance().addClientTag(seed, getClientTag());
		reloadDaoData();
	}
	
	public IClient getSeed(){
		return seed;
	}

	public ClientTag getClientTag(){
		return clientTag;
	}

	public List<IClient> getAllDaoObjects(){
		// The live list is returned, not a copy; saves and deletes change it in place.
		return daoObjects;
	}

	public LabelProvider getLabelProvider(){
		return BelrorexLabelProvider.getInstance();
	}

	public IStructuredContentProvider getContentProvider(){
		return BelrorexContentProvider.getInstance();
	}

	protected abstract List<IClient> loadDaoData();
	
	public void reloadDaoData(){
		daoObjects = loadDaoData();
		sortDaoList();
	}
	
	private void sortDaoList(){
		Collections.sort(daoObjects,ComparatorProvider.iClientName);
	}
	
	public boolean isInterresting(IClient iClient){
		return true;
	}
	
	@Override
	public void update(Observable o, Object arg) {
		DaoOperation op = (DaoOperation)arg;
		// Operations on any other class name are ignored.
		if (!op.getDaoClass().equals(daoClass))
			return;

		if (op.getGuiOperation()==DaoOperationType.DAOSAVE){
			IClient daoObject = op.reloadDao(clientTag);
			if (daoObject==null)
				return;
			// contains uses IClient equality, so saving an already listed record adds nothing and
			// notifies no one.
			if (!daoObjects.contains(daoObject) && isInterresting(daoObject)){
				daoObjects.add(daoObject);
				setChanged();
			}
		}
		
		if (op.getGuiOperation()==DaoOperationType.DAODELETE){
			String key = op.getDaoKey();
			for(Iterator<IClient> it = daoObjects.iterator(); it.hasNext();){
				IClient daoObjectIdx = it.next();
				// Every record whose key compares equal is removed, not only the first.
				if (daoObjectIdx.getKey().compareTo(key)==0){
					it.remove();
					setChanged();
				}
			}
		}
		
		// Observers are told only after an add or remove; notifyObservers also clears the changed
		// flag.
		if (hasChanged()){
			sortDaoList();
			notifyObservers();
		}
	}
}
