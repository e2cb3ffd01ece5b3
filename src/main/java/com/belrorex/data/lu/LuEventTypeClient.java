package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A type of customer event (call, visit, comment, document...). */
public class LuEventTypeClient extends ClientAbstract {
	public Long getEventTypeId() {
		return getLong("eventTypeId");
	}

	public String getName() {
		return getString("name");
	}

	/** Whether users may choose this type in the event editor (and it goes to Outlook). */
	public boolean isCombo() {
		return Boolean.TRUE.equals(getBoolean("combo"));
	}
}
