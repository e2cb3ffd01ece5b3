package com.belrorex.main.dirtytools;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.DaoOperationType;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.ViewPart;

/**
 * A view holding a single record with Save/Cancel/Refresh actions.
 * It follows the workbench selection, locks the displayed record when needed
 * and reloads it when the LockManager or the DaoObservable notify a change.
 */
public abstract class SaveCancelView extends ViewPart implements ISelectionListener,  Observer,IClosableView,ISaveCancelActionGui
{
	static final Logger logger = Logger.getLogger(SaveCancelView.class);	
	private String[] buts ={"Yes","No","Cancel"};
	private SaveAction sauver = null;
	private CancelAction cancel = null;
	private SoftRefreshAction softRefresh = null;
	private UnLockAction  lock = null;
	private DirtyControler dirtyC = null;
	private IMenuManager menuManager = null;
	private IToolBarManager toolBarManager = null;
	/**
	 * Starts true so an action needing the lock is not blocked before lockGui has asked the
	 * LockManager; lockGui then overwrites it with the openLock result.
	 */
	private boolean iamLocking = true;
	private EmpUserClient userLocking = null;
	/** The record lockGui last asked a lock for, freed at dispose when this view holds it. */
	private IClient lockedInput = null;
	private Composite parent;
	private List<IWorkbenchPart> partProviders = new ArrayList<IWorkbenchPart>();
	private List<IRecordLockedNeeded> actionsNeededLock = new ArrayList<IRecordLockedNeeded>();
	protected IGuiBelrorex gui = null;
	private ClientTag clientTag;
	/**
	 * Guards setObserving so the view is registered with the page and both observables at most
	 * once, and is removed only if it was added.
	 */
	private boolean observe = false;
	/**
	 * Set by canClose and cleared only by closeAbort; while true, updates are queued, selections
	 * are ignored and save/cancel do not reload the gui.
	 */
	private boolean preClose = false;
	/**
	 * Parallel to ops: index j of tvs is the Observable that sent ops[j]; closeAbort depends on
	 * both lists having the same length and order.
	 */
	private ArrayList<Observable> tvs = new ArrayList<Observable>();
	private ArrayList<DaoOperation> ops = new ArrayList<DaoOperation>();
	private String loadingPerspectiveId;
	/**
	 * save result in the view and in the db
	 * @param _input
	 * @return
	 */
	public abstract IClient save(IClient _input);
	/**
	 * calls cancelUpdate in DaoClient
	 * return the DaoClient reloaded result
     * @param _input
     * @return
     */
	public abstract IClient cancelUpdate(IClient _input);

	abstract public IGuiBelrorex newGui();

	/**
	 * Accesseur.
	 * @see SaveCancelView#save(IClient)
	 * @return SaveAction
	 */
	public Action getSaveAction(){return sauver;}

	/**
	 * Accesseur.
	 * @see SaveCancelView#cancelUpdate(IClient)
	 * @return CancelAction
	 */
	public Action getCancelAction(){return cancel;}

	/**
	 * Accesseur.
	 * @return SoftRefreshAction
	 */
	public Action getSoftRefreshAction(){return softRefresh;}



	/**
	 * save current view and lock the saved record if needed.
	 * @return false if the input is not valid
	 */
	public final boolean saveAction() 
	{
		//set focus to commit any datas entered
		final Control controle = gui.getControl();
		// Moving focus makes the control with focus commit its edit, so validateInput and getInput
		// see the last typed value.
		controle.setFocus();
		if (gui.validateInput()) 
		{
			IClient record2save = gui.getInput();
			IClient savedRecord = save(record2save);
			// recall lock Gui if results and datas needs locking
			if (!preClose)
			{
				// A null result from save is passed to setInput directly instead of lockGui, so no
				// tag or lock is taken for it.
				if (savedRecord != null && gui.inputNeedLocking())
				{
					lockGui(savedRecord);
				}
				else
				{
					gui.setInput(savedRecord);
				}
				// Skipped while closing: the view is going away, so neither the gui nor the dirty
				// state is reloaded.
				repaint();
				getDirtyControler().clean();
			}
			return true;
		}
		return false;
	}

