/*
 * Tracks whether registered widgets, nested dirty-controlled parts and sub-controllers differ from
 * a stored snapshot. Each registration adds the worker to dirtyWorkers and its current value to
 * dirtyValues at the same index, attaches listeners that notify observers on user input, and
 * enables control. clean() retakes the snapshot, and isDirty() compares live values against it one
 * widget type at a time. Observers are only told that something may have changed, so they must
 * call isDirty() themselves. clear() drops every worker and disables control until the next
 * registration.
 */
package com.belrorex.main.dirtytools;

import com.belrorex.utils.gui.ComboBelrorex;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;

import org.apache.log4j.Logger;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Compare les valeurs des widgets enregistrés à celles mémorisées lors du dernier clean,
 * et notifie les observers lors des modifications
 */
public class DirtyControler extends Observable {
	private static final Logger logger = Logger.getLogger(DirtyControler.class);
	/**
	 * Last computed result; isDirty keeps it when a pass is cut short by a disposed widget before
	 * any difference is found.
	 */
	private boolean dirty = false;
	/**
	 * False until the first registration; while false, isDirty answers false and clean and
	 * dirtWorker do nothing.
	 */
	private boolean readyToControl = false;
	
	/**
	 * Parallel lists: dirtyValues.get(j) holds the snapshot for dirtyWorkers.get(j), so every
	 * registration must add to both.
	 */
	private ArrayList<Object> dirtyWorkers;
	private ArrayList<Object> dirtyValues;
	private List<IGuiBelrorex> guis;

	public DirtyControler(){
		clear();
	}
	
	/**
	 * Return true if any initilaiy registered worker's value
	 * is not the same as current one
	 * @return
	 */
	public boolean isDirty(){
		if( !readyToControl) return false;

		boolean newDirtyState = false;
		boolean hasNullControls = false;
		// Initialised because the outer catch reads them.
		Object worker = " ";
		Object oldValue = " ";
		
		try{
			for(int j=0; j< dirtyWorkers.size(); j++){
				try{
					worker = dirtyWorkers.get(j);
					oldValue = dirtyValues.get(j);
					// Types are tested in this order and the first match wins; a worker that
					// matches none adds nothing to the result.
					if( worker instanceof ComboBelrorex) {
						newDirtyState |= !(((Integer)oldValue).equals( ((ComboBelrorex)worker).getCombo().getSelectionIndex()));
					} else 
					if( worker instanceof DateChooserCombo) {
						// A date chooser with no current value never counts as changed.
						newDirtyState |= ((( DateChooserCombo)worker).getValue() != null) && !(((Date)oldValue).compareTo( ((DateChooserCombo)worker).getValue()) == 0);
					} else 
					if( worker instanceof Combo) {
						newDirtyState |= !(((Integer)oldValue).equals( ((Combo)worker).getSelectionIndex()));
					} else 
					if( worker instanceof Button) {
						// The snapshot is "selection;text", e.g. "true;Save": the worker is dirty
						// if the checked state flipped (XOR) or, when a text part exists, the text
						// differs.
						String[] oldVs = ((String)dirtyValues.get(j)).split(";"); 
						newDirtyState |= oldVs[0].equals("true")^((Button)worker).getSelection() || (oldVs.length>1 && !(oldVs[1].equals(((Button)worker).getText()))); 
					} else
					if( worker instanceof IDirtyControled) {
						// Nested parts keep their own state; the stored string only holds the
						// index.
						newDirtyState |= ((IDirtyControled)worker).getDirtyState().isDirty();
					} else 
					if( worker instanceof DirtyControler) {
						newDirtyState |= ((DirtyControler)worker).isDirty();
					} else 
					if( worker instanceof Label) {
						newDirtyState |= !(((String)oldValue).equals( ((Label)worker).getText()));
					} else 
					if( worker instanceof Text) {
						newDirtyState |= !(((String)oldValue).equals( ((Text)worker).getText()));
					} else 
					if( worker instanceof org.eclipse.swt.widgets.List) {
						// The comparison ignores order: previous {1,3} against current {3,1} is
						// clean, while {1,4} is dirty because 4 is missing. A different count is
						// dirty at once.
						int [] newValue = ((org.eclipse.swt.widgets.List)worker).getSelectionIndices(); 
						int [] previous = (int [])oldValue;
						if( newValue.length != previous.length) {
							newDirtyState = true;
						} else {
							boolean allfound = true;
							for( int i=0; i< newValue.length; i++) {
								boolean found = false;
								for( int k =0 ; k< previous.length; k++ ) {
									if( newValue[i] == previous[k]) {
										found = true;
										break;
									}
								}
								if( found == false) {
									allfound = false;
									break;
								}
							}
							newDirtyState |= !allfound ; 
						}
					}
					// Stops at the first difference and records it, so later workers are not read.
					if( newDirtyState) {
						dirty = newDirtyState;  
						return dirty;
					}
				}catch(SWTException e) {
					hasNullControls = true;
				}
			}
		}catch(Exception e) {
			// Any other exception, such as a cast failing on an unexpected snapshot type, ends the
			// whole pass, and the result is settled below.
			logger.fatal("Worker " + worker + " can't be Dirty controlled, Exception :", e);
		}
		// A pass that hit a disposed widget without finding a change leaves the earlier result in
		// place rather than declaring everything clean.
		if( !hasNullControls) {
			dirty = newDirtyState;
		}
		return dirty;
	}
	
