/*
 * Holds a `ClientTag` with two counts fixed at construction. `iClients` comes from the second
 * argument and `total` from the third, and the name is taken from the tag.
 */
package com.belrorex.main.debug;

import com.belrorex.data.pool.ClientTag;

public class ClientTagBean {
	private ClientTag tag;
	private int iClients;
	private int total;
	
	
	public ClientTagBean(ClientTag _tag,int _sub,int _size) {
		this.tag = _tag;
		this.iClients = _sub;
		this.total = _size;
	}
	
	public String getName(){
		return tag.getName();
	}
	
	public int getTotal() {
		return total;
	}
	
	public ClientTag getClientTag(){
		return tag;
	}

	public int getIClients() {
		return iClients;
	}
	@Override
	public String toString() {
		// Appends only `iClients` to the default object text, for example "ClientTagBean@1b6d3586
		// [3]".
		return super.toString()+" ["+this.iClients+"]";
	}
}
