package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A type of phone number (office, mobile, fax...). */
public class LuPhoneTypeNumberClient extends ClientAbstract {
	public Integer getPhoneTypeNumberId() {
		return getInteger("phoneTypeNumberId");
	}

	public String getName() {
		return getString("name");
	}
}
