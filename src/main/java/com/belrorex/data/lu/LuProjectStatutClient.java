package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A status of an opportunity (1 open, 2 won, 3 lost, 4 cancelled). */
public class LuProjectStatutClient extends ClientAbstract {
	public Long getProjectStatutId() {
		return getLong("projectStatutId");
	}

	public String getName() {
		return getString("name");
	}
}