	/**
	 * Registers a worker (or a whole gui) and enables the dirty control
	 * @param worker
	 */
	public void registerDirtyWorker(Object worker){
		registerInternalWorker(worker);
		readyToControl = true;
	}


	/**
	 * GUIs are expanded into their parts instead of being stored as one worker.
	 */
	private void registerInternalWorker(Object worker) {
		if( worker instanceof IGuiBelrorex) {
			registerGui((IGuiBelrorex)worker);
			return;
		}
		registerWorkerInList(worker,dirtyWorkers,dirtyValues);
	}
	
	
	/**
	 * Lets a nested DirtyStateImpl announce a change; observers then call isDirty, which reads
	 * that state.
	 */
	public void dirtWorker(){
		if( !readyToControl) return;
		setChanged();
		notifyObservers();
	}
	
	/**
	 * Store all registered Widget value
	 */
	public void clean(){
		if( !readyToControl) return;
		dirty=false;
		Object worker;
		// Must store the same value types as registerWorkerInList, because isDirty casts each
		// snapshot back to them; an empty date becomes the current time.
		for(int j=0; j< dirtyWorkers.size(); j++){
			worker = dirtyWorkers.get(j);
			if( worker instanceof ComboBelrorex) {
				dirtyValues.set(j, new Integer(((ComboBelrorex)worker).getCombo().getSelectionIndex()) );
			} else
			if( worker instanceof DateChooserCombo) {
				Date tmp = ((DateChooserCombo)worker).getValue();
				if( tmp == null) tmp = new Date();
				dirtyValues.set(j, new Date(tmp.getTime()) );
			} else 
			if( worker instanceof Combo) {
				dirtyValues.set(j, new Integer(((Combo)worker).getSelectionIndex()) );
			} else 
			if( worker instanceof Button) {
				dirtyValues.set(j, ((Button)worker).getSelection()+";"+((Button)worker).getText());
			}else 
			if( worker instanceof IDirtyControled) {
				((IDirtyControled)dirtyWorkers.get(j)).getDirtyState().clean();
			}else 
			if( worker instanceof DirtyControler) {
				((DirtyControler)dirtyWorkers.get(j)).clean();
			}else 
			if( worker instanceof Label) {
				dirtyValues.set(j, new String(((Label) worker).getText() ) );
			}else 
			if( worker instanceof Text) {
				dirtyValues.set(j, new String(((Text) worker).getText() ) );
			}else 
			if( worker instanceof org.eclipse.swt.widgets.List) {
				dirtyValues.set(j, ((org.eclipse.swt.widgets.List)worker).getSelectionIndices() );
			}
		}
		// setChanged must come first, or Observable's notifyObservers sends nothing.
		setChanged();
		notifyObservers();
	}

