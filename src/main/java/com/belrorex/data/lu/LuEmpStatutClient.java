package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/**
 * The status of an employee (the employee trees show status 5 greyed).
 */
public class LuEmpStatutClient extends ClientAbstract {
	public Long getEmpStatutId() {
		return getLong("empStatutId");
	}
}
