/*
 * Builds a login form inside the splash shell and does not return from init until a login
 * succeeds. The user picks a site, which becomes WebServiceUrl's current site, then enters a
 * username and password; Login hands the encrypted password to a LogUser. The outcome is recorded
 * through the public setAuth and acted on by the event loop in init: a failure shows an error and
 * exits the process, as Exit does. After a success, nine factory singletons are created on their
 * own threads, and the Remember Me choice is written to or cleared from the preference store.
 */
package com.belrorex.main.splashHandlers;

import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.factory.MarketFactory;
import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.factory.PabxFactory;
import com.belrorex.data.factory.ParameterFactory;
import com.belrorex.data.factory.SiteFactory;
import com.belrorex.main.Activator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.preferences.PreferenceConstants;
import com.belrorex.main.tool.LogUser;
import com.belrorex.service.utils.WebServiceUrl;
import com.belrorex.utils.Convertion;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.splash.AbstractSplashHandler;

public class InteractiveSplashHandler extends AbstractSplashHandler {

	final static Logger logger = Logger.getLogger(InteractiveSplashHandler.class);
	
	private Composite fCompositeLogin = null;
	private Composite cmp_Login = null;
	Text fTextUsername = null;
	Text fTextPassword = null;
	private Button fButtonOK = null;
	private Button fButtonCancel = null;
	private ProgressBar progressBar;

	/**
	 * Set only by the private setAuth(true); the event loop in init runs until it becomes true.
	 */
	private boolean fAuthenticated = false;
	/**
	 * Is -1 while no outcome is pending, 1 after a successful login and 0 after a failed one, as
	 * the public setAuth sets it; the private setAuth puts it back to -1 on failure.
	 */
	private int loginStatus = -1;
	/**
	 * Text shown in the error dialog when the login fails, stored together with loginStatus.
	 */
	private String loginMessage;
	/**
	 * Written into the password box when a login is remembered; on Login and after the loop, a box
	 * still holding this exact value means the stored encrypted password is reused.
	 */
	private String fake = "p4s5W0rD";
	private Button rememberMeButton;

	Combo combo;
    /**
     * Create the InteractiveSplashHandler  
     *
     */
    public InteractiveSplashHandler() {
        super();
    }

    /**
     * Initialize the contents of the splash shell.
     * 
     * @wbp.parser.entryPoint
     */
    @Override
    public void init(final Shell splash) {
    	
        // super.init stores the shell that getSplash returns below.
        super.init(splash);

        // Outer grid of two columns with no margins: the login form on the left, the image on the
        // right, and the progress bar spanning both across the bottom.
        FillLayout fillLayout = new FillLayout();
        getSplash().setLayout(fillLayout);
        fCompositeLogin = new Composite(getSplash(), SWT.BORDER);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns=2;
        gridLayout.marginHeight = 0;
        gridLayout.verticalSpacing = 0;
        gridLayout.marginWidth = 0;
        fCompositeLogin.setLayout(gridLayout);
        

        // Left area
        cmp_Login = new Composite(fCompositeLogin, SWT.NONE);
        // Three columns: a label and then a field spanning the other two, except for the title and
        // separator rows, which span all three.
        GridLayout gridLayout_1 = new GridLayout();
        gridLayout_1.numColumns=3;
        cmp_Login.setLayout(gridLayout_1);
        GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		cmp_Login.setLayoutData(gridData );
        
        // Right area
        Label img_Label = new Label(fCompositeLogin, SWT.NONE);
        GridData gd_img_Label = new GridData(SWT.RIGHT, SWT.FILL, true, true);
		img_Label.setLayoutData(gd_img_Label);
        img_Label.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/images/img_login.jpg"));
        
        CLabel clbl_UserLogin = new CLabel(cmp_Login, SWT.NONE);
        clbl_UserLogin.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        clbl_UserLogin.setText("BIORIM - User Login");
        
        Label label_2 = new Label(cmp_Login, SWT.SEPARATOR | SWT.HORIZONTAL);
        label_2.setDragDetect(false);
        GridData gd_label_2 = new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1);
        label_2.setLayoutData(gd_label_2);
        
        // The hidden label and the two empty ones fill one whole row of the three-column grid,
        // leaving a blank gap above the Site row.
        Label label = new Label(cmp_Login, SWT.NONE);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		label.setVisible(false);
		
		new Label(cmp_Login, SWT.NONE);
		new Label(cmp_Login, SWT.NONE);
		Label lblSite= new Label(cmp_Login, SWT.NONE);
		lblSite.setText("Site");
		
