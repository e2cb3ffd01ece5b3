package com.belrorex.data.factory;

/**
 * The server's session services: sign-in state of the phone extensions (which name the push event
 * queues), record locks, and DAO operations spread to every client.
 */
public class PabxFactory extends FactoryAbstract {

	private static PabxFactory instance = null;

	private PabxFactory() {
	}

	public static synchronized PabxFactory getInstance() {
		if (instance == null) {
			instance = new PabxFactory();
		}
		return instance;
	}

	/** Whether a program polls the push events of that extension (a user logged there). */
	public boolean isSignedIn(String _phoneExt) {
		return ((Boolean) server().call("isSignedIn", _phoneExt)).booleanValue();
	}

	/** Signs the extension out: its push event queue is dropped. */
	public void signOut4Event(String _phoneExt) {
		server().call("signOut", _phoneExt);
	}

	/**
	 * Locks a record (client class name and key) for a user unless another user holds it.
	 * 
	 * @return the id of the user holding the lock
	 * @throws ClassNotFoundException declared for the callers' handling of unknown classes
	 */
	public Long openLock(String _daoClass, String _daoKey, Long _userId) throws ClassNotFoundException {
		return (Long) server().call("openLock", _daoClass, _daoKey, _userId);
	}

	/** Frees a user's lock; every client is told (DAOUNLOCK). */
	public void releaseLock(String _daoClass, String _daoKey, Long _userId) {
		server().call("releaseLock", _daoClass, _daoKey, _userId);
	}

	/**
	 * Asks the holder of a lock to free it (ASK4RELEASE); without its answer the server frees it.
	 * 
	 * @throws ClassNotFoundException declared for the callers' handling of unknown classes
	 */
	public void ask4Unlock(String _daoClass, String _daoKey) throws ClassNotFoundException {
		server().call("ask4Unlock", _daoClass, _daoKey);
	}

	/** The holder's answer to an ASK4RELEASE: it keeps the lock. */
	public void keepMyLock(String _daoClass, String _daoKey) {
		server().call("keepMyLock", _daoClass, _daoKey);
	}

	/** Tells every signed-in client of an operation (a DaoOperationType name) on a record. */
	public void spreadDaoOp(String _daoClass, String _daoKey, String _operation) {
		server().call("spread", _daoClass, _daoKey, _operation);
	}
}
