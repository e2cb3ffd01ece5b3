package com.belrorex.main.dirtytools;

import com.belrorex.data.factory.PabxFactory;
import com.belrorex.enumeration.DaoOperationType;
import com.belrorex.enumeration.Separator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.service.utils.PushServiceObservable;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

/**
 * The Class DaoObservable
 */
public class DaoObservable extends Observable implements Observer{

	/** The instance. */
	private static DaoObservable instance = null;
	
	/** The logger. */
	private static final Logger logger = Logger.getLogger(DaoObservable.class);
	
	/**
	 * Instantiates a new dao observable.
	 */
	private DaoObservable(){
		// Subscribes to push events for the system user's phone extension when the singleton is
		// first built.
		PushServiceObservable.getInstance(ApplicationContext.getInstance().getSystemUser().getPhoneExt()).addObserver(this);
	}
	
	
	/**
	 * Gets the single instance of DaoObservable.
	 * 
	 * @return single instance of DaoObservable
	 */
	public static DaoObservable getInstance() {
		// Not synchronized, unlike addObserver; creation relies on calls coming from one thread.
		if (instance == null) {
			instance = new DaoObservable();
		} 
		return instance;
	}

	/**
	 * Spreads an operation done on a DAO.
	 * 
	 * @param daoOperation the dao operation
	 */
	public void operationOnDao(final DaoOperation daoOperation) {
		logger.debug(daoOperation.getDaoClass() + " " + daoOperation.getDaoKey() + " " + daoOperation.getGuiOperation());
		// Sends the operation to other clients as class, key and operation name.
		PabxFactory.getInstance().spreadDaoOp(daoOperation.getDaoClass(), daoOperation.getDaoKey(), daoOperation.getGuiOperation().toString());
	}
	
	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 * Each received event is split in fields.
	 */
	public void update(final Observable _observable, final Object _object){
		String event = "";
		if(!(_observable instanceof PushServiceObservable)){
			return;
		} 
		
		try{
			// Each payload is a list of event strings; a non-list payload is caught below and
			// logged.
			List<String> events  = (List<String>)_object;
			Iterator<String> iterator = events.iterator();
			while(iterator.hasNext()){
				event=iterator.next();
				// Events are fields of name and value pairs; field 0 is the type, 1 the DAO class,
				// 2 the key, and value index 1 is read from each.
				String [] eventArgs = event.split(Separator.BETWEEN_FIELDS.getSepName());
				String [] eventType = eventArgs[0].split(Separator.BETWEEN_FIELD_VALUE.getSepName());
				// Only save, delete and massive update events are forwarded; others are skipped.
				if(eventType[1].equals(DaoOperationType.DAOSAVE.toString()) || eventType[1].equals(DaoOperationType.DAODELETE.toString()) || eventType[1].equals(DaoOperationType.DAOMASSIVEUPDATE.toString())) {//DAOOPERATION
					String daoClassName =  eventArgs[1].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[1];
					String daoKey = eventArgs[2].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[1];
					logger.debug("DAO Operation Received "+daoClassName+" "+daoKey+" "+eventType[1]);
					DaoOperation op = new DaoOperation(daoClassName, daoKey, DaoOperationType.valueOf(eventType[1]), event);
					this.setChanged();
					try {
						this.notifyObservers(op);
					} finally {
						// Run after all observers were notified synchronously by notifyObservers, also
						// when one of them threw.
						op.deTagTout();
					}
				}	
			}
			
		} catch (Exception e){
			logger.error("Exception receiving PushServiceObservable Event " + event,e);
		}
	} 
	
	/* (non-Javadoc)
	 * @see java.util.Observable#addObserver(java.util.Observer)
	 *  Every observer calling this addObserver method is registered to the DaoObservable
	 *  No duplicity permitted
	 */
	public synchronized void addObserver(Observer o) {
		// java.util.Observable already ignores an observer that is added twice.
		super.addObserver(o);
	}
	
}
