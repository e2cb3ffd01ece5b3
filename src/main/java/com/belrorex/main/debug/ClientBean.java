/*
 * Wraps an `IClient` for display and builds a label from its class, its key and the size of its
 * tag list in `ClientPoolTagger`. The lookup key is the class string followed directly by the key.
 */
package com.belrorex.main.debug;

import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.interfaces.IClient;

public class ClientBean {
	private IClient client;
	private int total;
	
	
	public ClientBean(IClient _client) {
		this.client = _client;
		
	}
	
	public String getName(){
		if(client == null) return "Client plum\ufffd";
		String name = "";
		name += client.getClass();
		name +=" ["+client.getKey()+"]";
		name +=" ref : ";
		// Writes -1 when the tagger has no list for this client. For example, a list of 2 gives
		// "class a.B [7] ref : 2".
		if(ClientPoolTagger.getInstance().getIClientTagList(client.getClass().toString()+client.getKey()) == null){
			name+="-1";
		}else{
			name+=ClientPoolTagger.getInstance().getIClientTagList(client.getClass().toString()+client.getKey()).size();
		}
		return name;
	}
	
	public int getTotal() {
		return total;
	}
	
	public IClient getIClient(){
		return client;
	}
}
