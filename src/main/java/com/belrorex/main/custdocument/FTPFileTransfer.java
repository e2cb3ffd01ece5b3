/*
 * Uses Apache Commons Net to copy files to and from an FTP server whose host, port and credentials
 * come from parameters read when the object is created. Callers call login first, then any number
 * of uploadFile or downloadFile calls, and then disconnect. Failures are logged and shown in a
 * warning dialog instead of being thrown, and the transfer methods report them by returning false.
 */
package com.belrorex.main.custdocument;

import com.belrorex.data.factory.ParameterFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class FTPFileTransfer {
    private final static Logger logger = org.apache.log4j.Logger.getLogger(FTPFileTransfer.class);
    private String host = ParameterFactory.getInstance().getStringParam("all.filesystem.ftp.host");
    /**
     * A non-numeric port parameter throws NumberFormatException here, so construction fails.
     */
    private int port = Integer.parseInt(ParameterFactory.getInstance().getStringParam("all.filesystem.ftp.port"));
    private String login = ParameterFactory.getInstance().getStringParam("all.filesystem.ftp.login");
    private String passwd = ParameterFactory.getInstance().getStringParam("all.filesystem.ftp.passwd");
    private FTPClient ftp;

    public FTPFileTransfer() {
    }

    /**
     * Returns false and leaves ftp null when connecting fails or the credentials are rejected; the
     * other methods must not be called then.
     */
    public boolean login() {
	boolean ret = true;
	ftp = new FTPClient();
	try {
	    ftp.connect(host, port);
	    // Rejected credentials take the path of a failed connection.
	    if (!ftp.login(login, passwd)) {
		throw new IOException("FTP login rejected: " + ftp.getReplyString());
	    }
	} catch (Exception e) {
	    ret = false;
	    connectionError(e);
	    // ftp is still set at this point, so the socket opened by connect is closed before the
	    // reference is dropped.
	    disconnect();
	    ftp = null;
	}
	return ret;
    }

    public void disconnect() {
	try {
	    // Errors on closing are ignored, since the connection is being discarded anyway.
	    ftp.disconnect();
	} catch (IOException e) {
	}
    }

    private void connectionError(Exception e) {
	logger.error("", e);
	MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "Connection Error", "Cannot connect to Biorim FileSystem");
    }

    /**
     * Walks the path from the home directory. It creates and enters each directory segment in turn
     * and returns the last segment as the file name, so "a/b/c.pdf" makes and enters a, then b,
     * and returns "c.pdf". mkd on a directory that already exists only fails at the FTP level and
     * does not throw, so the cwd that follows still runs.
     */
    private String createDirs(String relativePathName) {
	try {
	    // Starts from the home directory so the path is not resolved relative to wherever an
	    // earlier call left the client.
	    ftp.cwd("~");
	} catch (IOException e1) {
	}
	String[] dirs = relativePathName.split("/");
	int i = 0;
	for (; i < dirs.length - 1; i++) {
	    String dir = dirs[i];
	    try {
		logger.debug("mkdir " + dir + ": " + ftp.mkd(dir));
		logger.debug("chdir " + dir + ": " + ftp.cwd(dir));
	    } catch (IOException e) {
		connectionError(e);
	    }
	}
	return dirs[i];
    }

    public boolean uploadFile(File file, String filepath) {
	// Leaves the client inside the target directory, so storeFile takes the bare name.
	String filename = createDirs(filepath);
	InputStream localStream = null;
	boolean ok = false;
	try {
	    localStream = new FileInputStream(file);
	    // Binary mode keeps the bytes of the file unchanged during the transfer.
	    ftp.setFileType(FTP.BINARY_FILE_TYPE);
	    ok = ftp.storeFile(filename, localStream);
	    logger.debug("STOR " + filename + " : " + ok + "/" + ftp.getReplyCode());
	} catch (FileNotFoundException e) {
	    MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "File Not Found", "Cannot access to local file to upload");
	} catch (IOException e) {
	    connectionError(e);
	} finally {
	    if (localStream != null) {
		try {
		    localStream.close();
		} catch (IOException e1) {
		}
	    }
	}
	return ok;
    }

    public boolean downloadFile(String filepath, File file) {
	OutputStream localStream = null;
	boolean ok = false;
	try {
	    // Returns to home so that the path is resolved the same way createDirs built it on upload.
	    ftp.cwd("~");
	    // Creates or truncates the local file before the download. If the transfer then fails, the
	    // file may be left empty or partly written.
	    localStream = new FileOutputStream(file);
	    ftp.setFileType(FTP.BINARY_FILE_TYPE);
	    ok = ftp.retrieveFile(filepath, localStream);
	    logger.debug("RETR " + filepath + " : " + ok + "/" + ftp.getReplyCode());
	} catch (FileNotFoundException e) {
	    MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "File Not Found", "Cannot access to local file maybe lock by another process.");
	} catch (IOException e) {
	    connectionError(e);
	} finally {
	    if (localStream != null) {
		try {
		    localStream.close();
		} catch (IOException e1) {
		}
	    }
	}
	return ok;
    }
}
