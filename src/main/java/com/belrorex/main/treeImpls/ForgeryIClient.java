/*
 * Minimal IClient that only carries a key and an arbitrary object. It starts not saving, is never
 * volatile, ignores any saving tag it is given and reports none.
 */
package com.belrorex.main.treeImpls;

import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;

public class ForgeryIClient implements IClient {

	private String key;
	private Object object;
	private boolean saving;
	
	@Override
	public boolean isSaving() {
		return saving;
	}

	public void setSaving(boolean _saving) {
		this.saving = _saving;
	}

	public ForgeryIClient(String _key, Object _object){
		this.key = _key;
		this.object = _object;
		this.saving = false;
	}
	
	@Override
	public String getKey() { return key; }

	@Override
	public Object getObject() {	return object; }

	@Override
	public boolean isVolatile() { return false; }

	public void setTagSaving(ClientTag _tagSaving) { }

	@Override
	public ClientTag getTagSaving() { return null; }

}