	/**
	 * CancelUpdate current view and lock the restored record if needed.
	 */
	public final void cancelUpdateAction() 
	{
		IClient recordRestored = gui.getInput();
		recordRestored = cancelUpdate(recordRestored);
		if (!preClose)
		{
			if (recordRestored != null && gui.inputNeedLocking())
			{
				lockGui(recordRestored);
			}
			else
			{
				gui.setInput(recordRestored);
			}
			repaint();
			getDirtyControler().clean();
		}
	}
	
	/**
	 * Accesseur.
	 * @see SaveCancelView#dirtyC
	 * @return
	 */
	public final DirtyControler getDirtyControler(){return dirtyC;};
	/**
	 * ViewPart callback<br>
	 * Call newGui<br>
	 * and createContents<br>
	 *  This view will be able to retrieve contextes<br>
	 * datas originating from other parts <br>
	 * Save/Cancel/Refresh will be available<br>
	 */
	@Override 
	public final void createPartControl( Composite _parent)
	{
		//set  perspective id
		this.loadingPerspectiveId = this.getSite().getPage().getPerspective().getId();
		parent = _parent;
		//Create a dirtyControler
		dirtyC = new DirtyControler();
		//register the view for close management
		ClosableViewPool.getInstance().registerView(this);
		// save and cancel get registered
		//into viewPart menu manager
		menuManager =  getViewSite().getActionBars().getMenuManager();
		toolBarManager = getViewSite().getActionBars().getToolBarManager();
		//register gui
		gui = newGui();
		softRefresh = new SoftRefreshAction(gui);
		menuManager.add(softRefresh);
		toolBarManager.add(softRefresh);
		// Made for every gui, as refresh saves or discards through them; shown only when the gui
		// needs locking.
		sauver = new SaveAction(this);
		cancel = new CancelAction(this);
		//if gui supports save/cancel lockAction
		if (gui.inputNeedLocking())
		{				
			// Created with no input, so it stays disabled and labelled "(Lock)" until lockGui
			// calls reSetInput; it exists only when the gui needs locking, and lockGui uses it
			// only in that case.
			lock = new UnLockAction(null);
			toolBarManager.add(lock);
			menuManager.add(lock);
			menuManager.add(sauver);
			toolBarManager.add(sauver);
			menuManager.add(cancel);
			toolBarManager.add(cancel);
		}
		clientTag = gui.getClientTag();
		// Zero means the user may not use this screen: no contents, listeners or observers are
		// then created, and the view stays empty.
		int allowed = EmpFactory.getInstance().isGuiComponentAllowed(ApplicationContext.getInstance().getSystemUserId(), gui.getGuiId());
		if (allowed != 0)
		{
			gui.createContents(parent);
			//set all the dockers Readonly if needed
			GuiPartsRights.getInstance().setAccess(gui);
			// add gui to the dirtyControler
			dirtyC.registerGui(gui);
			//set selection provider
			getSite().setSelectionProvider(gui.getSelectionProvider());
			List<ContexteMenu> contextMenus = gui.getContexteMenus();
			if (contextMenus != null)
			{
				for (ContexteMenu cm:contextMenus)
				{
					Menu menu = cm.getMenuManager().createContextMenu(cm.getViewer().getControl());
					cm.getViewer().getControl().setMenu(menu);
				}
			}
			List<Action> actions = new ArrayList<Action>();
			// Managed guis are collected after registerGui, so actions of every gui the
			// DirtyControler tracks reach the menu and toolbar, not only the top gui.
			for (IGuiBelrorex _gui:dirtyC.getManagedGuis())
			{
				List<Action> action2add = _gui.getActions();
				if (action2add !=null && action2add.size() > 0)
				{
					actions.addAll(action2add);
				}
			}
			for (Action action : actions)
			{
				menuManager.add(action);
				toolBarManager.add(action);
				if (action instanceof IDirtyObserver)
				{
					((IDirtyObserver)action).setDirtyControler(dirtyC);
				}
				if (action instanceof IRecordLockedNeeded)
				{
					// Starts unlocked and is switched on only once lockGui has confirmed this user
					// holds the lock.
					if( ((IRecordLockedNeeded)action).isRecordLockedNeeded())
					{
						actionsNeededLock.add(((IRecordLockedNeeded)action));
						((IRecordLockedNeeded)action).setRecordIsLocked(false);
					}
				}
			}
			// add observers to view
			setObserving(true);
			// Set Controls to ReadOnly BEFORE any locking User Locks them
			if (!gui.hasInput())
			{
				// Applied before any lock is taken, so with no input the controls are not
				// editable; lockGui turns access back on when a record arrives.
				GuiPartsRights.getInstance().setReadOnly(gui);
			}
			if (gui instanceof IGuiPostOpenBelrorex)
			{
				((IGuiPostOpenBelrorex)gui).postOpenActions();
			}
		}
		else
		{
			logger.info("User is not Allowed to use Screen "+gui.getGuiId());
		}
	}

