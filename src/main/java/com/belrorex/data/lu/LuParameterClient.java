package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A server parameter: its dotted name is its key, its text is field "value". */
public class LuParameterClient extends ClientAbstract {
	public String getParameterId() {
		return getString("parameterId");
	}
}
