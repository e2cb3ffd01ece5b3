package com.belrorex.data.site;

import com.belrorex.data.ClientAbstract;

/**
 * A file of the web site tree.
 */
public class SiteWebTreeClient extends ClientAbstract {
	public String getFileName() {
		return getString("fileName");
	}
}
