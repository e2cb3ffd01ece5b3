package com.belrorex.data.lu.pool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;

/**
 * One shared lookup list. It is loaded once by the factory given to getList, with its method
 * "load" + the pool's name without "Client" and a ClientTag parameter (pool "LuSourceClient"
 * with LuFactory: LuFactory.loadLuSource(tag); pool "Lobs" with CatFactory:
 * CatFactory.loadLobs(tag)). Every caller gets the same list instance; its records stay tagged
 * for the session, so they are the pooled instances other records' relations return.
 */
public class LuPool {

	private static final Logger logger = Logger.getLogger(LuPool.class);

	private final String name;
	private final ClientTag tag;
	private List<Object> list = null;

	LuPool(String _name) {
		name = _name;
		tag = ClientPoolTagger.getInstance().createClientTag(LuPool.class.getName() + " " + _name);
	}

	/** The list, loaded on first demand through _factoryClass (a com.belrorex.data.factory class). */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public synchronized List getList(Class<?> _factoryClass) {
		if (list == null) {
			String methodName = "load" + name.replaceFirst("Client$", "");
			try {
				Object factory = _factoryClass.getMethod("getInstance").invoke(null);
				Method load = _factoryClass.getMethod(methodName, ClientTag.class);
				list = new ArrayList<Object>((List) load.invoke(factory, tag));
				logger.debug("Lookup pool " + name + " loaded: " + list.size() + " records");
			} catch (NoSuchMethodException e) {
				throw new IllegalArgumentException(_factoryClass.getName() + "." + methodName + "(ClientTag)", e);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(_factoryClass.getName() + "." + methodName, e);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException) {
					throw (RuntimeException) e.getCause();
				}
				throw new IllegalStateException(_factoryClass.getName() + "." + methodName, e.getCause());
			}
		}
		return list;
	}
}
