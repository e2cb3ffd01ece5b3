package com.belrorex.main;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.log4j.AsyncAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.net.SMTPAppender;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator for the main plug-in: keeps the running instance and its BundleContext in
 * static fields so code without a plug-in reference can reach them.
 */
public class Activator extends AbstractUIPlugin {

	private static final Logger logger = Logger.getLogger(Activator.class);

	/**
	 * The plug-in ID
	 */
	public static final String PLUGIN_ID = "com.belrorex.main"; //$NON-NLS-1$

	// The shared instance
	private static Activator plugin;

	/**
	 * Set only in start() and never cleared in stop(), so it can outlive the bundle; getFilePath
	 * throws NullPointerException if called before start().
	 */
	public static BundleContext bundleContext;

	/**
	 * The constructor
	 */
	public Activator() {
	}

	/**
	 * Returns the shared instance
	 * 
	 * @return the shared instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Assigned after super.start so getDefault() returns null until the base plug-in has
		// finished starting.
		plugin = this;
		bundleContext = context;
		// Initialise le Log avec log4j.
		initLog4j();
		logger.debug("==> Main Activator, log4j is running !");
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before super.stop so callers stop getting the instance while the base class
		// shuts down.
		plugin = null;
		super.stop(context);
	}

	/**
	 * 
	 * Initialise l'adresse IP de la machine qui lance l'application vers l'objet d'envoi de mail du logger.
	 * 
	 * afin que celle-ci soit visible dans le mail
	 *
	 */
	private void initLog4j() {
		try {
			InetAddress addr = InetAddress.getLocalHost();

			// Relies on the log4j configuration declaring an AsyncAppender named "AsyncMAIL"
			// wrapping an SMTPAppender named "MAIL" with a PatternLayout; a missing appender gives
			// NullPointerException and another type gives ClassCastException, and neither is
			// caught here.
			AsyncAppender asApd = 
					(AsyncAppender) Logger.getRootLogger().getAppender("AsyncMAIL");

			SMTPAppender apd = (SMTPAppender) asApd.getAppender("MAIL");

			PatternLayout layout = (PatternLayout) apd.getLayout();

			layout.setConversionPattern("[" + addr.getHostAddress()
					+ "] ## " + layout.getConversionPattern());

		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
	}

	
	/**
	 * Retourne le chemin de la resource vers l'URL demandée
	 * 
	 * @param path
	 * @return le chemin du fichier, ou null s'il ne peut être résolu
	 */
	static public String getFilePath(String path) {
		// getEntry returns null when the path is not in the bundle; FileLocator.resolve then fails
		// and the catch below turns that into a null result.
		URL installURL = bundleContext.getBundle().getEntry(path);
		try {
			return FileLocator.resolve(installURL).getFile();
		} catch (Exception e) {
			return null;
		}
	}

}
