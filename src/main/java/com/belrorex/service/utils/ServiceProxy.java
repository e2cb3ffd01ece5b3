package com.belrorex.service.utils;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * The connection to the server of the current site: one HTTP POST per call, the operation and its
 * arguments going as a serialized Object[], the answer (or the server's exception) coming back
 * serialized.
 */
public class ServiceProxy {

	private static final Logger logger = Logger.getLogger(ServiceProxy.class);

	private static ServiceProxy instance = null;

	private ServiceProxy() {
	}

	public static synchronized ServiceProxy getInstance() {
		if (instance == null) {
			instance = new ServiceProxy();
		}
		return instance;
	}

	/**
	 * Runs one operation on the server; an exception thrown there is thrown here.
	 */
	public Object call(String _operation, Object... _args) {
		String url = WebServiceUrl.getInstance().getUrl();
		Object answer;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-java-serialized-object");
			ObjectOutputStream out = new ObjectOutputStream(connection.getOutputStream());
			out.writeObject(new Object[] { _operation, _args });
			out.close();
			ObjectInputStream in = new ObjectInputStream(connection.getInputStream());
			answer = in.readObject();
			in.close();
		} catch (Exception e) {
			logger.error("Server call " + _operation + " on " + url + " failed", e);
			throw new IllegalStateException("Server " + url + " is not available: " + e.getMessage(), e);
		}
		if (answer instanceof RuntimeException) {
			throw (RuntimeException) answer;
		}
		return answer;
	}
}
