/*
 * Logs a user in on a background thread and reports the outcome to the splash handler it was
 * given. run first initializes the EMP proxy, then calls logUser, which turns the numeric status
 * from UserContextSGS.login into checked exceptions. On success it starts the remaining proxy
 * setup on a separate thread and launches Biorim asynchronously. Each caught failure is passed to
 * updateAuthData as an exception, and success is passed as null.
 */
package com.belrorex.main.security;

import com.belrorex.common.context.BiorimContextSGA;
import com.belrorex.common.context.UserContextSGS;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.emp.exception.AlreadyLoggedException;
import com.belrorex.data.emp.exception.AuthentificationException;
import com.belrorex.data.emp.exception.WebServiceAccessException;
import com.belrorex.data.emp.exception.WrongBiorimVersionException;
import com.belrorex.data.factory.ParameterPool;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.StartUpLoading;
import com.belrorex.main.splashHandlers.InteractiveSplashHandler;
import com.belrorex.service.utils.WebServiceUrl;

import org.apache.log4j.Logger;

/**
 * Class helper Thread to log the user in background
 */
public class LogUser extends Thread {
    private static final Logger logger = Logger.getLogger(LogUser.class);

    public static final String ID = LogUser.class.getCanonicalName();

    /**
     * Created once per instance from this class and passed to UserContextSGS.login on every
     * logUser call.
     */
    private ClientTag clientTag = ClientPoolTagger.getInstance().createClientTag(this
            .getClass());
    private String login;

    private String passwd;
    private InteractiveSplashHandler splash;

    /**
     * constructor
     * 
     * @param _login
     * @param _passwd
     * @param _splash
     */
    public LogUser(String _login, String _passwd, InteractiveSplashHandler _splash) {
        login = _login;
        passwd = _passwd;
        splash = _splash;
    }

    /**
     * run the login
     */
    @Override
    public void run() {
        // The EMP proxy must be ready before any login attempt. Any Throwable here is wrapped as a
        // WebServiceAccessException, so the splash sees the same type as for runtime login
        // failures, and run returns without trying to log in.
        try {
            // Initialized proxies
            WebServiceUrl.getInstance().initEmpProxy();
        } catch (Throwable e) {
            logger.error(new StringBuilder("Exception : ").append(e.getMessage()).toString(), e);
            splash.updateAuthData(new WebServiceAccessException(
                    new StringBuilder("Cannot login, statut: ").append(e.getMessage()).toString()));
            return;
        }
        try {
            // Order matters: initFactories and asyncStartBiorim run only after logUser returns
            // normally, so a thrown status exception skips both.
            logUser(login, passwd);
            initFactories();

            logger.warn(new StringBuilder(String.valueOf(login)).append(
                    " is now logged. Entering Biorim").toString());
            StartUpLoading.asyncStartBiorim();
        } catch (AlreadyLoggedException e) {
            logger.warn(new StringBuilder("Exception : ").append(e.getMessage()).toString(), e);
            splash.updateAuthData(e);
            return;
        } catch (AuthentificationException e) {
            logger.warn(new StringBuilder("Exception : ").append(e.getMessage()).toString(), e);
            splash.updateAuthData(e);
            return;
        } catch (WrongBiorimVersionException e) {
            logger.warn(new StringBuilder("Exception : ").append(e.getMessage()).toString(), e);
            splash.updateAuthData(e);
            return;
        } catch (RuntimeException e) {
            logger.error(new StringBuilder("Exception : ").append(e.getMessage()).toString(), e);
            splash.updateAuthData(new WebServiceAccessException(
                    new StringBuilder("Cannot login, statut: ").append(e.getMessage()).toString()));
            return;
        }
        // Reached only when no catch returned; null tells the splash that authentication
        // succeeded.
        splash.updateAuthData(null);
        try {
            // Keeps this thread alive for one second after reporting success; an interruption is
            // only logged.
            sleep(1000);
        } catch (InterruptedException e) {
            logger.error("", e);
        }
    }

    /**
     * log the user onto the EMP server
     * 
     * @param _login
     * @param password
     * @throws WrongBiorimVersionException
     */
    public EmpUserClient logUser(String _login, String password) throws AlreadyLoggedException,
            AuthentificationException, WrongBiorimVersionException {
        // Status 0 is success. Values 1 to 7 are mapped to exceptions below, and any other nonzero
        // value matches no case and falls through to the return like a success.
        int loginStatut = UserContextSGS.getInstance().login(_login, password, clientTag);
        String message = "Cannot login, statut: ";
        if (loginStatut != 0) {
            switch (loginStatut) {
            case 1:
                throw new AuthentificationException(new StringBuilder(message).append(
                        "Bad Credential !").toString());
            case 2:
                throw new AuthentificationException(new StringBuilder(message).append(
                        "Unkown reason !").toString());
            case 3:
                throw new AuthentificationException(new StringBuilder(message).append(
                        "Login disabled !").toString());
            case 4:
                throw new AlreadyLoggedException(new StringBuilder(message).append(
                        "Already Login !").toString());
            case 5:
                throw new AlreadyLoggedException(new StringBuilder(message).append(
                        "Already Login on server !").toString());
            // The message carries both versions, the running one from BiorimContextSGA and the
            // expected one from the "all.biorim.version" parameter, so the user can see the
            // mismatch.
            case 6:
                throw new WrongBiorimVersionException(new StringBuilder(message).append(
                        "Wrong biorim version ! Current Biorim version is: ").append(
                        BiorimContextSGA.getInstance().getBiorimVersion()).append(
                        "\n It should be: ").append(
                        ParameterPool.getInstance().getStringParam("all.biorim.version"))
                        .toString());
            case 7:
                throw new AuthentificationException(new StringBuilder(message).append(
                        "Login initialisation failed !").toString());
            }
        }
        // run ignores this returned user and relies only on whether an exception was thrown.
        return UserContextSGS.getInstance().getSystemUser();
    }

    /**
     * Starts the proxy initialisation in a background thread,
     * failures are only logged
     */
    private void initFactories() {
        // Fire-and-forget: run does not wait for this thread, and proxy failures are only logged
        // at warn level. They never reach the splash, so startup continues even if initProxies
        // fails.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Initialized proxies
                    WebServiceUrl.getInstance().initProxies();

                } catch (Throwable e) {
                    logger.warn(new StringBuilder("Exception : ").append(e.getMessage())
                            .toString(), e);
                }
            }
        }).start();
    }
}
