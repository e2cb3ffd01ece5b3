package com.belrorex.data.lu;

import com.belrorex.data.ClientAbstract;

/** A title of a contact (Mr, Mrs...). */
public class LuTitleClient extends ClientAbstract {
	public String getName() {
		return getString("name");
	}
}