	/** 
	 * Call this to get the gui locked on input !<br>
	 * Input = null then unlock<br>
	 * @param _input input to be locked/unlocked<br>
	 */
	void lockGui(IClient _input)
	{
		// turn Off locking Tag
		ClientPoolTagger.getInstance().clearClientTag(getClientTag().getName());
		// The old tag is always cleared first, so a null input only releases the tag and leaves
		// the current gui content as it is.
		if (_input != null) 
		{
			//tag new input
			ClientPoolTagger.getInstance().addClientTag(_input,getClientTag());
			try {
				//change dirtyControler
				dirtyC.clear();
				gui.setInput(_input);
				//change dirtyControler
				dirtyC.registerGui(gui);
				GuiPartsRights.getInstance().setAccess(gui);
			} 
			catch (Exception e) 
			{
				logger.error("Exception setting input:"+_input,e);
			}
		}
		IClient input = gui.getInput();
		if (input != null)
		{
			// Reached both for a new input and, with a null argument, for the input already shown.
			parent.setEnabled(true);
			dirtyC.clean();
			if (gui.inputNeedLocking())
			{
				GuiPartsRights.getInstance().setAccess(gui);
				//grab lock
				iamLocking = LockManager.getInstance().openLock(input);
				lockedInput = input;
				userLocking = LockManager.getInstance().getLocker(input);
				for (IRecordLockedNeeded action:actionsNeededLock)
				{
					action.setRecordIsLocked(iamLocking);
				}
				if (!iamLocking)
				{
					GuiPartsRights.getInstance().setReadOnly(gui);
				}
				lock.reSetInput(input);
			}
			else
			{
				GuiPartsRights.getInstance().setAccess(gui);
				// Records that do not need locking are always treated as editable by this user.
				iamLocking = true;
			}
			repaint();									
		}
		else
		{
			if (!gui.hasInput())
			{
				GuiPartsRights.getInstance().setReadOnly(gui);
			}
		}
	}

	/**Ask for lock released. <br>
	 * Asks the user to confirm, then asks the LockManager to release the lock.
	 */
	public final void unlockPlease()
	{
		IClient input = gui.getInput();
		try
		{
			String newName = DaoClientProvider.getInstance().getName(input);
			MessageDialog msg = new MessageDialog(Display.getCurrent().getActiveShell(),"WARNING:"+gui.getGuiId(), null,"You want to ask the web service to unlock record "+newName+". Are you Sure ?", MessageDialog.QUESTION,buts,0);
			// Index 0 is "Yes" in buts; "No", "Cancel" or closing the dialog sends no request.
			if (msg.open() == 0)
			{
				LockManager.getInstance().ask4Release(input);
			}
		}
		catch (ClassNotFoundException e)
		{
			logger.error("", e);
		}
	}


