package stubs.server;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.belrorex.enumeration.Separator;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.metier.MetierRef;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;
import com.belrorex.utils.ReflectUtil;

/**
 * The stand-in server's data: records by dao and key, rights, record locks, sign-in state and
 * the push queue of each phone extension.
 */
public class Store {

	private static final String FS = Separator.BETWEEN_FIELDS.getSepName();
	private static final String FV = Separator.BETWEEN_FIELD_VALUE.getSepName();
	private static final String VS = Separator.BETWEEN_VALUES.getSepName();
	/** A phone extension that polled within this delay is signed in. */
	private static final long SIGNED_IN_DELAY = 5000;
	/** A lock holder asked to release has this delay to keep it. */
	private static final long KEEP_LOCK_DELAY = 3000;

	private final Map<String, String[]> keys = new HashMap<String, String[]>();
	private final Map<String, Map<String, MetierRecord>> tables = new HashMap<String, Map<String, MetierRecord>>();
	private final Map<String, Integer> rights = new HashMap<String, Integer>();
	private final Map<String, Long> locks = new HashMap<String, Long>();
	private final Map<String, Long> lockAsked = new HashMap<String, Long>();
	private final Map<String, Long> lastPoll = new HashMap<String, Long>();
	private final java.util.Set<String> signedOut = new java.util.HashSet<String>();
	private final Map<String, LinkedBlockingQueue<String>> queues = new HashMap<String, LinkedBlockingQueue<String>>();
	private long nextId = 1000;

	/** Reads every .txt data file of a folder, in name order. */
	public static Store loadFolder(String _folder) throws IOException {
		Store store = new Store();
		String[] names = new java.io.File(_folder).list();
		java.util.Arrays.sort(names);
		for (String name : names) {
			if (name.endsWith(".txt")) {
				store.read(_folder + "/" + name);
			}
		}
		return store;
	}

