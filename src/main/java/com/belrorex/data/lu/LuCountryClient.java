/*
 * Reads a country record's name through the inherited string getter.
 */
package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A country. */
public class LuCountryClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
