/*
 * Holds the logged-in system user and reacts to server push events. getInstance lazily creates the
 * single instance; setSystemUser stores the user, adds the login to the mail log pattern and, on
 * the first call only, registers with the push observable for the user's phone extension. update
 * parses each pushed event and, for a system-client shutdown, shows a warning dialog and starts a
 * thread that exits the JVM after a countdown.
 */
package com.belrorex.main;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.enumeration.EventSysClientType;
import com.belrorex.enumeration.EventType;
import com.belrorex.enumeration.Separator;
import com.belrorex.service.utils.PushServiceObservable;
import com.belrorex.utils.Convertion;

import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.AsyncAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.net.SMTPAppender;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class ApplicationContext implements Observer {
	static final Logger logger = Logger.getLogger(ApplicationContext.class);
	
	/**
	 * Stops a second setSystemUser call from registering this observer twice, which would handle
	 * each event twice.
	 */
	private boolean observing = false;
	private static ApplicationContext applicationContext = null;
	private EmpUserClient systemUser;

	private ApplicationContext() {
	}
	
	public static ApplicationContext getInstance() {
		if (applicationContext == null) {
			applicationContext = new ApplicationContext();
		}
		return applicationContext;
	}

	public EmpUserClient getSystemUser() {
		return systemUser;
	}
	
	/**
	 * Needs setSystemUser to have run first; before that systemUser is null.
	 */
	public Long getSystemUserId() {
		return systemUser.getUserId();
	}

	public void setSystemUser(EmpUserClient user) {
		systemUser = user;
		AsyncAppender asApd=(AsyncAppender)Logger.getRootLogger().getAppender("AsyncMAIL");
		SMTPAppender apd=(SMTPAppender)asApd.getAppender("MAIL");
		PatternLayout layout = (PatternLayout) apd.getLayout();
		layout.setConversionPattern("{" + systemUser.getLogin() + "}" + layout.getConversionPattern());
		if (!observing) {
			PushServiceObservable.getInstance(systemUser.getPhoneExt()).addObserver(this);
			observing = true;
		}
		
	}

	@Override
	public void update(Observable o, Object arg) {
		if (o instanceof PushServiceObservable) {
			String event = "";
			try {
				List<String> events = (List<String>)arg;
				
				for (Iterator<String> iterator = events.iterator(); iterator.hasNext();) {
					event = iterator.next();
					// Fields are split by BETWEEN_FIELDS, each into name and value by
					// BETWEEN_FIELD_VALUE; the first field's value is the type, the second's the
					// subtype.
					String eventArgs[] = event.split(Separator.BETWEEN_FIELDS.getSepName());
					String eventType[] = eventArgs[0].split(Separator.BETWEEN_FIELD_VALUE.getSepName());
					if (eventType[1].equals(EventType.SYSCLIENT.toString())) {
						String eventValue[] = eventArgs[1].split(Separator.BETWEEN_FIELD_VALUE.getSepName());
						if (eventValue[1].equals(EventSysClientType.SHUTDOWN.toString())) {
							String messageTmp = "Warning the application must shutdown Now !";
							String arg2Name = "";
							String arg3Name = "";
							long timerTmp = 300;
							// Up to two optional fields, message and timer, follow in either
							// order; a timer field in place three with value 60 sets timerTmp to
							// 60, so the text ends "60 seconds before shutdown.".
							if (eventArgs.length > 2) {
								arg2Name = eventArgs[2].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[0];

								if (eventArgs.length > 3) {
									arg3Name = eventArgs[3].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[0];
								}
								if (arg2Name.equals("message")) {
									messageTmp = eventArgs[2].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[1];
								}
								if (arg3Name.equals("message")) {
									messageTmp = eventArgs[3].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[1];
								}
								if (arg2Name.equals("timer")) {
									timerTmp = Convertion.toLong(eventArgs[2].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[1]);
								}
								if (arg3Name.equals("timer")) {
									timerTmp = Convertion.toLong(eventArgs[3].split(Separator.BETWEEN_FIELD_VALUE.getSepName())[1]);
								}
							}
							messageTmp += "\n" + timerTmp + " seconds before shutdown.";
							final String message = messageTmp;
							final long timer = timerTmp;
							// The dialog must open on the UI thread, so it is queued there while
							// this method goes on to start the countdown.
							Display.getDefault().asyncExec(new Runnable() { 
								public void run() {
									MessageDialog.openInformation(Display.getDefault().getActiveShell(), "BIORIM Shutdown", message); 
								}
								});
							(new Thread(new Runnable () {

								@Override
								public void run() {
									long start = System.currentTimeMillis();
									// With the default 300 seconds, stop lies 300000 ms after
									// start; the loop wakes once a second, then exits.
									long stop = start + (timer * 1000);
									
									while (stop > System.currentTimeMillis()) {
										try {
											Thread.sleep(1000);
										} catch (InterruptedException e) {
											logger.error("", e);
											System.exit(0);
										}
									}
									System.exit(0);
									
								}
								
							})).start();
						}
					}
				}
			} catch (Exception e) {
				// A parse failure, such as a field without a value, is logged with the event being
				// read, and the remaining events in the list are skipped.
				logger.error("Exception receiving PushServiceObservable Event " +event, e);
			}
		}
		
	}
}
