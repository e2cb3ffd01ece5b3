/*
 * Stand-in for org.eclipselabs.p2.rcpupdate.utils.P2Util (p2 RCP update helper talking to the update
 * server), not served by any registry: only the member this project calls.
 */
package org.eclipselabs.p2.rcpupdate.utils;

import org.apache.log4j.Logger;

/**
 * Update check without an update site: never finds an update.
 */
public class P2Util {

	private static final Logger logger = Logger.getLogger(P2Util.class);

	private P2Util() {
	}

	/**
	 * Returns true when an update was installed and the application must restart; always false
	 * here, as no update site is configured.
	 */
	public static boolean checkForUpdates() {
		logger.info("No update site configured: no update checked.");
		return false;
	}
}
