package com.belrorex.utils.gui;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * File choice helpers.
 */
public class FileNameUtil {

	/** The user's home folder. */
	public static final String HOMEDIR = System.getProperty("user.home");

	private FileNameUtil() {
	}

	/**
	 * Asks where to save a file, proposing _defaultPath (its folder when it exists, else the home
	 * folder) and the filters _extensions such as "*.csv"; an existing file needs confirmation.
	 * Returns the chosen path, or null when the user cancels. Runs on the display thread.
	 */
	public static String getFilePathDialog(String _defaultPath, String[] _extensions) {
		Display display = Display.getDefault();
		Shell shell = display.getActiveShell();
		boolean ownShell = false;
		if (shell == null) {
			shell = new Shell(display);
			ownShell = true;
		}
		try {
			FileDialog dialog = new FileDialog(shell, SWT.SAVE);
			File proposed = new File(_defaultPath);
			File folder = proposed.getParentFile();
			dialog.setFilterPath(folder != null && folder.isDirectory() ? folder.getAbsolutePath() : HOMEDIR);
			dialog.setFileName(proposed.getName());
			if (_extensions != null) {
				dialog.setFilterExtensions(_extensions);
			}
			dialog.setOverwrite(true);
			return dialog.open();
		} finally {
			if (ownShell) {
				shell.dispose();
			}
		}
	}
}