	/**
	 * Reads a data file: tab-separated lines "table Dao keyField[+keyField...]",
	 * "row Dao field=value...", "right userId|* componentId|* bits"; # starts a comment.
	 */
	private void read(String _file) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(_file), "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split("\t");
			if (cells[0].equals("table")) {
				keys.put(cells[1], cells[2].split("\\+"));
				tables.put(cells[1], new LinkedHashMap<String, MetierRecord>());
			} else if (cells[0].equals("row")) {
				MetierRecord record = create(cells[1]);
				for (int i = 2; i < cells.length; i++) {
					int eq = cells[i].indexOf('=');
					record.set(cells[i].substring(0, eq), parse(cells[i].substring(eq + 1)));
				}
				put(record);
			} else if (cells[0].equals("right")) {
				rights.put(cells[1] + FS + cells[2], Integer.valueOf(cells[3]));
			}
		}
		in.close();
	}

	/** The instant "today" stands for: one for every value, so seeded dates keep their distances. */
	private static final long TODAY = System.currentTimeMillis();

	/** A data file value: @Dao:key, today[+-n], yyyy-MM-dd[ HH:mm], true/false, numbers, 'text or text. */
	static Object parse(String _value) {
		try {
			if (_value.startsWith("'")) {
				return _value.substring(1);
			} else if (_value.startsWith("@")) {
				int colon = _value.indexOf(':');
				return new MetierRef(_value.substring(1, colon), _value.substring(colon + 1));
			} else if (_value.startsWith("today")) {
				Calendar day = Calendar.getInstance();
				day.setTimeInMillis(TODAY);
				if (_value.length() > 5) {
					day.add(Calendar.DAY_OF_YEAR, Integer.parseInt(_value.substring(5).replace("+", "")));
				}
				return day.getTime();
			} else if (_value.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")) {
				return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(_value);
			} else if (_value.matches("\\d{4}-\\d\\d-\\d\\d")) {
				return new SimpleDateFormat("yyyy-MM-dd").parse(_value);
			} else if (_value.equals("true") || _value.equals("false")) {
				return Boolean.valueOf(_value);
			} else if (_value.matches("-?\\d{1,18}")) {
				return Long.valueOf(_value);
			} else if (_value.matches("-?\\d+\\.\\d+")) {
				return Double.valueOf(_value);
			}
		} catch (ParseException e) {
			throw new IllegalArgumentException(_value, e);
		}
		return _value;
	}

	/** The key of a record as the client reads it. */
	static String keyOf(MetierRecord _record) {
		return ReflectUtil.computeDaoKey(_record.getKeyValue());
	}

	/** The client class of a dao: com.belrorex.data.<sub package>.<Dao>Client. */
	static String clientClassOf(String _dao) {
		return "com.belrorex.data." + ReflectUtil.getBelrorexSubPackageName(_dao) + "." + _dao + "Client";
	}

	static String daoEvent(String _type, String _daoClass, String _key) {
		return "type" + FV + _type + FS + "daoClass" + FV + _daoClass + FS + "daoKey" + FV + _key;
	}

	private Map<String, MetierRecord> table(String _dao) {
		Map<String, MetierRecord> table = tables.get(_dao);
		if (table == null) {
			throw new IllegalArgumentException("No table " + _dao);
		}
		return table;
	}

	/** A copy, so that what a client holds never shares the server's instance. */
	private static MetierRecord copy(MetierRecord _record) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(_record);
			out.close();
			return (MetierRecord) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized void put(MetierRecord _record) {
		if (_record.getKeyParts().length == 1 && _record.getKeyValue() == null) {
			_record.set(_record.getKeyName(), Long.valueOf(nextId++));
		}
		_record.setPersisted(true);
		table(_record.getDao()).put(keyOf(_record), _record);
	}

	public synchronized MetierRecord create(String _dao) {
		String[] parts = keys.get(_dao);
		if (parts == null) {
			throw new IllegalArgumentException("No table " + _dao);
		}
		return new MetierRecord(_dao, parts);
	}

	public synchronized MetierRecord find(String _dao, String _key) {
		MetierRecord record = table(_dao).get(_key);
		if (record == null) {
			throw new RecordNotFoundException_Exception(_dao + " " + _key + " not found");
		}
		return copy(record);
	}

	/** Saves a record (a new one gets its id) and tells every signed-in client. */
	public synchronized MetierRecord save(MetierRecord _record) {
		MetierRecord record = copy(_record);
		if (record.isPersisted()) {
			table(record.getDao()).remove(keyOf(_record));
		}
		put(record);
		pushToAll(daoEvent("DAOSAVE", clientClassOf(record.getDao()), keyOf(record)));
		return copy(record);
	}

	public synchronized void delete(String _dao, String _key) {
		if (table(_dao).remove(_key) != null) {
			pushToAll(daoEvent("DAODELETE", clientClassOf(_dao), _key));
		}
	}

	/** The user of that login and encrypted password (the client sends it encrypted), else RecordNotFound. */
	public synchronized MetierRecord login(String _login, String _password) {
		for (MetierRecord user : table("EmpUser").values()) {
			if (_login.equalsIgnoreCase(String.valueOf(user.get("login"))) && _password.equals(user.get("password"))) {
				return copy(user);
			}
		}
		throw new RecordNotFoundException_Exception("Unknown login or wrong password");
	}

	/** The rights bits of a user on a component (1 run, 2 write, 4 read); * lines are defaults. */
	public synchronized int rights(Long _userId, String _component) {
		String[] tries = { _userId + FS + _component, _userId + FS + "*", "*" + FS + _component, "*" + FS + "*" };
		for (String key : tries) {
			if (rights.containsKey(key)) {
				return rights.get(key).intValue();
			}
		}
		return 0;
	}

	/** A parameter's value: the LuParameter record of that name. */
	public synchronized String parameter(String _name) {
		MetierRecord parameter = table("LuParameter").get(_name);
		return parameter == null ? null : String.valueOf(parameter.get("value"));
	}

	/** Locks a record for a user unless another holds it; returns the holder. */
	public synchronized Long openLock(String _daoClass, String _key, Long _userId) {
		String lock = _daoClass + VS + _key;
		if (!locks.containsKey(lock)) {
			locks.put(lock, _userId);
		}
		return locks.get(lock);
	}

	/** Frees a user's lock and tells every client. */
	public synchronized void releaseLock(String _daoClass, String _key, Long _userId) {
		String lock = _daoClass + VS + _key;
		if (_userId.equals(locks.get(lock))) {
			locks.remove(lock);
			lockAsked.remove(lock);
			pushToAll(daoEvent("DAOUNLOCK", _daoClass, _key));
		}
	}

	/** Asks the holder to free a lock; without its answer within the delay, the lock is freed. */
	public synchronized void ask4Unlock(final String _daoClass, final String _key) {
		final String lock = _daoClass + VS + _key;
		final Long holder = locks.get(lock);
		if (holder == null) {
			return;
		}
		final Long asked = Long.valueOf(System.nanoTime());
		lockAsked.put(lock, asked);
		pushToAll(daoEvent("ASK4RELEASE", _daoClass, _key));
		Thread timer = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(KEEP_LOCK_DELAY);
				} catch (InterruptedException e) {
					return;
				}
				synchronized (Store.this) {
					if (asked.equals(lockAsked.get(lock))) {
						releaseLock(_daoClass, _key, holder);
					}
				}
			}
		});
		timer.setDaemon(true);
		timer.start();
	}

	/** The holder's answer to ask4Unlock: it keeps the lock. */
	public synchronized void keepMyLock(String _daoClass, String _key) {
		lockAsked.remove(_daoClass + VS + _key);
	}

	public synchronized boolean isSignedIn(String _phoneExt) {
		Long last = lastPoll.get(_phoneExt);
		return last != null && System.currentTimeMillis() - last.longValue() < SIGNED_IN_DELAY;
	}

	/** Signs an extension in (again). */
	public synchronized void signIn(String _phoneExt) {
		signedOut.remove(_phoneExt);
		lastPoll.put(_phoneExt, Long.valueOf(System.currentTimeMillis()));
	}

	/** Signs an extension out: its polls no longer sign it in, until it signs in again. */
	public synchronized void signOut(String _phoneExt) {
		signedOut.add(_phoneExt);
		lastPoll.remove(_phoneExt);
		queues.remove(_phoneExt);
	}

	private synchronized LinkedBlockingQueue<String> queue(String _phoneExt) {
		LinkedBlockingQueue<String> queue = queues.get(_phoneExt);
		if (queue == null) {
			queue = new LinkedBlockingQueue<String>();
			queues.put(_phoneExt, queue);
		}
		return queue;
	}

	/** Keeps the extension signed in and hands over its waiting events, waiting up to a second for one. */
	public ArrayList<String> poll(String _phoneExt) throws InterruptedException {
		synchronized (this) {
			if (!signedOut.contains(_phoneExt)) {
				lastPoll.put(_phoneExt, Long.valueOf(System.currentTimeMillis()));
			}
		}
		LinkedBlockingQueue<String> queue = queue(_phoneExt);
		ArrayList<String> events = new ArrayList<String>();
		String first = queue.poll(1, TimeUnit.SECONDS);
		if (first != null) {
			events.add(first);
			queue.drainTo(events);
		}
		return events;
	}

	/** Queues an event for one extension, or for every signed-in one with "*". */
	public synchronized void post(String _phoneExt, String _event) {
		if (_phoneExt.equals("*")) {
			pushToAll(_event);
		} else {
			queue(_phoneExt).add(_event);
		}
	}

	synchronized void pushToAll(String _event) {
		for (String phoneExt : lastPoll.keySet()) {
			queue(phoneExt).add(_event);
		}
	}

	/** The records of a dao matching every where string, sorted, from _first, at most _count (0: all). */
	public synchronized List<MetierRecord> query(String _dao, List<String> _wheres, List<String> _sorts, int _first, int _count) {
		List<MetierRecord> found = new ArrayList<MetierRecord>();
		for (MetierRecord record : table(_dao).values()) {
			if (matchesAll(record, _wheres)) {
				found.add(record);
			}
		}
		for (int i = _sorts.size() - 1; i >= 0; i--) {
			final Map<String, String> sort = fields(_sorts.get(i));
			final boolean desc = "desc".equalsIgnoreCase(sort.get("OPERATOR"));
			Collections.sort(found, new Comparator<MetierRecord>() {
				public int compare(MetierRecord _a, MetierRecord _b) {
					int result = compareValues(resolve(_a, sort.get("FIELD")), resolve(_b, sort.get("FIELD")));
					return desc ? -result : result;
				}
			});
		}
		List<MetierRecord> page = new ArrayList<MetierRecord>();
		for (int i = _first; i < found.size() && (_count <= 0 || page.size() < _count); i++) {
			page.add(copy(found.get(i)));
		}
		return page;
	}

	/** Whether the record of that key matches every where string. */
	public synchronized boolean matches(String _dao, String _key, List<String> _wheres) {
		MetierRecord record = table(_dao).get(_key);
		return record != null && matchesAll(record, _wheres);
	}

	private boolean matchesAll(MetierRecord _record, List<String> _wheres) {
		for (String where : _wheres) {
			List<String[]> tokens = new ArrayList<String[]>();
			for (String token : where.split(FS)) {
				String[] pair = token.split(FV, 2);
				// A nested condition sits unescaped in a FIELD or VALUE slot: its first pair follows.
				while ((pair[0].equals("FIELD") || pair[0].equals("VALUE")) && pair.length > 1 && pair[1].startsWith("OPERATOR" + FV)) {
					pair = pair[1].split(FV, 2);
				}
				tokens.add(pair);
			}
			if (!evaluate(_record, tokens, new int[] { 0 })) {
				return false;
			}
		}
		return true;
	}

	/** Evaluates the prefix condition starting at _pos[0]: OPERATOR AND|OR c1 c2, or OPERATOR op FIELD f VALUE v. */
	private boolean evaluate(MetierRecord _record, List<String[]> _tokens, int[] _pos) {
		String[] head = _tokens.get(_pos[0]++);
		if (!head[0].equals("OPERATOR")) {
			return true;
		}
		String operator = head[1];
		if (operator.equals("AND") || operator.equals("OR")) {
			boolean first = evaluate(_record, _tokens, _pos);
			boolean second = evaluate(_record, _tokens, _pos);
			return operator.equals("AND") ? first && second : first || second;
		}
		String field = null;
		String value = null;
		while (_pos[0] < _tokens.size() && !_tokens.get(_pos[0])[0].equals("OPERATOR")) {
			String[] pair = _tokens.get(_pos[0]++);
			String text = pair.length > 1 ? pair[1] : "";
			if (pair[0].equals("FIELD")) {
				field = text;
			} else if (pair[0].equals("VALUE")) {
				value = text;
			}
		}
		Object actual = resolve(_record, field);
		if (operator.equals("EQPROP")) {
			return String.valueOf(actual).equals(String.valueOf(resolve(_record, value)));
		} else if (operator.equals("NEPROP")) {
			return !String.valueOf(actual).equals(String.valueOf(resolve(_record, value)));
		} else if (operator.equals("IN")) {
			for (String one : value.split(VS)) {
				if (compareTo(actual, one) == 0) {
					return true;
				}
			}
			return false;
		} else if (operator.equals("BETWEEN")) {
			String[] bounds = value.split(VS);
			return compareTo(actual, bounds[0]) >= 0 && compareTo(actual, bounds[1]) < 0;
		} else if (operator.equals("GE")) {
			return compareTo(actual, value) >= 0;
		} else if (operator.equals("LT")) {
			return compareTo(actual, value) < 0;
		} else if (operator.equals("EQ")) {
			if (actual instanceof String && value.contains("%")) {
				StringBuilder like = new StringBuilder();
				for (String part : value.toLowerCase().split("%", -1)) {
					like.append(like.length() > 0 ? ".*" : "").append(java.util.regex.Pattern.quote(part));
				}
				return ((String) actual).toLowerCase().matches(like.toString());
			}
			return compareTo(actual, value) == 0;
		}
		throw new IllegalArgumentException("Unknown operator " + operator);
	}

	/** The value at a dotted path, following references; a first step naming the record's own dao is skipped. */
	Object resolve(MetierRecord _record, String _path) {
		if (_path == null) {
			return null;
		}
		Object value = _record;
		String[] steps = _path.split("\\.");
		for (int i = 0; i < steps.length; i++) {
			MetierRecord record = (MetierRecord) value;
			String dao = record.getDao();
			if (i < steps.length - 1 && !record.getValues().containsKey(steps[i]) && steps[i].equalsIgnoreCase(dao)) {
				continue;
			}
			value = record.get(steps[i]);
			if (i < steps.length - 1) {
				if (!(value instanceof MetierRef)) {
					return null;
				}
				MetierRef ref = (MetierRef) value;
				value = tables.containsKey(ref.getDao()) ? table(ref.getDao()).get(ref.getKey()) : null;
				if (value == null) {
					return null;
				}
			}
		}
		return value;
	}

	/** Compares a record's value with a condition's text, read in the value's type; null is smallest. */
	static int compareTo(Object _actual, String _text) {
		if (_actual == null) {
			return _text == null || _text.equals("null") || _text.length() == 0 ? 0 : -1;
		}
		try {
			if (_actual instanceof Number) {
				return Double.compare(((Number) _actual).doubleValue(), Double.parseDouble(_text.replace(',', '.')));
			} else if (_actual instanceof Date) {
				String pattern = _text.matches("\\d{4}-.*") ? "yyyy-MM-dd" : "dd/MM/yyyy";
				return ((Date) _actual).compareTo(new SimpleDateFormat(pattern).parse(_text));
			} else if (_actual instanceof Boolean) {
				return ((Boolean) _actual).compareTo(Boolean.valueOf(_text));
			}
		} catch (NumberFormatException e) {
			return -1;
		} catch (ParseException e) {
			return -1;
		}
		return _actual.toString().compareToIgnoreCase(_text);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	static int compareValues(Object _a, Object _b) {
		if (_a == null || _b == null) {
			return _a == null ? (_b == null ? 0 : -1) : 1;
		}
		if (_a instanceof Comparable && _a.getClass() == _b.getClass() && !(_a instanceof String)) {
			return ((Comparable) _a).compareTo(_b);
		}
		return _a.toString().compareToIgnoreCase(_b.toString());
	}

	private static Map<String, String> fields(String _stacked) {
		Map<String, String> fields = new HashMap<String, String>();
		for (String token : _stacked.split(FS)) {
			String[] pair = token.split(FV, 2);
			fields.put(pair[0], pair.length > 1 ? pair[1] : "");
		}
		return fields;
	}
}
