/*
 * Shows the client objects held by a ComboDaoDataAbstract as display names in a multi-select SWT
 * list and keeps that list in step with the data. The constructor builds the widget, fills it
 * through resetList and registers itself as an observer of the data. Both setSeed and each
 * observer notification rebuild the items. resetList turns each object into a name through
 * DaoClientProvider. getSelections maps selected positions back to objects and relies on the list
 * order matching getAllDaoObjects.
 */
package com.belrorex.main.tool;

import com.belrorex.interfaces.IClient;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.List;

public class ListControler implements Observer {

	private final static Logger logger = Logger.getLogger(ListControler.class);
	private List list;
	private Composite parent;
	private ComboDaoDataAbstract comboDaoData;

	public ListControler(Composite _parent, ComboDaoDataAbstract _comboDaoData) {
		parent = _parent;
		comboDaoData = _comboDaoData;
		list = new List(_parent, SWT.MULTI);
		resetList();
		comboDaoData.addObserver(this);
	}

	/**
	 * Fire reconstruction
	 * @param _seed
	 */
	public void setSeed(com.belrorex.interfaces.IClient _seed) {
		comboDaoData.setSeed(_seed);
		resetList();
	}

	/**
	 * Clears the list and adds one item per object. An object whose name lookup throws
	 * ClassNotFoundException is logged and skipped, so the list then holds fewer items than
	 * getAllDaoObjects and later positions stop lining up.
	 */
	private void resetList() {
		list.removeAll();
		for (com.belrorex.interfaces.IClient dao_tmp : comboDaoData.getAllDaoObjects()) {
			try {
				list.add(DaoClientProvider.getInstance().getName(dao_tmp));
			} catch (ClassNotFoundException e) {
				logger.error("", e);
			}
		}
	}

	public java.util.List<com.belrorex.interfaces.IClient> getSelections() {
		int[] idxs = list.getSelectionIndices();
		java.util.List<com.belrorex.interfaces.IClient> liste = new ArrayList<com.belrorex.interfaces.IClient>();
		for (int idx : idxs) {
			try {
				// An object is returned only if its current name equals the item text at the same
				// position, so positions that no longer line up are dropped, not mapped to the
				// wrong object.
				if (DaoClientProvider.getInstance().getName(comboDaoData.getAllDaoObjects().get(idx)).equals(list.getItem(idx))) {
					liste.add(comboDaoData.getAllDaoObjects().get(idx));
				}
			} catch (ClassNotFoundException e) {
				logger.error("", e);
			}
		}
		return liste;
	}

	/**
	 * Set the selection into the list
	 * 
	 * @param _daoRecord
	 */
	public void addSelection(com.belrorex.interfaces.IClient _daoRecord) {
		if (_daoRecord == null)
			return;
		String item;
		try {
			item = DaoClientProvider.getInstance().getName(_daoRecord);
			// Only the first item with a matching name is selected. In a MULTI list, select adds
			// to any existing selection.
			for (int i = 0; i < list.getItems().length; i++) {
				if (list.getItem(i).equals(item)) {
					list.select(i);
					break;
				}
			}
		} catch (ClassNotFoundException e) {
			logger.error("", e);
		}
	}

	public List getList() {
		return list;
	}

	public void update(Observable observable, Object arg) {
		// If the parent is already disposed, the widget can no longer be rebuilt, so the observer
		// unregisters itself and further notifications stop.
		if (parent.isDisposed()) {
			comboDaoData.deleteObserver(this);
			return;
		}
		try {
			// The rebuild is queued on the SWT UI thread because notifications may arrive on any
			// thread and widgets may only be touched from the UI thread.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					resetList();
				}
			});
		} catch (Exception e) {
			logger.error("Observer:" + observable + " Arg:" + arg, e);
		}
	}
}
