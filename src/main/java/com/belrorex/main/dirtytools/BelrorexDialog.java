/*
 * Base for modal edit dialogs around one IClient: open(IClient) builds a fresh shell, asks the
 * subclass for a gui through newGui, tries to lock the client and hands the input to the gui. It
 * adds one button per action of every gui the DirtyControler manages, plus an unlock button, and
 * then runs the event loop until the shell is disposed. The dialog observes the DirtyControler,
 * which enables OK and NeW only while something is dirty. OK and NeW validate the gui and keep its
 * input; a close without valid input calls cancel(input) and returns null, otherwise the result of
 * the subclass's save is returned.
 */
package com.belrorex.main.dirtytools;

import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.Activator;
import com.belrorex.utils.gui.GuiUtil;
import com.swtdesigner.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

public abstract class BelrorexDialog extends Dialog implements Observer {

	// ************ VARIABLES ************
	
	/** The logger. */
	private static final Logger loggerAbstract = Logger.getLogger(BelrorexDialog.class);
	
	/** DEFAULT value for Exception comparison.
	 * This is for the modal dialog, when an exception during creation occure.
	 */
	protected IGuiBelrorex gui = null;

	/**
	 * Created by createContents only when the input is non-null and saveButtons is set; otherwise
	 * ok, cancel and saveAndNewButton stay null and the action buttons start at the bottom-right
	 * corner.
	 */
	private Button ok;
	private Button cancel;
	private Button saveAndNewButton;
	
	private boolean saveButtons;
	/**
	 * When true, a NeW button is placed between OK and Cancel.
	 */
	private boolean saveAndNew;
	/**
	 * Set by NeW after valid input so callers can tell it from OK once open returns; reset at each
	 * open.
	 */
	private boolean saveAndNewClicked;
	
	private Shell shell;
	private IClient input;
	private EmpUserClient userLocking;
	/**
	 * Minimum shell size, 300 by 100 unless a constructor gives another point.
	 */
	private Point point;
	private DirtyControler dirtyC;
	private List<org.eclipse.jface.action.Action> actions;
	/**
	 * Result of openLock; when false the gui is made read only and the lock is not released at the
	 * end of open.
	 */
	private boolean iamLocking;
	/**
	 * When true, each action button closes the dialog after running its action, provided the input
	 * validates.
	 */
	private boolean actionsCloseDialog;
	/**
	 * True only after the event loop ended without valid input.
	 */
	private boolean canceled;
	
	// *********** ABSTRACT METHODS ************

	/**
	 * Creates a new gui.
	 * 
	 * @return the iGuiBelrorex
	 * @throws IllegalAccessException 
	 */
	public abstract IGuiBelrorex newGui() throws IllegalAccessException ;
	
	/**
	 * The IClient implementator is persisted
	 * and also any aggregated element (overwrite this method).
	 * @param client
	 * @return the client persisted if success, null otherwise
	 */
	public abstract IClient save(IClient client);
	
	/**
	 * Hook called after the shell is disposed without valid input; by default it does nothing.
	 */
	protected void cancel(IClient input){};

	// ************ INITIALIZERS ************

	private void initDefault() {
		// Each constructor calls this first, then overrides the defaults it receives as arguments.
		this.saveAndNew = false;
		this.saveButtons = true;
		this.saveAndNewClicked = false;
		this.point = new Point(300,100);
		this.actionsCloseDialog = false;
		this.canceled=false;
	}

	
	/**
	 * The given style is always widened with RESIZE; constructors without a style use DIALOG_TRIM,
	 * RESIZE and APPLICATION_MODAL.
	 */
	public BelrorexDialog(Shell parentShell, boolean _saveAndNew, boolean _saveButtons, boolean _actionsCloseDialog, int _style) {
		super(parentShell, _style | SWT.RESIZE );
		initDefault();
		this.saveAndNew = _saveAndNew;
		this.saveButtons = _saveButtons;
		this.actionsCloseDialog = _actionsCloseDialog;
	}