	/** 
	 * Release lock on input and load newNode.<br>
	 * Asks the user what to do with unsaved modifications.<br>
	 * @param newNode
	 * @return false if the user cancelled
	 */
	protected final boolean refresh(IClient newNode)
	{
		if (gui.hasInput())
		{
			IClient oldInput = gui.getInput();
			// Reached from canClose with no record loaded: only the unsaved changes are handled,
			// and no lock is released or taken.
			if (newNode == null && oldInput == null)
			{
				if (dirtyC.isDirty())
				{
					MessageDialog msg = new MessageDialog(Display.getCurrent().getActiveShell(),"WARNING:"+gui.getGuiId(), null,"You have unsaved Modification. Do you want to save before closing ?", MessageDialog.QUESTION,buts,0);
					switch (msg.open())
					{
					case 0: //save
						sauver.run();
						break;

					case 1: //don't save
						cancel.run();
						break;

					case 2: //cancel close
						return false;
					default:
						return false;
					}
					return true;
				}
				return true;
			}
			// Without a record there is nothing to name in the dialog, so a dirty flag is dropped
			// and the view falls through to a plain reload.
			if (oldInput == null && dirtyC.isDirty())
			{
				dirtyC.clean();
			}
			if (dirtyC.isDirty())
			{
				String message = "";
				String oldName = null;
				String newName = null;
				try 
				{
					oldName = DaoClientProvider.getInstance().getName(oldInput);
				} 
				catch (Exception e) {
					logger.error("Input oldName can't be computed:"+oldInput,e);
				}
				try 
				{
					if (newNode != null)
					{
						newName = DaoClientProvider.getInstance().getName(newNode);
					}
				}
				catch (Exception e) {
					logger.error("Input newName can't be computed:"+newNode,e);
				}
				MessageDialog msg = null;
				if (gui.validateInput())
				{
					if (oldInput == null && newNode == null) {
						message = "Your view has changed but you didn't save it.\nDo you want to save before closing ?";
					}
					else
					{
						if (newNode == null) {
							message = oldName+" has changed and is not Saved.\nDo you want to save before closing ?";
						}
						else
						{
							message = oldName+" has changed and is not Saved.\nBut you selected "+newName+" to be displayed.\nDo you want to save "+oldName+" ?";							
						}
					}

					msg = new MessageDialog(Display.getCurrent().getActiveShell(),"WARNING:"+gui.getGuiId(), null,message, MessageDialog.QUESTION,buts,0);
					switch (msg.open())
					{
					case 0: //save
						sauver.run();
						break;

					case 1: //don't save
						cancel.run();
						break;

					case 2: //cancel close
						return false;
					default:
						return false;
					}
					// Released only if this view held the lock; releasing one held by another user
					// would take it away from them.
					if (iamLocking && gui.inputNeedLocking())
					{
						if (oldInput != null)
						{
							LockManager.getInstance().releaseLock(oldInput);
						}
					}
					// Always the last step, after saving or cancelling the old record, so the new
					// record is tagged and locked only after the old lock is released.
					timedLocking(newNode);
					return true;
				}
				else
				{
					if (oldInput == null && newNode == null) {
						message = "Your view has changed, you didn't save it but your input is not valid.\nDo you want to load the new record and loose your changes ?";
					}
					else
					{
						if (newNode == null) {
							message = oldName+" has changed, you didn't save it, but it is not valid.\nDo you want to load the new record and loose your changes ?";
						}
						else
						{
							message = oldName+" has changed, you didn't save it, but it is not valid.\nDo you want to load "+newName+" and loose your changes ?";							
						}
					}
					msg = new MessageDialog(Display.getCurrent().getActiveShell(),
							"WARNING:"+gui.getGuiId(), null,
							message, MessageDialog.QUESTION,
							buts,0);
					// For invalid input only "Yes" goes on; saving is not offered because the data
					// would not pass validation.
					if (msg.open() == 0)
					{
						cancel.run();
						if (iamLocking && gui.inputNeedLocking())
						{
							if (oldInput != null)
							{
								LockManager.getInstance().releaseLock(oldInput);
							}
						}
						timedLocking(newNode);
						return true;
					}
					return false;
				}
			}
			else
			{
				//need to release the lock
				if (iamLocking && gui.inputNeedLocking())
				{
					if (oldInput != null)
					{
						LockManager.getInstance().releaseLock(oldInput);
					}
				}
				timedLocking(newNode);
			}
		}
		else
		{
			timedLocking(newNode);
		}
		return true;
	}

	public boolean directRefresh(IClient newNode)
	{
		boolean aufrais = refresh(newNode);
		if (aufrais)
		{
			for (IWorkbenchPart part : partProviders)
			{
				// Clearing the selection in each part that fed this view lets reselecting the same
				// record fire selectionChanged again.
				part.getSite().getSelectionProvider().setSelection(StructuredSelection.EMPTY);
			}
			return aufrais;
		}
		return aufrais;
	}
	private void timedLocking(final IClient newNode)
	{
		final IClient input = newNode;
		// While closing with no new record there is nothing to load, and lockGui(null) would only
		// clear the tag of a view being closed.
		if (preClose && newNode == null) return;
		BusyIndicator.showWhile(Display.getCurrent(),new Runnable()
		{
			@Override
			public void run()
			{
				lockGui(input);
			}
		});
	}
	
