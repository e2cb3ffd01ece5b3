/*
 * Tree content for the client pools, three levels deep. The roots are every pool from
 * `ClientPoolManager.dbgGetPools`, a pool's children are its clients, and a client's children are
 * the values of its tag list in `ClientPoolTagger`. Other objects have no children.
 */
package com.belrorex.main.debug;

import com.belrorex.data.pool.ClientPool;
import com.belrorex.data.pool.ClientPoolManager;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.interfaces.IClient;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ClientPoolContentProvider implements ITreeContentProvider{
	public ClientPoolContentProvider() {
		
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		if(parentElement instanceof ClientPool){
			return ((ClientPool)parentElement).values().toArray();
		}
		if(parentElement instanceof IClient){
			return ClientPoolTagger.getInstance().
			getIClientTagList((IClient)parentElement).values().toArray();
		}
		return new Object[]{};
	}

	@Override
	public Object getParent(Object element) {
		// Returning null means the viewer cannot work out a node's parent from this provider.
		return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		if(element instanceof ClientPool){
			if(((ClientPool)element).values().size()>0) return true;
			else return false;
		}
		if(element instanceof IClient){
			// Expects the tagger to return a non-null list for every client in a pool.
			if(ClientPoolTagger.getInstance().
			getIClientTagList((IClient)element).size()>0){ 
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	@Override
	public Object[] getElements(Object inputElement) {
		  // The viewer's input is ignored, so the roots always come from the pool manager.
		  return ClientPoolManager.getInstance().dbgGetPools().toArray();
	}
	@Override
	public void dispose() {

	}
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	
	}
	
	

}
