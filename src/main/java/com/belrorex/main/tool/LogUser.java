/*
 * Runs a user login on its own thread and reports the result to a splash handler. run calls
 * logUser. On any exception it passes the exception message with false to splash.setAuth. On
 * success it passes true and then pauses for one second. logUser rejects the login in three cases:
 * another user is already logged in, the user is signed in on the PABX side, or the client version
 * differs from the server parameter. Only after these checks does it store the user in
 * ApplicationContext.
 */
package com.belrorex.main.tool;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.emp.exception.AlreadyLoggedException;
import com.belrorex.data.emp.exception.AuthentificationException;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.factory.PabxFactory;
import com.belrorex.data.factory.ParameterFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.Activator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.splashHandlers.InteractiveSplashHandler;
import com.belrorex.service.metier.exception.ClosedDatabaseException_Exception;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

import org.apache.log4j.Logger;

public class LogUser extends Thread {

	public static final String ID = LogUser.class.getCanonicalName();

	/**
	 * Each instance gets a tag built from the class name, and the login call passes it to
	 * EmpFactory.
	 */
	private final ClientTag TAG = ClientPoolTagger.getInstance().createClientTag(ID);

	private String login;
	private String passwd;
	private InteractiveSplashHandler splash;
	private String message;

	private final static Logger logger = Logger.getLogger(LogUser.class);

	public LogUser(String _login, String _passwd, InteractiveSplashHandler _splash) {
		login = _login;
		passwd = _passwd;
		splash = _splash;
		// The message stays "waiting" until run ends. It then becomes the success text or the
		// exception's message.
		message = "waiting";
	}

	@Override
	public void run() {
		try {
			logUser(login, passwd);
		} catch (Exception e) {
			logger.info("Exception : " + e.getMessage(), e);
			message = e.getMessage();
			splash.setAuth(false, message);
			return;
		}
		message = "well logged!!";
		splash.setAuth(true, message);
		try {
			// The pause comes after setAuth, so it delays only the end of this thread and not the
			// report to the splash.
			sleep(1000);
		} catch (InterruptedException e) {
			logger.error("", e);
		}
	}

	public String getMessage() {
		return message;
	}

	public EmpUserClient logUser(String _login, String password) throws AlreadyLoggedException, AuthentificationException, ClosedDatabaseException_Exception {
		EmpUserClient systemUser = ApplicationContext.getInstance().getSystemUser();
		// A stored user whose id is 1 does not block a new login. A stored user with any other id
		// does.
		if (systemUser != null && !systemUser.getUserId().equals(1L)) {
			throw new AlreadyLoggedException("systemUser already logged");
		}
		try {
			systemUser = EmpFactory.getInstance().login(_login, password, TAG);
		} catch (RecordNotFoundException_Exception e) {
			// A missing record is reported as an authentication failure, and the original
			// exception is not kept.
			throw new AuthentificationException("systemUser failed to connect");
		}
		if (systemUser != null) {
			if (PabxFactory.getInstance().isSignedIn(systemUser.getPhoneExt())) {
				logger.info("systemUser already SignedIn on ServerSide");
				throw new AuthentificationException("systemUser already SignedIn on ServerSide");
			}
			if (!Activator.getBiorimVersion().equals(ParameterFactory.getInstance().getStringParam("all.biorim.version"))) {
				throw new AuthentificationException("Wrong Biorim version " + Activator.getBiorimVersion() + " should be "
						+ ParameterFactory.getInstance().getStringParam("all.biorim.version") + "\n Please Update.");
			}
			// The user is stored only after both checks pass, so a failed check leaves the
			// application context unchanged.
			ApplicationContext.getInstance().setSystemUser(systemUser);

		} else {
			logger.fatal("systemUser cannot be null here");
			throw new AuthentificationException("Server is not available right now, please contact IT to check glassfish logs.");
		}
		return systemUser;
	}

}
