package com.belrorex.main;

import com.belrorex.main.treetools.DnDControler;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

import org.apache.log4j.AsyncAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.net.SMTPAppender;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPartListener2;
import org.eclipse.ui.IWorkbenchPartReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.Version;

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

	/** Editors open in the workbench window, followed from addListener() on. */
	private final List<IEditorReference> editorReferences = new ArrayList<IEditorReference>();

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

	/**
	 * Returns the version of this bundle as the user sees it, "major.minor.micro" of its
	 * Bundle-Version (1.0.0 for Bundle-Version 1.0.0.qualifier).
	 */
	public static String getBiorimVersion() {
		// Read from this bundle's manifest, found among those its class loader sees.
		try {
			Enumeration<URL> manifests = Activator.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
			while (manifests.hasMoreElements()) {
				InputStream in = manifests.nextElement().openStream();
				Attributes headers = new Manifest(in).getMainAttributes();
				in.close();
				if (String.valueOf(headers.getValue(Constants.BUNDLE_SYMBOLICNAME)).startsWith(PLUGIN_ID + ";")) {
					Version version = Version.parseVersion(headers.getValue(Constants.BUNDLE_VERSION));
					return version.getMajor() + "." + version.getMinor() + "." + version.getMicro();
				}
			}
		} catch (IOException e) {
			logger.error("Bundle manifest not read", e);
		}
		throw new IllegalStateException("No manifest of " + PLUGIN_ID);
	}

	/**
	 * Returns an image descriptor for the image file at the given path inside this bundle, or null
	 * when there is no such file.
	 */
	public static ImageDescriptor getImageDescriptor(String _path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, _path);
	}

	/**
	 * Returns the module an editor belongs to: its id without the last segment, cut to four
	 * segments ("com.belrorex.plugin.sales.editor.OrderEditor" gives "com.belrorex.plugin.sales").
	 */
	public static String getPackageKey(String _editorId) {
		String key = _editorId.lastIndexOf('.') > 0 ? _editorId.substring(0, _editorId.lastIndexOf('.')) : _editorId;
		String[] segments = key.split("\\.");
		if (segments.length > 4) {
			key = segments[0] + "." + segments[1] + "." + segments[2] + "." + segments[3];
		}
		return key;
	}

	/**
	 * Returns the editors open in the workbench window since addListener() was called.
	 */
	public List<IEditorReference> getEditorReferences() {
		synchronized (editorReferences) {
			return new ArrayList<IEditorReference>(editorReferences);
		}
	}

	/**
	 * Starts following the editors of the active workbench window: those already open, then each
	 * one opened or closed, for getEditorReferences().
	 */
	public void addListener() {
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		synchronized (editorReferences) {
			editorReferences.addAll(Arrays.asList(window.getActivePage().getEditorReferences()));
		}
		window.getPartService().addPartListener(new IPartListener2() {
			public void partOpened(IWorkbenchPartReference _partRef) {
				if (_partRef instanceof IEditorReference) {
					synchronized (editorReferences) {
						if (!editorReferences.contains(_partRef)) editorReferences.add((IEditorReference) _partRef);
					}
				}
			}

			public void partClosed(IWorkbenchPartReference _partRef) {
				synchronized (editorReferences) {
					editorReferences.remove(_partRef);
				}
			}

			public void partActivated(IWorkbenchPartReference _partRef) {
			}

			public void partBroughtToTop(IWorkbenchPartReference _partRef) {
			}

			public void partDeactivated(IWorkbenchPartReference _partRef) {
			}

			public void partHidden(IWorkbenchPartReference _partRef) {
			}

			public void partVisible(IWorkbenchPartReference _partRef) {
			}

			public void partInputChanged(IWorkbenchPartReference _partRef) {
			}
		});
		logger.debug("following the editors of the workbench window");
	}

	/**
	 * Returns the controller that keeps the drag and drop of the registered record trees.
	 */
	public static DnDControler getDnDControler() {
		return DnDControler.getInstance();
	}

}
