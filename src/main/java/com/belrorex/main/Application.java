/*
 * Starts and stops the Eclipse RCP client: start configures log4j, creates the SWT display, reads
 * launcher arguments, may log in a test user, checks for p2 updates and then runs the workbench
 * until it closes. Logging is set up first so every later step logs through the bundle's
 * configuration. The display made here is the one the workbench runs on and the one disposed in
 * the finally block, and stop asks the running workbench to close from the UI thread.
 */
package com.belrorex.main;

import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.service.utils.WebServiceUrl;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.AsyncAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.net.SMTPAppender;
import org.apache.log4j.xml.DOMConfigurator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.equinox.internal.app.EclipseAppHandle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferenceConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipselabs.p2.rcpupdate.utils.P2Util;

public class Application implements IApplication {
	private static final Logger logger = Logger.getLogger(Application.class);
	
	public final static String ID = Application.class.getCanonicalName();
	/**
	 * Created once per Application instance and passed to the login call, so that call is tagged
	 * with this class's ID.
	 */
	private final ClientTag TAG = ClientPoolTagger.getInstance().createClientTag(ID);
	
	public Object start(IApplicationContext context) {
		initLog4j();
		
		Display display = PlatformUI.createDisplay();
		PlatformUI.getPreferenceStore().setValue(IWorkbenchPreferenceConstants.SHOW_TRADITIONAL_STYLE_TABS, false);
	
		for (String arg : (String[]) context.getArguments().get("application.args")) {
			// Splits on the first "=" only, so a URL that itself holds "=" is kept whole.
			if (arg.startsWith("-webservice=")) WebServiceUrl.getInstance().addUrl("launcher", arg.split("=", 2)[1]);
		}
		// Only a launch whose instance id contains "uitestapplication" logs in the test user; a
		// failed login is logged and startup goes on without a system user.
		if (context instanceof EclipseAppHandle && ((EclipseAppHandle) context).getInstanceId().contains("uitestapplication")) {
			try {
				ApplicationContext.getInstance().setSystemUser(EmpFactory.getInstance().login("uitestuser", "PASSWORD_PLACEHOLDER", TAG));
			} catch (Exception e) {
				logger.error("", e);
			}
		}
		// A true result ends start with EXIT_RESTART before the workbench is ever created.
		if (P2Util.checkForUpdates()) return IApplication.EXIT_RESTART;
		else logger.info("update cannot be performed !");
		// Stays 0, which is PlatformUI.RETURN_OK, if creating the workbench throws, so that case
		// ends with EXIT_OK.
		int returnCode = 0;
		try {
			try {
				returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
			} catch (Exception e) {
				logger.error("Cannot create workbench !", e);
			}
			if (returnCode == PlatformUI.RETURN_RESTART) return IApplication.EXIT_RESTART;
			return IApplication.EXIT_OK;
		} finally {
			if (!display.isDisposed()) {
				display.dispose();
			} else logger.debug("display already disposed.");			
		}
	}

	private void initLog4j() {
		DOMConfigurator.configure(Platform.getBundle("com.belrorex.main").getEntry("log4j.xml"));
		try
		{
		    final InetAddress addr = InetAddress.getLocalHost();
		    final AsyncAppender asApd = (AsyncAppender) Logger.getRootLogger().getAppender("AsyncMAIL");
		    final SMTPAppender apd = (SMTPAppender) asApd.getAppender("MAIL");
		    final PatternLayout layout = (PatternLayout) apd.getLayout();
		    // Prefixes the mail layout with the host address in brackets; setSystemUser later puts
		    // the login in braces in front of it.
		    layout.setConversionPattern("[" + addr.getHostAddress() + "]" + layout.getConversionPattern());
		}
		catch (UnknownHostException e1)
		{
			logger.error("", e1);
		}	
		
	}
	
	@Override
	public void stop() {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		if (workbench == null)
			return;
		final Display display = workbench.getDisplay();
		// syncExec runs the close on the UI thread and waits for it; the disposed check covers a
		// display already torn down.
		display.syncExec(new Runnable() {
			public void run() {
				if (!display.isDisposed())
					workbench.close();
			}
		});
	}


}
