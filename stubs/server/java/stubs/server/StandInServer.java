/*
 * Stand-in for the company's web-service server (GlassFish), which cannot be had: a small server of
 * its own on loopback that keeps the records in memory, seeded from the files of stubs/server/data/, and
 * serves the client's ServiceProxy (HTTP POST of a serialized Object[] {operation, arguments}).
 * It does the real work: find, query, count, create, save, delete, login, rights, parameters, record
 * locks, sign-in state and the push queue of each phone extension. Its payment gateway (a billing
 * service) always declines; only test code may make it approve.
 *
 * Start: java -cp <classpath> stubs.server.StandInServer <port> <data folder> [<documents folder> <FTP home>]
 * (with the two folders it also starts the FTP document store, see DocumentStore)
 * Post a push event: java -cp <classpath> stubs.server.StandInServer post <url> <phoneExt or *> <event>
 */
package stubs.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.belrorex.service.utils.ServiceProxy;
import com.belrorex.service.utils.WebServiceUrl;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StandInServer implements HttpHandler {

	private static final Logger logger = Logger.getLogger(StandInServer.class);

	/** The payment gateway answer: declined unless a test sets it. */
	public static volatile boolean approvePayments = false;

	private final Store store;
	private HttpServer http;

	public StandInServer(Store _store) {
		store = _store;
	}

	public Store getStore() {
		return store;
	}

	/** Serves on 127.0.0.1:_port in the background. */
	public StandInServer start(int _port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", _port), 0);
		http.createContext("/", this);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		logger.info("Stand-in server on port " + _port);
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	@Override
	public void handle(HttpExchange _exchange) throws IOException {
		Object answer;
		try {
			InputStream body = _exchange.getRequestBody();
			Object[] request = (Object[]) new ObjectInputStream(body).readObject();
			answer = dispatch((String) request[0], (Object[]) request[1]);
		} catch (RuntimeException e) {
			answer = e;
		} catch (Exception e) {
			answer = new IllegalArgumentException(e.toString());
		}
		_exchange.sendResponseHeaders(200, 0);
		OutputStream out = _exchange.getResponseBody();
		ObjectOutputStream objects = new ObjectOutputStream(out);
		objects.writeObject(answer);
		objects.close();
	}

	@SuppressWarnings("unchecked")
	Object dispatch(String _op, Object[] _args) throws InterruptedException {
		if (_op.equals("find")) {
			return store.find((String) _args[0], (String) _args[1]);
		} else if (_op.equals("query")) {
			return new ArrayList<Object>(store.query((String) _args[0], (List<String>) _args[1], (List<String>) _args[2], (Integer) _args[3], (Integer) _args[4]));
		} else if (_op.equals("count")) {
			return Integer.valueOf(store.query((String) _args[0], (List<String>) _args[1], new ArrayList<String>(), 0, 0).size());
		} else if (_op.equals("isRecord")) {
			return Boolean.valueOf(store.matches((String) _args[0], (String) _args[1], (List<String>) _args[2]));
		} else if (_op.equals("create")) {
			return store.create((String) _args[0]);
		} else if (_op.equals("save")) {
			return store.save((com.belrorex.service.metier.MetierRecord) _args[0]);
		} else if (_op.equals("delete")) {
			store.delete((String) _args[0], (String) _args[1]);
			return null;
		} else if (_op.equals("login")) {
			return store.login((String) _args[0], (String) _args[1]);
		} else if (_op.equals("allowed")) {
			return Integer.valueOf(store.rights((Long) _args[0], (String) _args[1]));
		} else if (_op.equals("parameter")) {
			return store.parameter((String) _args[0]);
		} else if (_op.equals("openLock")) {
			return store.openLock((String) _args[0], (String) _args[1], (Long) _args[2]);
		} else if (_op.equals("releaseLock")) {
			store.releaseLock((String) _args[0], (String) _args[1], (Long) _args[2]);
			return null;
		} else if (_op.equals("ask4Unlock")) {
			store.ask4Unlock((String) _args[0], (String) _args[1]);
			return null;
		} else if (_op.equals("keepMyLock")) {
			store.keepMyLock((String) _args[0], (String) _args[1]);
			return null;
		} else if (_op.equals("isSignedIn")) {
			return Boolean.valueOf(store.isSignedIn((String) _args[0]));
		} else if (_op.equals("signIn")) {
			store.signIn((String) _args[0]);
			return null;
		} else if (_op.equals("signOut")) {
			store.signOut((String) _args[0]);
			return null;
		} else if (_op.equals("poll")) {
			return store.poll((String) _args[0]);
		} else if (_op.equals("spread")) {
			store.pushToAll(Store.daoEvent((String) _args[2], (String) _args[0], (String) _args[1]));
			return null;
		} else if (_op.equals("post")) {
			store.post((String) _args[0], (String) _args[1]);
			return null;
		} else if (_op.equals("pay")) {
			return approvePayments ? "00000" : "00021";
		}
		throw new IllegalArgumentException("Unknown operation " + _op);
	}

	public static void main(String[] _args) throws Exception {
		if (_args[0].equals("post")) {
			WebServiceUrl.getInstance().addUrl("post", _args[1]);
			WebServiceUrl.getInstance().setCurrentSite("post");
			ServiceProxy.getInstance().call("post", _args[2], _args[3]);
			return;
		}
		Store store = Store.loadFolder(_args[1]);
		new StandInServer(store).start(Integer.parseInt(_args[0]));
		if (_args.length > 3) {
			DocumentStore.start(store, new java.io.File(_args[2]), new java.io.File(_args[3]));
		}
	}
}
