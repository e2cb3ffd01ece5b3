/*
 * Binds an SWT combo to a shared ComboDaoDataAbstract list source. The constructor fills the combo
 * from the source and subscribes to it. update refreshes the combo whenever the source notifies.
 * setSeed and setComboDaoDataAbstract push the new list themselves, and selections are read and
 * written as IClient objects.
 */
package com.belrorex.main.tool;

import com.belrorex.interfaces.IClient;
import com.belrorex.utils.gui.ComboBelrorex;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

public class ComboControler implements Observer{
	private static final Logger logger = Logger.getLogger(ComboControler.class);

	private ComboBelrorex combo;
	private Composite parent;
	private ComboDaoDataAbstract comboDaoData;
	
	public ComboControler(Composite _parent, ComboDaoDataAbstract _comboDaoData){
		parent=_parent;
		comboDaoData=_comboDaoData;
		// The combo's input is the source's own list object, so it reflects that list's contents
		// at each refresh.
		combo = new ComboBelrorex(_parent, SWT.NONE);
		combo.setContentProvider(_comboDaoData.getContentProvider());
		combo.setLabelProvider(_comboDaoData.getLabelProvider());
		combo.setInput(_comboDaoData.getAllDaoObjects());
		comboDaoData.addObserver(this);
	}
	
	public void setComboDaoDataAbstract(ComboDaoDataAbstract _comboDaoData){
		// The controller follows the new source only.
		if (comboDaoData!=null)
			comboDaoData.deleteObserver(this);
		comboDaoData=_comboDaoData;
		// A null source clears the combo, but setSeed and getInput still use the field and would
		// then fail on null.
		if (comboDaoData!=null){
			comboDaoData.addObserver(this);
			combo.setInput(comboDaoData.getAllDaoObjects());
		}
		else
			combo.setInput(null);
	}

	/**
	 * The source's setSeed reloads its list without notifying observers, so the new list must be
	 * set on the combo here.
	 */
	public void setSeed(IClient _seed){
		comboDaoData.setSeed(_seed);
		combo.setInput(comboDaoData.getAllDaoObjects());
	}

	public IClient getSelection(){
		IStructuredSelection sel = combo.getSelection();
		// The cast assumes the input holds only IClient objects; an empty selection yields null.
		if (!sel.isEmpty())
			return (IClient) sel.getFirstElement();
		else
			return null;
	}

	public void setSelection(IClient _daoRecord){
		// Null clears both the widget and the viewer selection, so getSelection then returns null.
		if (_daoRecord==null){
			combo.getCombo().deselectAll();
			combo.setSelection(new StructuredSelection(StructuredSelection.EMPTY));
		}
		else
			combo.setSelection(new StructuredSelection(_daoRecord));
	}

	public Combo getCombo(){
		return combo.getCombo();
	}

	public ComboViewer getComboViewer(){
		return combo.getComboViewer();
	}

	public void setCompletion(boolean bool){
		combo.setCompletion(bool);
	}
	
	public List<IClient> getInput(){
		return comboDaoData.getAllDaoObjects();
	}

	@Override
	public void update(Observable observable, Object arg) {
		// A disposed parent means the combo is gone, so the controller unsubscribes instead of
		// refreshing.
		if (parent.isDisposed()){
			comboDaoData.deleteObserver(this);
			return;
		}
		try{
			// asyncExec queues the refresh on the UI thread, since the notification may come from
			// another thread; it runs after this method returns.
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run(){
					combo.setInput(comboDaoData.getAllDaoObjects());
				}});
		}
		catch(Exception e){
			logger.error("Observer:" + observable + " Arg:" + arg, e);
		}
	}
}