	/**
	 * Registers the GUI and, recursively, each part it lists. Parts that have a control are always
	 * registered, while parts without one are registered only if they are IDirtyControled. A null
	 * part list registers just the GUI.
	 */
	public void registerGui(IGuiBelrorex _gui) {
		if(_gui == null)  return;
		guis.add(_gui);
		List<GuiPartToControl> part2control = _gui.getGuiPartsToControl();
		if(part2control!=null)  {
			for(GuiPartToControl part:part2control) {
				if( part.getPartControl() != null) {
					if( part.getDirtyPart() instanceof IGuiBelrorex) {
						registerGui((IGuiBelrorex)part.getDirtyPart());
					} else {
						registerInternalWorker(part.getDirtyPart());
					}
				} else {
					if( part.getDirtyPart() instanceof IDirtyControled) {
						registerInternalWorker(part.getDirtyPart());
					}
				}
			}
		}
		readyToControl = true;
	}

	/**
	 * Replaces the lists rather than emptying them; listeners already attached to earlier widgets
	 * remain and still notify this controller's observers.
	 */
	public void clear() {
		readyToControl = false;
		dirty = false;
		dirtyWorkers = new ArrayList<Object>();
		dirtyValues  = new ArrayList<Object>();
		guis = new ArrayList<IGuiBelrorex>();
	}

	public List<IGuiBelrorex> getManagedGuis() {
		return guis;
	}



	/**
	 * Appends the worker, stores its snapshot and attaches listeners that only notify observers;
	 * for combos both selection and KeyUp are watched.
	 */
	private void registerWorkerInList(Object worker, ArrayList<Object> workers, ArrayList<Object> values) {
		workers.add(worker);
		if( worker instanceof DateChooserCombo) {
			Date tmp = ((DateChooserCombo)worker).getValue();
			if( tmp == null) tmp = new Date();
			values.add(new Date(tmp.getTime()) );
			((DateChooserCombo)worker).addModifyListener(new ModifyListener(){
				public void modifyText(ModifyEvent e) {
					setChanged();
					notifyObservers();
				}});
			} else 
		if( worker instanceof ComboBelrorex) {
			values.add(new Integer(((ComboBelrorex)worker).getCombo().getSelectionIndex()));
			((ComboBelrorex)worker).getCombo().addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					setChanged();
					notifyObservers();
				}});
			((ComboBelrorex)worker).getCombo().addListener(SWT.KeyUp, new Listener(){
				public void handleEvent(Event event) {
					setChanged();
					notifyObservers();
				}});
		} else 
		if( worker instanceof Combo) {
			values.add(new Integer(((Combo)worker).getSelectionIndex()));
			((Combo)worker).addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					setChanged();
					notifyObservers();
				}
			});
			((Combo)worker).addListener(SWT.KeyUp, new Listener(){
				public void handleEvent(Event event) {
					setChanged();
					notifyObservers();
				}});
		} else 
		if( worker instanceof Button) {
			values.add(((Button)worker).getSelection()+";"+((Button)worker).getText());
			((Button)worker).addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					setChanged();
					notifyObservers();
				}
			});
		}else 
		if( worker instanceof IDirtyControled) {
			((IDirtyControled)worker).setDirtyState(new DirtyStateImpl(this));
			// The worker was just given a DirtyStateImpl bound to this controller, so its dirty()
			// calls reach these observers.
			values.add("call worker.getDirtyState.isdirty");
		}else 
		if( worker instanceof DirtyControler) {
			values.add("call worker.isdirty");
		}else 
		if( worker instanceof Label) {
			values.add(new String(((Label) worker).getText() ) );
		}else 
		if( worker instanceof Text) {
			// Handle modification of Text box
			values.add(new String(((Text) worker).getText() ) );
			((Text)worker).addListener(SWT.KeyUp, new Listener() {
				public void handleEvent(Event event) {
					setChanged();
					notifyObservers();
				}
			});
		}else 
		if( worker instanceof org.eclipse.swt.widgets.List) {
			// Handle modification of List box
			org.eclipse.swt.widgets.List lworker = (org.eclipse.swt.widgets.List)worker;
			values.add(lworker.getSelectionIndices() );
			lworker.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e) {
					setChanged();
					notifyObservers();
				}
			});
		} else {
			// Placeholder that keeps the indexes aligned for a worker of no handled type.
			values.add(null);
		}
	}
}
