package com.belrorex.service.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.apache.log4j.Logger;

/**
 * The events the server pushes to one phone extension: a daemon thread signs the extension in,
 * then asks the server for them and hands each non-empty batch, a List of event strings, to the
 * observers.
 */
public class PushServiceObservable extends Observable implements Runnable {

	private static final Logger logger = Logger.getLogger(PushServiceObservable.class);

	private static final long RETRY_DELAY = 2000;

	private static final Map<String, PushServiceObservable> instances = new HashMap<String, PushServiceObservable>();

	private final String phoneExt;

	private PushServiceObservable(String _phoneExt) {
		phoneExt = _phoneExt;
	}

	public static synchronized PushServiceObservable getInstance(String _phoneExt) {
		PushServiceObservable instance = instances.get(_phoneExt);
		if (instance == null) {
			instance = new PushServiceObservable(_phoneExt);
			instances.put(_phoneExt, instance);
			Thread poller = new Thread(instance, "PushService " + _phoneExt);
			poller.setDaemon(true);
			poller.start();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		boolean signedIn = false;
		while (true) {
			try {
				if (!signedIn) {
					ServiceProxy.getInstance().call("signIn", phoneExt);
					signedIn = true;
				}
				List<String> events = (List<String>) ServiceProxy.getInstance().call("poll", phoneExt);
				if (!events.isEmpty()) {
					setChanged();
					notifyObservers(events);
				}
			} catch (Exception e) {
				logger.warn("Push events of " + phoneExt + " not received: " + e.getMessage());
				try {
					Thread.sleep(RETRY_DELAY);
				} catch (InterruptedException ie) {
					return;
				}
			}
		}
	}
}
