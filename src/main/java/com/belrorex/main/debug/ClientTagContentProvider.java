package com.belrorex.main.debug;

import com.belrorex.data.pool.ClientPool;
import com.belrorex.data.pool.ClientPoolManager;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Content provider for the tag tree: the client tags at the top, the clients each tag holds
 * under it. The tags are those holding at least one pooled client.
 */
public class ClientTagContentProvider implements ITreeContentProvider {

	public ClientTagContentProvider() {
	}

	/**
	 * The viewer input is ignored: the tags are collected from the clients of every pool.
	 */
	@Override
	public Object[] getElements(Object _inputElement) {
		Set<ClientTag> tags = new LinkedHashSet<ClientTag>();
		for (ClientPool pool : ClientPoolManager.getInstance().dbgGetPools()) {
			for (IClient client : pool.values()) {
				tags.addAll(ClientPoolTagger.getInstance().getIClientTagList(client).values());
			}
		}
		return tags.toArray();
	}

	@Override
	public Object[] getChildren(Object _parentElement) {
		if (_parentElement instanceof ClientTag) {
			// The tagger changes its tags under its own lock, so the copy is taken under it.
			synchronized (ClientPoolTagger.getInstance()) {
				return ((ClientTag) _parentElement).getIClients().toArray();
			}
		}
		return new Object[] {};
	}

	@Override
	public Object getParent(Object _element) {
		return null;
	}

	@Override
	public boolean hasChildren(Object _element) {
		if (_element instanceof ClientTag) {
			return !((ClientTag) _element).getIClients().isEmpty();
		}
		return false;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer _viewer, Object _oldInput, Object _newInput) {
	}
}