	public BelrorexDialog(Shell parentShell, boolean _saveAndNew, boolean _saveButtons) {
		super(parentShell, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		initDefault();
		this.saveAndNew = _saveAndNew;
		this.saveButtons = _saveButtons;
	}
	
	public BelrorexDialog(Shell parentShell, boolean _saveAndNew) {
		super(parentShell, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		initDefault();
		this.saveAndNew = _saveAndNew;
	}
	
	
	public BelrorexDialog(Shell parentShell, Point _point, int _style) {
		super(parentShell, _style | SWT.RESIZE );
		initDefault();
		this.point = _point;
	}


	public BelrorexDialog(Shell parentShell, Point _point) {
		super(parentShell, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		initDefault();
		this.point = _point;
	}

	
	public BelrorexDialog(Shell parentShell, int _style) {
		super(parentShell, _style | SWT.RESIZE );
		initDefault();
	}

	public BelrorexDialog(Shell parentShell) {
		super(parentShell, SWT.DIALOG_TRIM | SWT.RESIZE | SWT.APPLICATION_MODAL);
		initDefault();
	}
	
	
	/**
	 * Checks if is save and new clicked.
	 * To know if the pepole having use this dialog use the return value when 
	 * a null value is return by the open() method (save).
	 * 
	 * @return true, if is save and new clicked
	 */
	public boolean isSaveAndNewClicked() {
		return saveAndNewClicked;
	}
	
	protected IClient getInput() {
		return this.input;
	}
	
	/**
	 * Returns true at once when nothing is dirty; otherwise the user's answer decides.
	 */
	private boolean confirmCancel() {
		if(this.dirtyC.isDirty()){
			return MessageDialog.openConfirm(Display.getCurrent().getActiveShell(), "Cancel Confirmation", "Do you really want to cancel your changes ?");
		}
		return true;
	}
	
	public final DirtyControler getDirtyControler() {
		return this.dirtyC;
	}
	
	
	public final IClient open(IClient dao){
		saveAndNewClicked = false;
		// Results of an earlier opening of this dialog must not decide this one.
		valide = false;
		canceled = false;
		input = dao;
		// A new shell is built on every call, so all widgets, the DirtyControler and the gui are
		// recreated each time.
		shell = new Shell(getParent(), getStyle());
		if(icon!=null) {
			shell.setImage(icon);
		}
		shell.setText(getText());
		shell.setMinimumSize(point);
		shell.setLayout(new FormLayout());
		// createContents leaves gui null when newGui throws IllegalAccessException, and that null
		// selects the access-denied branch below.
		createContents(input);
		
		if(gui!=null) { //creation ok
			
			iamLocking = LockManager.getInstance().openLock(input);
			
			userLocking = LockManager.getInstance().getLocker(input);
			// The tag added here is removed after the event loop in the private open().
			ClientPoolTagger.getInstance().addClientTag(input, gui.getClientTag() );
			dirtyC.clear();
			
			// A failure while setting the input is only logged, and the dialog still opens.
			try{
				gui.setInput(input);
				if(gui.getTitle()!=null) shell.setText(gui.getTitle());
			}catch(Exception e){
				loggerAbstract.error("Exception setting input:"+input ,e);
			}
			dirtyC.registerGui(gui);

			GuiPartsRights.getInstance().setAccess(gui);
			// A gui without input is always made read only, on top of the rights just applied.
			if(!gui.hasInput()) { //en caso de no haber input no se puede mandar GuiPartRights por el citerio tomado
				GuiPartsRights.getInstance().setReadOnly(gui);
			}
			gui.repaint();
			actions = new ArrayList<Action>();
			// Action buttons chain leftward from OK; when ok is null the first one goes to the
			// bottom-right corner.
			Button lastB = ok;

			// Actions are gathered from every managed gui in the controller's order; guis
			// returning null are skipped.
			for(IGuiBelrorex _gui : dirtyC.getManagedGuis()){
				if(_gui.getActions()==null){
					continue;
				}
				List<Action> action2add=_gui.getActions();
				if(action2add.size() > 0)
					actions.addAll(action2add);
			}
			
			if(actions!=null){
				for(Action action : actions){
					if(action!=null){
						lastB = createActionButton(action, lastB);
					}	
				}
			}

			//añadiendo los menus contextuales
			List<ContexteMenu> contextMenus = gui.getContexteMenus();
			if(contextMenus!=null){
				for(ContexteMenu cm : contextMenus){
					Menu menu = cm.getMenuManager().createContextMenu(cm.getViewer().getControl());
					cm.getViewer().getControl().setMenu(menu);
				}
			}
			
			// The unlock button is always added last, so it sits furthest left in the chain.
			UnLockAction unlockAction = new UnLockAction(input);
			lastB = createActionButton(unlockAction, lastB);
			
			
			// Without the lock the user can see but not edit the client.
			if(!iamLocking) {
				GuiPartsRights.getInstance().setReadOnly(gui);
			}
			
			IClient retour = open();
			
			// save runs only on valid input; by its contract it returns null on failure, which the
			// caller then gets.
			if(retour!=null) {
				retour = save(retour);
			}

			// The lock is released only when this dialog obtained it.
			if(iamLocking) {
				LockManager.getInstance().releaseLock(dao);
				ClientPoolTagger.getInstance().removeTag(gui.getClientTag());
			}
			return retour; //ya salvada o no, si null se cancelo
		} else {
			// Access denied: no lock is taken, null is returned and wasCanceled stays false, which
			// tells this case from a user cancel.
			GuiUtil.asyncMessageWarning("Access Denied", "Edit dialog can't be opened.");
			shell.close();
			return null; //se fallo al crear el GUI
		}
	}
	
	/**
	 * Anchors the new button 5 pixels left of lastB with the same top, or 5 pixels from the
	 * bottom-right corner when lastB is null, and returns it so calls chain right to left. A null
	 * action text falls back to the action class's canonical name.
	 */
	private Button createActionButton(final Action action,Button lastB) {
		Button newB = (new ActionButton(shell,action)).getButton();
		FormData fd_newB = new FormData();
		if(lastB!=null){
			fd_newB.top=new FormAttachment(lastB,0,SWT.TOP);
			fd_newB.right=new FormAttachment(lastB,-5,SWT.LEFT);
		} else{
			fd_newB.bottom=new FormAttachment(100,-5);
			fd_newB.right=new FormAttachment(100,-5);
		}
			
		newB.setLayoutData(fd_newB);
		if(action.getText()==null)
			newB.setText(action.getClass().getCanonicalName());
		else
			newB.setText(action.getText());
		
		newB.setImage(ResourceManager.getImage(action.getImageDescriptor()));
		//if actionsCloseDialog => close button
		newB.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// With actionsCloseDialog the action runs, then a valid input closes the dialog.
				action.run();
				if(actionsCloseDialog){
					if(validateInput()){
						closeDialog();
					}
				}
			}
		});
		// The button starts enabled whatever the action's state; later ENABLED changes reach it
		// through ActionButton.
		newB.setEnabled(true);
		return newB;
	}
	
		
	
	
//*************** UI ***************************************	
	private IClient open() {
		// Packs, centers and opens the shell, then blocks in the event loop until a button or the
		// window close disposes it.
		Display display = getParent().getDisplay();
		shell.pack();
		GuiUtil.centerDialog(this.getParent(), shell);
		this.shell.open();
		
		// Post-open actions run only once the shell is visible.
		if(this.gui instanceof IGuiPostOpenBelrorex){
			((IGuiPostOpenBelrorex)gui).postOpenActions();
		}
		
		while(!shell.isDisposed()){
			if(!display.readAndDispatch()) 
				display.sleep();
		}
		
		ClientPoolTagger.getInstance().removeTag(this.gui.getClientTag());	
		// The observer is removed so later controller changes do not try to enable buttons of the
		// disposed shell.
		this.dirtyC.deleteObserver(this);
		
		// valide is set only by validateInput and reset in open(IClient), so closing through
		// Cancel or the window frame takes this path.
		if(!this.valide){
			canceled=true;
			cancel(input);
			return null;
		}
		return this.input;
	}
	
