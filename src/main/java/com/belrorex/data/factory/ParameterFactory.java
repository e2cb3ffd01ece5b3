package com.belrorex.data.factory;

/**
 * The server's parameters (LuParameter records), by name.
 */
public class ParameterFactory extends FactoryAbstract {

	private static ParameterFactory instance = null;

	private ParameterFactory() {
	}

	public static synchronized ParameterFactory getInstance() {
		if (instance == null) {
			instance = new ParameterFactory();
		}
		return instance;
	}

	/** A parameter's value, null when there is no such parameter. */
	public String getStringParam(String _name) {
		return (String) server().call("parameter", _name);
	}

	/** A parameter's value as a number; NumberFormatException when it is missing or not a number. */
	public Long getLongParam(String _name) {
		return Long.valueOf(getStringParam(_name));
	}
}