	/**
	 * Trap Selection <br>
	 * register parent part <br>
	 * @see org.eclipse.ui.ISelectionListener#selectionChanged(org.eclipse.ui.IWorkbenchPart, org.eclipse.jface.viewers.ISelection)
	 */
	@Override
	public final void selectionChanged(final IWorkbenchPart part, ISelection selection)
	{
		if (preClose) return;
		// Selections from other perspectives are ignored, so views with the same id elsewhere do
		// not reload this one.
		if (!part.getSite().getPage().getPerspective().getId().equals(this.loadingPerspectiveId)) return;
		if (selection instanceof IStructuredSelection)
		{
			Object first = ((IStructuredSelection)selection).getFirstElement();
			if (first instanceof ITreeObject)
			{
				first = ((ITreeObject)first).getNodeObject();
			}
			if (!(first instanceof IClient)) return;
			final IClient tri = (IClient)first;
			// Reselecting the record already shown is ignored, so unsaved changes are not
			// questioned again.
			if (gui.isValidCandidateInput(tri) && !gui.isSameInput(tri))
			{
				if (!partProviders.contains(part))
				{
					partProviders.add(part);
				}
				BusyIndicator.showWhile(Display.getCurrent(),new Runnable()
				{
					@Override
					public void run()
					{
						logger.debug("selection changed "+gui.getGuiId()+" Refresh needed");
						if (!refresh(tri))
						{
							// If the user cancelled, the source selection is cleared so it no
							// longer points to a record this view did not load.
							part.getSite().getSelectionProvider().setSelection(StructuredSelection.EMPTY);		
						}
					}	
				});
			}
		}
	}
	public final void repaint()
	{
		gui.repaint();
	}
	
	protected final IGuiBelrorex getGui(){return gui;}
	/**Accesseur.
	 * @see ViewPart#setFocus()
	 */
	public void setFocus()
	{
		if (gui != null)
		{
			gui.requestFocus();
		}
	}
	
	@Override
	public synchronized void update(Observable o, Object arg) 
	{
		// Every observed Observable is expected to send a DaoOperation; any other argument causes
		// a ClassCastException here.
		final DaoOperation op = (DaoOperation) arg;
		final Observable tv = o;
		if (preClose) 
		{
			tvs.add(tv);
			ops.add(op);
			return;
		}
		processUpdate(op,tv);
	}