	/**
	 * These defaults are read by createContents, so the setters take effect only when called
	 * before open.
	 */
	private String buttonOkText = "OK"; //$NON-NLS-1$
	private String buttonCancelText = "Cancel"; //$NON-NLS-1$
	private int buttonOkWidth = 80;//initializer
	private int buttonCancelWidth = 80;//initializer
	/**
	 * Applied to the shell only when set before open.
	 */
	private Image icon;

	/**
	 * Result of the last validateInput call.
	 */
	private boolean valide;

	/**
	 * The path is resolved inside the plugin of Activator.
	 */
	public final void setIcon(final String path) {
		this.icon = ResourceManager.getPluginImage(Activator.getDefault(), path);
	}


	public final void setButtonOkText(String text) {
		this.buttonOkText = text;
	}

	public final void setButtonCancelText(String text) {
		this.buttonCancelText = text;
	}

	public final void setButtonOkWidth(int size) {
		this.buttonOkWidth = size;
	}
	
	public final void setButtonCancelWidth(int size) {
		this.buttonCancelWidth = size;
	}

	
	/**
	 * A new DirtyControler is created and observed here for each opening. IllegalAccessException
	 * from newGui leaves gui null and shows a stop image; any other exception is only logged, so
	 * gui keeps whatever value it had when it was thrown.
	 */
	private void createContents(final IClient dao){
		
		final Composite parent = new Composite(shell, SWT.NONE);
		this.dirtyC = new DirtyControler();
		this.dirtyC.addObserver(this);
		
		try{
			this.gui = this.newGui();
			this.gui.createContents(parent);
		} catch(IllegalAccessException e) {
			this.gui = null;
			Label label = new Label(parent, SWT.CENTER);
			label.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/LARGE/STOP_LARGE.png"));
		} catch (Exception e) {
			loggerAbstract.error("Exception creation gui contents" , e);
		}
		

		// The content fills the top, left and right; its bottom depends on whether save buttons
		// exist.
		FormData fd_parent = new FormData();
		fd_parent.top = new FormAttachment(0, 0);
		fd_parent.left = new FormAttachment(0, 0);
		fd_parent.right = new FormAttachment(100, 0);
		
			//la altura del composite parent puede ser relativa a los botones Ok y Cancel
		if(dao != null && saveButtons){
				// ****************Cancel button****************
			this.cancel = new Button(this.shell, SWT.PUSH);
			// Cancel is anchored 5 pixels from the bottom-right corner; NeW, OK and action buttons
			// chain leftward from it.
			FormData fd_cancel = new FormData();
			fd_cancel.right = new FormAttachment(100, -5);
			fd_cancel.bottom = new FormAttachment(100, -5);
			fd_cancel.width = this.buttonCancelWidth;
			this.cancel.setLayoutData(fd_cancel);
			this.cancel.setText(this.buttonCancelText);
			this.cancel.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/CANCEL_SMALL.png"));
			
			
			// The content ends 5 pixels above the Cancel button.
			fd_parent.bottom = new FormAttachment(this.cancel, -5, SWT.TOP);
			parent.setLayoutData(fd_parent);
			
			// ****************NeW button****************
			if(this.saveAndNew){
				// NeW uses OK's width and becomes the default button when present.
				this.saveAndNewButton = new Button(shell, SWT.PUSH); 
				FormData fd_saveAndNewButton = new FormData();
				fd_saveAndNewButton.top = new FormAttachment(this.cancel, 0, SWT.TOP); 
				fd_saveAndNewButton.right = new FormAttachment(this.cancel, -5, SWT.LEFT);
				fd_saveAndNewButton.width = this.buttonOkWidth;
				this.saveAndNewButton.setLayoutData(fd_saveAndNewButton);
				this.saveAndNewButton.setText("NeW");
				this.saveAndNewButton.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/SAVE_SMALL.png"));
				this.saveAndNewButton.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent event) {
						if(validateInput()){
							// Set before closing so the caller can read it after open returns.
							saveAndNewClicked = true;
							closeDialog();
						}
					}
				});
				// Disabled until the DirtyControler reports a change; resetButton enables it.
				this.saveAndNewButton.setEnabled(false);
				this.shell.setDefaultButton(this.saveAndNewButton);
			}

			// ****************OK button****************
			this.ok = new Button(this.shell, SWT.PUSH); 
			FormData fd_ok = new FormData();
			fd_ok.top = new FormAttachment(this.cancel, 0, SWT.TOP);
			// Right to left the order is Cancel, NeW when present, then OK.
			if(saveAndNew){
				fd_ok.right = new FormAttachment(this.saveAndNewButton, -5, SWT.LEFT);
			} else {
				fd_ok.right = new FormAttachment(this.cancel, -5, SWT.LEFT);
			}
			fd_ok.width = this.buttonOkWidth;
			this.ok.setLayoutData(fd_ok);
			this.ok.setText(this.buttonOkText);
			this.ok.setImage(ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/SAVE_SMALL.png"));
			this.ok.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					if(validateInput()){
						closeDialog();
					}
				}
			});
			// Like NeW, enabled only through resetButton while something is dirty.
			this.ok.setEnabled(false);
			// The default button is NeW when present, otherwise OK.
			if(!saveAndNew){
				this.shell.setDefaultButton(this.ok);
			}
			
			// ****************  Cancel Action****************
			this.cancel.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
						// Cancel closes without validating, so valide stays false and open returns
						// null after calling cancel(input).
						closeDialog();
				}
			});
			
			
			
		}else {
			// Without save buttons a 35 pixel strip stays free at the bottom for the action
			// buttons.
			fd_parent.bottom = new FormAttachment(100, -35);
			parent.setLayoutData(fd_parent);
		}
	}
	
	private void closeDialog() {
		this.shell.close();
	}
	
	private boolean validateInput() {
		// With a null gui the input counts as valid but input becomes null, so such a close
		// returns null without the cancel path.
		this.valide = this.gui==null || this.gui.validateInput();
		if(this.valide && this.gui!=null) {
			this.input = this.gui.getInput();
		} else {
			this.input = null;
		}
		return this.valide;
	}
	
	public void update(Observable o, Object arg) {
		if(o instanceof DirtyControler) {
			this.resetButton();
		}
	}
	
	private void resetButton() {
		// OK is enabled exactly while the controller is dirty, and NeW mirrors OK.
		if(this.ok!=null) this.ok.setEnabled(this.dirtyC.isDirty());
		if(this.saveAndNewButton!=null) this.saveAndNewButton.setEnabled(this.ok.getEnabled());
	}

	/**
	 * Gets the user locking.
	 * 
	 * @return the user locking
	 */
	public final EmpUserClient getUserLocking() {
		return this.userLocking;
	}

	public final boolean isIamLocking() {
		return this.iamLocking;
	}


	public Shell getShell() {
		return shell;
	}
		
	/**
	 * False also when the gui could not be created.
	 */
	public boolean wasCanceled(){
		return this.canceled;
	}
}
