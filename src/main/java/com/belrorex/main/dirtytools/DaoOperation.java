package com.belrorex.main.dirtytools;

import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.DaoOperationType;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Unit of work pairing one record (class name and key) with a GUI operation; owns a client tag
 * that must be released through deTagTout.
 */
public class DaoOperation {
	final private static Logger logger = Logger.getLogger(DaoOperation.class);
	/**
	 * Reference to the objectDao, null until reloaded when
	 * this instance was built from a class name and a key
	 */
	private IClient objetDao = null; 
	
	/**
	 * Operation to handle for this Dao
	 */
	private DaoOperationType guiOperation;
	
	
	/**
	 * name corresponding to the object Dao class
	 */
	private String daoClass;
	
	/**
	 * record key string representation, to be used during
	 * reloading process 
	 */
	private String daoKey;
	
	/**
	 * true once the object Dao has been reloaded
	 */
    private boolean reloaded;
	/**
	 * Tag created per instance from the class name and hashCode; every reload is done under it and
	 * then tagged as a duplicate onto the caller's tag.
	 */
	private ClientTag clientTag;   
    
    /**
     * Cache of parent records already reloaded, keyed by parent class name followed by parent key.
     */
    private HashMap <String  ,IClient> parents;
    
    private String initialEvent;
    
    /**
     * Saving state of the reloaded object Dao
     */
    private boolean saving;
    
    /**
     * Built from an already loaded object Dao
     * @param _objetDao
     * @param _guiOperation
     */
    public DaoOperation(IClient _objetDao, DaoOperationType _guiOperation){
    	objetDao = _objetDao;
    	// The record must not be null here, since its class name and key are read right away.
    	daoClass = objetDao.getClass().getCanonicalName();
    	try {
			daoKey = DaoClientProvider.getInstance().getKey(objetDao);
		} catch (ClassNotFoundException e) {
			// Placeholder key so the operation still exists and can be logged when no key can be
			// computed.
			daoKey = "<UnknownKey>";
			logger.error("Can't compute key for Class " + daoClass + " stack :", e);
		}
    	guiOperation = _guiOperation;
    	parents = new HashMap<String  ,IClient>();
    	clientTag = ClientPoolTagger.getInstance().createClientTag(getClass().getCanonicalName()+hashCode());
    	initialEvent = "";
    }
    
    /**
     * Built from class name and key, the object Dao must be reloaded
     * @param _daoClass
     * @param _daoKey
     * @param _guiOperation
     * @param _initialEvent
     */
    public DaoOperation(String _daoClass, String _daoKey, 
    		DaoOperationType _guiOperation, String _initialEvent){
    	objetDao = null;
    	daoClass = _daoClass;
    	daoKey = _daoKey;
    	guiOperation = _guiOperation;
    	parents = new HashMap<String  ,IClient>();
    	clientTag = ClientPoolTagger.getInstance().createClientTag(getClass().getCanonicalName()+hashCode());
    	initialEvent = _initialEvent;
    }

	public DaoOperationType getGuiOperation() {
		return guiOperation;
	}

	public String getDaoClass() {
		return daoClass;
	}

	public String getDaoKey() {
		return daoKey;
	}

    /**
     * Reloads the record only once; later calls return the same instance but still tag it onto the
     * caller's tag.
     */
    public synchronized IClient reloadDao(ClientTag _clientTag) { 
    	//try to create a new instance of this object...
    	if( !reloaded) {
    		try {
    			logger.debug("Ask for reload of " + daoClass + " K:" + daoKey);
				objetDao = DaoClientProvider.getInstance().reloadDaoRecord(daoClass, daoKey, clientTag);
				if( objetDao != null)
					saving = objetDao.isSaving();
				else
					saving = false;
		    	// Set only when reloadDaoRecord returns without throwing, so a failed reload is
		    	// retried on the next call.
		    	reloaded = true; 
   			} catch (Exception e) {
   				// The caller's tag must not be null, even on this failure path, since its name is
   				// logged.
   				logger.error("daoClass:" + daoClass + " daoKey:" + daoKey + " initialEvent:" + initialEvent + " innerTag:" + clientTag.getName() + " clientTag:" + _clientTag.getName(), e);
			}
    	}
    	// Runs on every call, including failed or repeated ones, so each caller's tag shares this
    	// operation's tag.
    	ClientPoolTagger.getInstance().tagDuplicate(clientTag, _clientTag);
  		return objetDao;
    }
    
    /**
     * Returns null when the parent key is the fetch-error marker, when the reload fails, or when
     * any step throws; errors are logged, not rethrown.
     */
    public synchronized IClient reloadDaoParent(String parentClass, ClientTag _clientTag) throws ClassNotFoundException, RecordNotFoundException_Exception {
    	String parentKey;
    	IClient parent = null;
    	try {
    		parentKey = DaoClientProvider.getInstance().getParentKey(objetDao, parentClass);
    	
	    	// "<FetchEX>" is the marker compared against the parent key; no parent is loaded or
	    	// tagged for it.
	    	if( !parentKey.equals("<FetchEX>")) {
		    	String recordId = parentClass + parentKey;
		    	parent = parents.get(recordId);
		    	if( parent == null) {
		    		try {
		    			logger.debug("Ask for reload of " + parentClass + " K:" + parentKey);
		    			parent = DaoClientProvider.getInstance().reloadDaoRecord(parentClass, parentKey, clientTag);
		    			// A failed reload is not cached, so the next call tries again.
		    			parents.put(recordId, parent);
		    		} catch (Exception ex) {
		   				logger.error("daoClass:" + daoClass + " daoKey:" + daoKey + " initialEvent:" + initialEvent + "\n" 
		   						+ "parentClass:" + parentClass + " parentKey:" + parentKey , ex);
		    		}
		    	}
		    	ClientPoolTagger.getInstance().tagDuplicate(clientTag, _clientTag);
	    	}
    	} catch( Exception ex1) {
    		logger.error(toString() + "\nparentClass:" + parentClass, ex1);
    	}
    	return parent;
    }
    
    /**
     * Must be called when this logical work Unit arrived to an End of it's usable life span.
     * Releases the client tag of this work Unit.
     */
    public void deTagTout(){
    	ClientPoolTagger.getInstance().clearClientTag(clientTag.getName());
    	ClientPoolTagger.getInstance().removeTag(clientTag);
    }

	@Override
	public String toString(){
		String retour = "====================\n  DAO OPERATION\n====================\n";
		if( objetDao != null){
			retour += "objectDao.Class:" + objetDao.getClass().getCanonicalName()+"\n";
		} else {
			retour += "objetDao       : is null\n";
		}
		retour += "initialEvent   :" + initialEvent+"\n";
		// The GUI operation must not be null here, since name() is called on it.
		retour += "guiOperation   :" + guiOperation.name()+"\n";
		retour += "daoClass       :" + daoClass+"\n";
		retour += "daoKey         :" + daoKey+"\n";
		retour += "reloaded       :" + reloaded+"\n";
		retour += "saving         :" + saving+"\n";
		retour += "====================\n";
		return retour;
	}
}
