/*
 * Abstract observable base for search views that repaint and take a client as input; the parent is
 * not stored.
 */
package com.belrorex.main.swt;

import com.belrorex.interfaces.IClient;

import java.util.Observable;

import org.eclipse.swt.widgets.Composite;

public abstract class ISearch extends Observable {

	public ISearch(Composite _parent) {
		super();
	}

	public abstract void repaint();
	
	public abstract void setInput(IClient _client);

}