		combo = new Combo(cmp_Login, SWT.NONE);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		for (Object site : WebServiceUrl.getInstance().getSites()) {
			combo.add((String) site);
		}
		// Selects the first item equal to the current site, otherwise item 0. For example, with
		// items [A, B] and current site B, index 1 is chosen; with current site C, index 0 is
		// chosen.
		int index = 0;
		boolean found = false;
		String currentSite = WebServiceUrl.getInstance().getCurrentSite();
		for (String item : combo.getItems()) {
			if (item.compareTo(currentSite) == 0) {
				combo.select(index);
				found = true;
				break;
			}
			index++;
		}
		if (!found) {
			combo.select(0);
		}
		combo.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// A new selection becomes the current site at once, and the URL that WebServiceUrl
				// now reports is logged.
				int siteIdx = ((Combo)e.widget).getSelectionIndex();
				String site = combo.getItem(siteIdx);
				WebServiceUrl.getInstance().setCurrentSite(site);
				logger.info("Site:"+WebServiceUrl.getInstance().getCurrentSite()+" Url:"+WebServiceUrl.getInstance().getUrl());
			}
		});
		
        CLabel clbl_Username = new CLabel(cmp_Login, SWT.NONE);
        clbl_Username.setLayoutData(new GridData());
        clbl_Username.setText("Username");
        fTextUsername = new Text(cmp_Login, SWT.BORDER);
        fTextUsername.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        fTextUsername.setFocus();
        // Selecting all on focus lets typing replace a prefilled value.
        fTextUsername.addFocusListener(new FocusAdapter() {
        	@Override
        	public void focusGained(FocusEvent e) {
        		fTextUsername.selectAll();
        	}
		});
        
        CLabel clbl_Password = new CLabel(cmp_Login, SWT.NONE);
        clbl_Password.setLayoutData(new GridData());
        clbl_Password.setText("Password");
        fTextPassword = new Text(cmp_Login, SWT.PASSWORD | SWT.BORDER);
        fTextPassword.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        
        fTextPassword.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				fTextPassword.selectAll();
			}
		});
        
        // Empty cell so that Login and Exit sit in the second and third columns.
        new CLabel(cmp_Login, SWT.NONE);
        
        fButtonOK = new Button(cmp_Login, SWT.FLAT);
        fButtonOK.setLayoutData(new GridData(50, SWT.DEFAULT));
        fButtonOK.setText("Login");
        
        fButtonCancel = new Button(cmp_Login, SWT.FLAT);
        fButtonCancel.setLayoutData(new GridData(50, SWT.DEFAULT));
        fButtonCancel.setText("Exit");
        
    	// Indeterminate bar, hidden until toggleProgress(true); heightHint keeps it thin.
    	progressBar = new ProgressBar(fCompositeLogin, SWT.INDETERMINATE);
        GridData gd_progressBar = new GridData(SWT.FILL, SWT.BOTTOM, false, false, 2, 1);
        gd_progressBar.heightHint = 13;
		progressBar.setLayoutData(gd_progressBar);
		progressBar.setVisible(false);
		
        createUIListenersButtonOK();
        createUIListenersButtonCancel();
        
        // Enter anywhere in the shell triggers Login.
        splash.setDefaultButton(fButtonOK);
        
        // Empty cell; Remember Me is created after the buttons, so it lands on the row below them,
        // in columns two and three.
        new Label(cmp_Login, SWT.NONE);
        
        rememberMeButton = new Button(cmp_Login, SWT.CHECK);
        GridData gd_rememberMeButton = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
        rememberMeButton.setLayoutData(gd_rememberMeButton);
        rememberMeButton.setText("Remember Me");
        
        // At least 210 high, more where the controls are taller than on Windows (GTK), so that
        // Remember Me shows.
        splash.setSize(400, Math.max(210, fCompositeLogin.computeSize(400, SWT.DEFAULT).y));
        splash.layout(true);
        splash.setActive();
        splash.setFocus();

		// Checking if needed dll are missing (Windows only)
		if (Platform.OS_WIN32.equals(Platform.getOS())) {
			checkDll("jacob-1.14.3-x86.dll");
			checkDll("moyocore.dll");
		}
        
		// With a saved login, the username is filled in and the password box gets the fake value.
		// Focus then goes to Login, so pressing Enter alone signs in.
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.P_SAVELOGIN)) {
			rememberMeButton.setSelection(true);
			fTextUsername.setText(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.P_LOGIN));
			fTextPassword.setText(fake);
			fButtonOK.setFocus();
		}
		
		fTextUsername.selectAll();
		
        // The UI thread stays in this loop until a login succeeds. It handles events while any are
        // queued; when the queue is empty it acts on loginStatus, where 1 ends the loop and 0
        // shows the error and exits, and then it sleeps until the next event.
        while (!fAuthenticated) {
            if (!splash.getDisplay().readAndDispatch()) {
				if (loginStatus == 1) {
					setAuth(true);
				} else if (loginStatus == 0) {
					setAuth(false);
				}
                splash.getDisplay().sleep();
            }
        }
        
        // Reached only after a successful login.
        initFactories();
        
		// With Remember Me ticked, values are stored only when the username or the password box
		// differs from what was saved. For example, a saved login left untouched, with the fake
		// value still in the box, writes nothing. With the box unticked, the flag, login and
		// password are all cleared.
		if (rememberMeButton.getSelection()) {
			if (!fTextUsername.getText()
					.equals(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.P_LOGIN))
					|| !fTextPassword.getText()
					.equals(fake)) {
				Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.P_SAVELOGIN, true);
				Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.P_LOGIN, fTextUsername.getText());
				Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.P_PASSWORD, Convertion.sEncrypt(fTextPassword.getText()));
			}
		} else {
			Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.P_SAVELOGIN, false);
			Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.P_LOGIN, "");
			Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.P_PASSWORD, "");
		}
    }

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Starts nine threads, each creating one factory singleton; nothing waits for them, so init
	 * returns while they may still be running.
	 */
	private void initFactories(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				CatFactory.getInstance();
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				CustFactory.getInstance();
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				EmpFactory.getInstance();
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				LuFactory.getInstance();
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				MarketFactory.getInstance();
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				OmFactory.getInstance();
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				PabxFactory.getInstance();
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				ParameterFactory.getInstance();
			}
		}).start();
		new Thread(new Runnable() {
			@Override
			public void run() {
				SiteFactory.getInstance();
			}
		}).start();
	}
	
	private void createUIListenersButtonCancel() {

        fButtonCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleButtonCancelWidgetSelected();
			}
		});
        
	}

	void handleButtonCancelWidgetSelected() {
		Display display = getSplash().getDisplay();
		// The native splash is taken down here, on the UI thread: the launcher's exit hook would
		// otherwise wait for the UI thread that System.exit blocks.
		Platform.endSplash();
		display.close();
		System.exit(0);
	}


	private void createUIListenersButtonOK() {

        fButtonOK.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				handleButtonOKWidgetSelected();
			}

		});
        
	}

	void handleButtonOKWidgetSelected() {
		// Locks every input and shows the progress bar while the login runs.
		toggleProgress(true);
		String passwd;
		// If the saved login is unchanged (saveLogin set, username equal to the stored login, and
		// the password box still the fake value), the stored password, which was saved already
		// encrypted, is sent. Otherwise the typed password is encrypted first.
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.P_SAVELOGIN)
				&& fTextUsername.getText().equals(Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.P_LOGIN))
				&& fTextPassword.getText().equals(fake)) {
			passwd = Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.P_PASSWORD);
		} else {
			passwd = Convertion.sEncrypt(fTextPassword.getText());
		}
		LogUser thLogUser = new LogUser(fTextUsername.getText(), passwd, this);
		thLogUser.start();

	}

	/**
	 * busy true disables every input, including the site combo, and shows the bar; false enables
	 * them again and hides the bar.
	 */
	private void toggleProgress(boolean busy) {
		combo.setEnabled(!busy);
		fButtonOK.setEnabled(!busy);
		fButtonCancel.setEnabled(!busy);
		fTextUsername.setEnabled(!busy);
		fTextPassword.setEnabled(!busy);
		rememberMeButton.setEnabled(!busy);
		fTextUsername.setFocus();
		
		progressBar.setVisible(busy);
		
		// Lays out again because the bar's visibility has just changed.
		fCompositeLogin.layout();
	}
	
	/**
	 * Called from the loop in init, on the UI thread. true ends that loop; false enables the
	 * inputs again, shows loginMessage in an error dialog over the splash, ends the splash and
	 * exits the process, so a failed login cannot be retried.
	 */
	private void setAuth(boolean authenticated) {
		loginStatus = (authenticated) ?1:-1 ;
		fAuthenticated = authenticated;
		if (!authenticated) {
			toggleProgress(authenticated);
			MessageDialog.openError(getSplash(), "Connection failed", loginMessage+"\n\nBiorim will close and you'll have to relaunch.");
			Platform.endSplash();
			System.exit(0);
		}
	}
	
	/**
	 * Records only the outcome and its message, leaving all widget work to the loop in init, since
	 * SWT widgets may be touched only from the UI thread.
	 */
	public void setAuth(boolean authenticated, String message) {
		if (authenticated) {
			loginStatus = 1;
		} else {
			loginStatus = 0;
		}
		loginMessage = message;
	}
	
	/**
	 * Checks if needed dll exist in the Windows dir, otherwise copy them.
	 */
	private void checkDll(String dllName){
		// The file is looked for under the Windows directory's System32 folder; nothing is copied
		// when it already exists.
		File dllFile = new File(System.getenv("windir")+"\\System32\\"+dllName);
		if (!dllFile.exists()) {
			InputStream in = null;
			OutputStream out = null;
			try {
				// The DLL is read from the root of this plug-in's bundle under the same name and
				// written out in chunks of up to 1024 bytes.
				URL url = Platform.getBundle("com.belrorex.main").getEntry(dllName);
				in = url.openStream();
				out = new FileOutputStream(dllFile);
				int bytesRead = 0;
				byte[] buf = new byte[1024];
				while ((bytesRead = in.read(buf)) != -1) {
				      out.write(buf, 0, bytesRead);
				} 
			} catch (FileNotFoundException e) {
				// FileNotFoundException also covers a target file that cannot be created; it must
				// be caught before IOException, its superclass, and is logged with
				// ApplicationContext's system user id.
				logger.error("User : "+ApplicationContext.getInstance().getSystemUserId(), e);
			} catch (IOException e) {
				logger.error("", e);
			} finally {
				// Each stream is closed on its own, with close errors ignored, so one failed close
				// does not keep the other stream open.
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}
}