	private void processUpdate(final DaoOperation op, final Observable tv)
	{
		if (!gui.hasInput()) return;
		{
			// Run asynchronously on the UI thread, because notifications may come from other
			// threads and the SWT widgets accept only that thread.
			Display.getDefault().asyncExec( new Runnable()
			{
				@Override
				public void run() 
				{
					IClient input = null;
					String inputClazz = "";
					String inputKey = "";
					try 
					{
						input = gui.getInput();
						if (input == null) return;
						inputClazz = input.getClass().getCanonicalName();
						inputKey = null;
						inputKey = DaoClientProvider.getInstance().getKey(input);
						String opclazz = op.getDaoClass();
						if (!opclazz.equals(inputClazz)) return;
						// we consume massive updates
						if (op.getGuiOperation() != DaoOperationType.DAOMASSIVEUPDATE)
						{
							// A massive update affects many keys, so only the class is compared;
							// the record is then reloaded by the shown key instead of the key in
							// the operation.
							if (!op.getDaoKey().equals(inputKey)) return;
						}
						//reload result from dao
						IClient updated = op.reloadDao(getClientTag());
						if (op.getGuiOperation() == DaoOperationType.DAOMASSIVEUPDATE)
						{
							updated = DaoClientProvider.getInstance().reloadDaoRecord(
									input.getClass().getCanonicalName(),
									input.getKey(),
									getClientTag());
						}
						//if update comes from LockManager
						if (tv instanceof LockManager)
						{
							// A lock notification reloads the gui only after an unlock, so a freed
							// record can be locked again by this view.
							if (op.getGuiOperation() == DaoOperationType.DAOUNLOCK)
							{
								lockGui(updated);
							}
						}
						else if (tv instanceof DaoObservable)
						{
							// The reload is applied only if the gui still shows that record; the
							// dirty state is cleared since any local edits are overwritten.
							if (gui.isSameInput(updated))
							{
								try {
									gui.setInput(updated);
								} 
								catch (Exception e) 
								{
									logger.error("Exception setting input:"+updated,e);
								}
								dirtyC.clean();
							}
						}
					}
					catch (ClassNotFoundException e)
					{
						String guiTitle = gui.getTitle(); 
						if (guiTitle  == null)
						{
							guiTitle = "";
						}
						logger.error("gui:"+gui.getGuiId()+" "+guiTitle+" ClassNotFoundException clazz:"+op.getDaoClass(),e);
					}
					catch (RecordNotFoundException_Exception e)
					{
						String guiTitle = gui.getTitle(); 
						if (guiTitle  == null)
						{
							guiTitle = "";
						}
						logger.error("gui:"+gui.getGuiId()+" "+guiTitle+" RecordNotFoundException clazz:"+inputClazz+" key:"+inputKey,e);
					}
					catch (SWTException e)
					{
						String guiTitle = gui.getTitle(); 
						if (guiTitle  == null)
						{
							guiTitle = "";
						}
						logger.error("gui:"+gui.getGuiId()+" "+guiTitle+" SWTException clazz:"+inputClazz+" key:"+inputKey,e);
					}
					catch (Exception e)
					{
						String guiTitle = gui.getTitle(); 
						if (guiTitle  == null)
						{
							guiTitle = "";
						}
						logger.error("gui:"+gui.getGuiId()+" "+guiTitle+" Exception clazz:"+inputClazz+" key:"+inputKey,e);
					}
				}
			});
		}
	}
	
	/**
	 * Accesseur.
	 * @see SaveCancelView#userLocking
	 * @return userLocking
	 */
	public final EmpUserClient getUserLocking(){return userLocking;}
	public final boolean isLocking() {	return iamLocking;}

	@Override
	public void dispose()
	{
		super.dispose();
		ClientPoolTagger.getInstance().removeTag(getClientTag());
		// Also when the view closes with no unsaved changes, which refresh does not see; the
		// widgets are gone here, so the gui's input is not asked.
		if (iamLocking && lockedInput != null)
		{
			LockManager.getInstance().releaseLock(lockedInput);
		}
		//remove observers before closing
		setObserving(false);
		//unregister from pool
		ClosableViewPool.getInstance().unRegisterView(this);
	}
	public ClientTag getClientTag() {return clientTag;}

	@Override
	public boolean canClose() 
	{
		preClose = true;
		if (getDirtyControler().isDirty())
		{
			// refresh(null) shows the save/discard/cancel dialog; false means the user chose
			// Cancel and preClose stays true until closeAbort.
			if (!refresh(null))
			{
				return false;
			}
		}
		return true;			
	}

	@Override
	public synchronized void closeAbort()
	{
		//replay the updates queued while closing
		for (int j = 0; j < ops.size();j++)
		{
			// Updates queued while closing are replayed in arrival order; preClose is still true,
			// but processUpdate does not check it.
			processUpdate(ops.get(j),tvs.get(j));
		}
		preClose = false;
		//clear Stack
		ops = new ArrayList<DaoOperation>();
		tvs = new ArrayList<Observable>();
	}

	@Override
	public void closeConfirm()
	{
		//remove observers before closing
		setObserving(false);
	}

	@Override
	public boolean isDirty()
	{
		// Asked by the workbench before createPartControl has made the DirtyControler.
		if (dirtyC == null) return false;
		return dirtyC.isDirty();
	}

	private void setObserving(boolean on)
	{
		if (on)
		{
			if (!observe)
			{
				getSite().getPage().addSelectionListener(this);
				LockManager.getInstance().addObserver(this);
				DaoObservable.getInstance().addObserver(this);
			}
		}
		else
		{
			if (observe)
			{
				getSite().getPage().removeSelectionListener(this);
				LockManager.getInstance().deleteObserver(this);
				DaoObservable.getInstance().deleteObserver(this);
			}
		}

		observe = on;
	}
	/*
	 * Access protected
	 */
	protected Composite getCompositeParent()
	{
		return parent;
	}
}
