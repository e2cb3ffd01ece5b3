package com.belrorex.main.swt;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * A selection provider standing for one of several others: it forwards to the current delegate,
 * so a part can publish the selection of whichever viewer is on screen.
 */
public class SelectionProviderIntermediate implements ISelectionProvider {

	private final List<ISelectionChangedListener> listeners = new ArrayList<ISelectionChangedListener>();

	private ISelectionProvider delegate = null;

	/** Passes the delegate's selection changes on, with this provider as their source. */
	private final ISelectionChangedListener delegateListener = new ISelectionChangedListener() {
		@Override
		public void selectionChanged(SelectionChangedEvent _event) {
			fireSelectionChanged(_event.getSelection());
		}
	};

	public SelectionProviderIntermediate() {
	}

	/**
	 * Makes _delegate the provider this one stands for; the listeners are told its selection at
	 * once.
	 *
	 * @param _delegate the new delegate (null for none)
	 */
	public void setSelectionProviderDelegate(ISelectionProvider _delegate) {
		if (delegate == _delegate) {
			return;
		}
		if (delegate != null) {
			delegate.removeSelectionChangedListener(delegateListener);
		}
		delegate = _delegate;
		if (delegate != null) {
			delegate.addSelectionChangedListener(delegateListener);
		}
		fireSelectionChanged(getSelection());
	}

	private void fireSelectionChanged(ISelection _selection) {
		SelectionChangedEvent event = new SelectionChangedEvent(this, _selection);
		for (ISelectionChangedListener listener : new ArrayList<ISelectionChangedListener>(listeners)) {
			listener.selectionChanged(event);
		}
	}

	@Override
	public void addSelectionChangedListener(ISelectionChangedListener _listener) {
		if (!listeners.contains(_listener)) {
			listeners.add(_listener);
		}
	}

	@Override
	public void removeSelectionChangedListener(ISelectionChangedListener _listener) {
		listeners.remove(_listener);
	}

	@Override
	public ISelection getSelection() {
		if (delegate == null) {
			return StructuredSelection.EMPTY;
		}
		return delegate.getSelection();
	}

	@Override
	public void setSelection(ISelection _selection) {
		if (delegate != null) {
			delegate.setSelection(_selection);
		}
	}
}
