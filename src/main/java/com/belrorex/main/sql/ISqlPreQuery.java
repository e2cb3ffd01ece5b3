/*
 * Contract that returns a single string value through its one method.
 */
package com.belrorex.main.sql;

public interface ISqlPreQuery {
	public String getPreQueryValue();
}
