/*
 * Tracks database record locks taken through PabxFactory for the current system user and relays
 * server unlock events to its own observers. openLock asks the server for a lock and stores the
 * record, the holder's id and that holder's employee data under a key built from class name and
 * DAO key; it succeeds only when the holder is this user. Push events arrive in update: an unlock
 * drops the local entries and notifies observers, a release request is answered with keepMyLock
 * when this user holds the lock. After releaseAllWhenIClose, lock requests fail and releases and
 * unlock events are ignored.
 */
package com.belrorex.main.dirtytools;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.factory.PabxFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.DaoOperationType;
import com.belrorex.enumeration.Separator;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.service.utils.PushServiceObservable;
import com.belrorex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class LockManager extends Observable implements Observer{
	private static final String 	ID 		= LockManager.class.getName();
	private static final Logger 	logger 	= Logger.getLogger(LockManager.class);
	private static LockManager 	instance 			= null;
	/**
	 * Employee data per locking user id, loaded on first sight in openLock and never removed.
	 */
	private static HashMap<Long,EmpUserClient> 	lockers;
	/**
	 * Lock key to the id of the user holding it, which may be another user.
	 */
	private static HashMap<String,Long>			lockedRecordUser;
	/**
	 * Lock key to record for every keyed record passed to openLock, whether the lock was granted
	 * or not.
	 */
	private static HashMap<String,IClient> 		lockedRecords;
	/**
	 * System user id read once at construction and compared with every lock holder.
	 */
	private static Long 								me 					= null;
	private 			String[] 				okButton 			= {"Ok"};
	private 			ClientTag 				clientTag;
	/**
	 * Set only by releaseAllWhenIClose and never reset.
	 */
	private 			boolean 					appsClosing;
	
	private LockManager(){
		lockers = new HashMap<>();
		lockedRecordUser = new HashMap<>();
		lockedRecords = new HashMap<>();
		me = ApplicationContext.getInstance().getSystemUserId();
		appsClosing = false;
		clientTag = (ClientPoolTagger.getInstance().createClientTag(ID));
		// Unlock and release events reach update through this subscription, so the application
		// context needs its system user before the first getInstance.
		PushServiceObservable.getInstance(ApplicationContext.getInstance().getSystemUser().getPhoneExt()).addObserver(this);
	}
	
	public static synchronized LockManager getInstance(){
		if(instance == null)
			instance = new LockManager();
		
		return instance;
	}
	
	/**
	 * Releases every stored lock held by this user; entries stay in the maps, and because
	 * appsClosing is set first, the resulting unlock events are ignored.
	 */
	public synchronized void releaseAllWhenIClose(){
		appsClosing = true;
		
		logger.debug("Damned, I'm Closing, I have to unlock !");
		
		Collection<IClient> records = lockedRecords.values();
		for(IClient daoClient : records){
			String daoClassName = daoClient.getClass().getCanonicalName();
			try {
				String daoKey = DaoClientProvider.getInstance().getKey(daoClient);
				String maclef = computeMyKey(daoClient);
				if(maclef.equals("<VOLATILE>"))
					continue;
				
				Long userId = lockedRecordUser.get(maclef);
				
				// Records locked by other users are stored too, so the holder is checked before
				// releasing.
				if(userId != null && userId.equals(me)){
					logger.debug("Unlocking " + maclef);
					PabxFactory.getInstance().releaseLock(daoClassName, daoKey, me);
				}
			} catch (Exception e) {
				logger.error("Can't compute Key",e);
			} 
		}
	}
	
	/**
	 * 
	 * @param record
	 * @return the lock's key, "<VOLATILE>" when the record has no key,
	 * null on error
	 */
	private String computeMyKey(IClient record){
		if(record == null)
			return null;
		String daoClassName = record.getClass().getCanonicalName();
		try {
			String daoKey = DaoClientProvider.getInstance().getKey(record);
			// A missing, empty or "null" key marks a record that gets no lock.
			if(daoKey == null || daoKey.equals("") || daoKey.equals("null"))
				return "<VOLATILE>";
			return computeMyKey(daoClassName,daoKey);
		} catch (Exception e) {
			logger.error("Can't compute Key",e);
		}
		return null;
	}
	

	/**
	 * Compute the lock's key for a daoClient
	 * from the fields daoClass and daoKey
	 * 
	 * @param daoClassName
	 * @param daoKey
	 * @return the stacked fields daoClass and daoKey
	 */
	private String computeMyKey(String daoClassName, String daoKey){
		// Both record-based and server-event paths build keys here, so an event naming the same
		// class and key finds the same map entries.
		final ArrayList<String> fieldNames = new ArrayList<>(Arrays.asList("daoClass","daoKey"));
		final ArrayList<String> fieldValues = new ArrayList<>(Arrays.asList(daoClassName,daoKey));
		return StringUtil.stackFields(fieldNames, fieldValues);
	}
	
	/**
	 * Unlock command received from the server
	 * 
	 * @param daoClassName
	 * @param daoKey
	 */
	private void serveurUnlockReceived(String daoClassName,String daoKey){
		// Only records this client stored are removed and announced; setChanged is needed or
		// Observable.notifyObservers sends nothing.
		if(appsClosing)
			return;
		
		String maclef = computeMyKey(daoClassName,daoKey);
		IClient record = lockedRecords.remove(maclef);
		if(record != null){
			lockedRecordUser.remove(maclef);
			setChanged();
			notifyObservers(new DaoOperation(record,DaoOperationType.DAOUNLOCK));
		}
	}
	
	public boolean openLock(IClient daoClient){
		if(appsClosing)
			return false;
		
		// Null and volatile records need no lock and count as success.
		if(daoClient != null && !daoClient.isVolatile()){
			String daoClassName = daoClient.getClass().getCanonicalName();
			try {
				String daoKey = DaoClientProvider.getInstance().getKey(daoClient);

				String maclef = computeMyKey(daoClient);
				boolean successLock = true;
				if(!maclef.equals("<VOLATILE>")){
					// The returned id is the lock holder, equal to me when granted. Example: me is
					// 7, the server returns 42, so the key maps to 42, the method returns false
					// and getLocker yields employee 42.
					Long userLocking = PabxFactory.getInstance().openLock(daoClassName, daoKey, me);
					// Stored even when refused, so the holder can be named later.
					lockedRecords.put(maclef,daoClient);
					EmpUserClient locker = lockers.get(userLocking);
					if(locker == null){
						locker = EmpFactory.getInstance().loadEmp(userLocking, clientTag);
						lockers.put(userLocking, locker);
					}
					lockedRecordUser.put(maclef, userLocking);
					successLock = userLocking.equals(me);
					logger.debug("Record locked " + successLock);
				}
				return successLock;
			}  catch (ClassNotFoundException e) {
				logger.error("",e);
				return false;
			} 
		} else
			return true;
	}
	
	/**
	 * Only asks the server and changes no local state; a client holding the lock answers through
	 * the ASK4RELEASE branch of update.
	 */
	public void ask4Release(IClient daoClient){
		String daoClassName = daoClient.getClass().getCanonicalName();
		try {
			String daoKey = DaoClientProvider.getInstance().getKey(daoClient);
			PabxFactory.getInstance().ask4Unlock(daoClassName, daoKey);
		} catch (ClassNotFoundException e) {
			logger.error("",e);
		}
	}
	
	public void releaseLock(IClient daoClient){
		if(appsClosing)
			return;
		
		if(daoClient == null)
			return;
		
		String daoClassName = daoClient.getClass().getCanonicalName();
		try {
			String daoKey = DaoClientProvider.getInstance().getKey(daoClient);
			
			String maclef = computeMyKey(daoClient);
			if(maclef.equals("<VOLATILE>"))
				return;
			
			// Only records stored by openLock are released; local entries are removed later, when
			// the server's unlock event reaches serveurUnlockReceived.
			if( lockedRecords.get(maclef) == null)
				return;
			
			logger.debug("Sending Unlock "+daoClassName+" U "+daoKey);
			PabxFactory.getInstance().releaseLock(daoClassName, daoKey, me);
		} catch (Exception e) {
			logger.error("",e);
		}
	}
	
	public EmpUserClient getLocker(IClient lockedRecord){
		String maclef = computeMyKey(lockedRecord);
		// With no key there is no lock, so the current user is reported; a key not stored gives
		// null.
		if(maclef == null || maclef.equals("<VOLATILE>"))
			return ApplicationContext.getInstance().getSystemUser();
		Long lockerId = lockedRecordUser.get(maclef);
		if(lockerId != null){
			return lockers.get(lockerId);
		}
		return null;
	}
	
	public void messageAlreadyLocked(IClient lockedRecord){
		final EmpUserClient locker = getLocker(lockedRecord);
		String message = null;
		try {
			message ="Sorry, the operation can't be completed because "+DaoClientProvider.getInstance().getName(lockedRecord)+" is currently locked by "+locker.getFirstName() + " " + locker.getLastName() + ".";
		} catch (ClassNotFoundException e) {
			message = "Sorry, the operation can't be completed because the record is currently locked. Contact IT saying DaoClientProvider should implement a getName for Class " + lockedRecord.getClass().getCanonicalName();
		}
		
		// Modal dialog with a single Ok button, opened on the active shell of the UI thread.
		MessageDialog msg = new MessageDialog(Display.getCurrent().getActiveShell(), "Record Locked", 
				null, message,
				MessageDialog.QUESTION, okButton, 0);
	
		msg.open();
	}

	@Override
	public void update(Observable o, Object arg) {
		if(o instanceof PushServiceObservable){
			@SuppressWarnings("unchecked")
			List<String> events = (List<String>) arg;
			for(String event : events){
				// Each event is a list of name-value fields: field 0 holds the type, field 1 the
				// DAO class name, field 2 the DAO key, and only the value part of each is used;
				// other event types are ignored.
				String[] eventArgs = event.split(Separator.BETWEEN_FIELDS.getSepName());
				String[] eventType = eventArgs[0].split(Separator.BETWEEN_FIELD_VALUE.getSepName());
				if(eventType[1].equals(DaoOperationType.DAOUNLOCK.toString())){
					String daoClassName = eventArgs[1].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[1];
					String daoKey = eventArgs[2].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[1];
					serveurUnlockReceived(daoClassName, daoKey);
				} else if(eventType[1].equals(DaoOperationType.ASK4RELEASE.toString())){
					String daoClassName = eventArgs[1].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[1];
					String daoKey = eventArgs[2].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[1];
					String maclef = computeMyKey(daoClassName,daoKey);
					
					Long userId = lockedRecordUser.get(maclef);
					if(userId != null && userId.equals(me)){
						//Got my lock
						PabxFactory.getInstance().keepMyLock(daoClassName, daoKey);
					}
				}
			}
		}
	}
	
}
