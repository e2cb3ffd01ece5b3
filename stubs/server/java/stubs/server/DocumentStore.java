package stubs.server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * The company's FTP document store, run here by Apache FtpServer on the host, port, login and
 * password of the parameters all.filesystem.ftp.*, serving a working copy of the seed documents
 * of stubs/server/documents.
 */
public class DocumentStore {

	/** Starts the FTP server on _home, first filled with the seed documents of _seed. */
	public static FtpServer start(Store _store, File _seed, File _home) throws IOException, FtpException {
		copy(_seed, _home);
		BaseUser user = new BaseUser();
		user.setName(_store.parameter("all.filesystem.ftp.login"));
		user.setPassword(_store.parameter("all.filesystem.ftp.passwd"));
		user.setHomeDirectory(_home.getAbsolutePath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		FtpServerFactory factory = new FtpServerFactory();
		factory.getUserManager().save(user);
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(_store.parameter("all.filesystem.ftp.host"));
		listener.setPort(Integer.parseInt(_store.parameter("all.filesystem.ftp.port")));
		factory.addListener("default", listener.createListener());
		FtpServer server = factory.createServer();
		server.start();
		return server;
	}

	private static void copy(File _from, File _to) throws IOException {
		_to.mkdirs();
		File[] files = _from.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			File target = new File(_to, files[i].getName());
			if (files[i].isDirectory()) {
				copy(files[i], target);
			} else if (!target.exists()) {
				Files.copy(files[i].toPath(), target.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
			}
		}
	}
}
