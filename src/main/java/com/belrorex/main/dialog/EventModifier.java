/*
 * Modal SWT dialog that edits one customer event: its name, description, type, event date, done
 * flag and owner, and how the change reaches Outlook. A caller builds it, then calls open with the
 * event and a pool tag. open may refresh the event from Outlook, builds the widgets, fills them
 * from the event in initdatas, and runs its own event loop until the shell is disposed. OK runs
 * validateAndSaveInput, which copies the widget values onto the event and calls save; save stores
 * the event through CustFactory and, unless Outlook sync is turned off, creates or updates the
 * Outlook item. However the shell closes, checkCancel then reloads or cancels the event and clears
 * input, which all these steps share along with the pool tag and newEvent.
 */
package com.belrorex.main.dialog;

import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.factory.ParameterFactory;
import com.belrorex.data.lu.LuEventTypeClient;
import com.belrorex.data.lu.pool.LuPoolManager;
import com.belrorex.data.pool.ClientPoolManager;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.Activator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.tool.BelrorexContentProvider;
import com.belrorex.main.tool.BelrorexLabelProvider;
import com.belrorex.plugin.outlook.OutlookUtil;
import com.belrorex.service.exception.FetchException;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.gui.ComboBelrorex;
import com.belrorex.utils.gui.GuiUtil;
import com.swtdesigner.ResourceManager;
import com.swtdesigner.SWTResourceManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class EventModifier extends Dialog {
	
	/**
	 * Canonical class name, used as the prefix of each dialog's pool tag.
	 */
	public final static String 		ID 		= EventModifier.class.getCanonicalName();
	private static Logger 			logger 	= Logger.getLogger(EventModifier.class);
	/**
	 * User id that validateAndSaveInput treats as no choice made in the owner and send-to combos;
	 * it is a fixed constant, separate from ApplicationContext's system user id.
	 */
	private static final Long SYSTEM_USER_ID = new Long(1);
	private Group eventGroup;
	private Group outlookManagementGroup;
	private CDateTime eventDate;
	private Text 	description;
	private Text	name;
	private Shell 	shell;
	private Button 	doneButton;
	private Button 	cancel;
	private Button 	ok;
	private Button btnOwner;
	private Button btnNotOwner;
	private Button btnOwnerRequest;
	
	private ComboBelrorex cmbType;
	private ComboBelrorex cmbOwner;
	private ComboBelrorex cmbSendTo;

	
	/**
	 * The event being edited: open sets it, save replaces it with the object returned by
	 * saveCustEvent, and checkCancel sets it to null. Widget listeners write into it directly.
	 */
	CustEventClient 				input;
	/**
	 * Employee list behind both the owner and send-to combos; createContents reads element 0, so
	 * it must not be empty when the dialog opens.
	 */
	List<EmpUserClient> usersInput 		= new ArrayList<EmpUserClient>();
	/**
	 * Event types from the lookup pool; the type combo shows them sorted and filtered, and element
	 * 0 is the fallback selection when the event has no fetched type.
	 */
	List<LuEventTypeClient>			eventType		= new ArrayList<LuEventTypeClient>();
	/**
	 * Pool tag made unique per instance with the hash code; the constructors load the user list
	 * under it until open swaps in the caller's tag.
	 */
	private ClientTag				tag				= ClientPoolTagger.getInstance().createClientTag(ID+"@"+this.hashCode());
	/**
	 * Stays true unless open finds a persisted event with a combo type; save uses it to choose
	 * between creating an Outlook item and updating one.
	 */
	private boolean					newEvent		= true;
	/**
	 * When true, initdatas re-enables the done checkbox after any locking and makes name and
	 * description read-only, so only the done state can change.
	 */
	private boolean					enableIsDoneCheckBox = false;
	/**
	 * When false, save stores the event but makes no Outlook call.
	 */
	boolean needOutLookSynch=true;
	/**
	 * Static, so every dialog shares this formatter; setEventDone uses it for the checkbox label.
	 */
	private static final DateFormat dateFormat = Convertion.dateFormatter_dd_MM_yyyy;
	
	/**
	 * Create the dialog.
	 * @param parent
	 */
	public EventModifier(Shell parent) {
		// Chains to the style constructor for shell style and title, then loads the employee and
		// event-type lists under this dialog's own tag; createContents relies on both lists.
		this(parent, SWT.DIALOG_TRIM | SWT.TITLE | SWT.APPLICATION_MODAL);
		  usersInput 		= EmpFactory.getInstance().loadAllNonSysUsers(tag);
		  eventType			= LuPoolManager.getInstance().getLuPool(LuEventTypeClient.class.getSimpleName()).getList(LuFactory.class);
	}

	/**
	 * The flag is only stored here and read later in initdatas.
	 */
	public EventModifier(Shell parent, boolean _enableIsDoneCheckBox){
		this(parent);
		enableIsDoneCheckBox = _enableIsDoneCheckBox;
	}

	

	/**
	 * Sets only the style and title; it loads neither usersInput nor eventType, which the other
	 * constructors do after calling it.
	 */
	public EventModifier(Shell parent, int style) {
		super(parent, style);
		setText("Modify Event");
	}

	/**
	 * Adds the Outlook sync switch on top of the done-checkbox constructor.
	 */
	public EventModifier(Shell activeShell, boolean enableIsDoneCheckBox, boolean _needOutLookSynch) {
		this(activeShell,enableIsDoneCheckBox);
		needOutLookSynch=_needOutLookSynch;
	}

	/**
	 * Open the dialog.
	 * 
	 * @return the result
	 */
	public CustEventClient open(CustEventClient  event, ClientTag _tag) {
		// Calls tagReplace with the dialog's own tag and the caller's tag, then adopts the
		// caller's tag; the Outlook refresh and the save below work under it.
		ClientPoolTagger.getInstance().tagReplace(tag, _tag);
		tag = _tag;
		input = event;
		
			try {
				// Only a persisted (non-volatile) event whose type is already fetched and is a
				// combo type counts as existing: it is refreshed from Outlook and newEvent turns
				// false. Volatile events and other types keep newEvent true.
				if (!input.isVolatile() && input.isLuEventTypeFetched() && input.getLuEventType().isCombo()) {
					newEvent = false;
					OutlookUtil.updateCustEvent(input, tag);
					
				}
			} catch (FetchException e1) {
				// createContents has not run yet, so on this path no widget is built and the error
				// dialog gets the shell field as it stands; the method returns null.
				Status status = new Status(Status.ERROR, "org.eclipse.ui",Status.OK, e1.toString(), null);
				ErrorDialog.openError(shell, "Error", "Unexpected FetchException occured", status);
				logger.error("", e1);
				return null;
			}
		
		// Order matters: widgets must exist before centering and before initdatas fills and locks
		// them, and all of that happens before the shell is shown.
		createContents();
		GuiUtil.centerDialog(getParent(), shell);
		initdatas();
		shell.open();
		Display display = getParent().getDisplay();
		// Local event loop; it ends only when the OK or Cancel handler, or the window close,
		// disposes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

		// Runs on every exit path, including after a successful OK, because nothing records which
		// action closed the shell.
		checkCancel();

		return input;
	}

	/**
	 * A persisted event is reloaded by its id under the generic tag; a volatile one is cancelled
	 * in the pool manager. After a successful save input holds the object saveCustEvent returned,
	 * so that object's volatile flag picks the branch. A missing record is only logged, and input
	 * ends as null in both branches.
	 */
	private void checkCancel() {
		if (!input.isVolatile()) {
			try {
				CustFactory.getInstance().loadCustEvent(input.getEventId(), ClientPoolTagger.getInstance().getGenericTag());
			} catch (RecordNotFoundException_Exception e) {
				logger.error("", e);
			}
		} else {
			ClientPoolManager.getInstance().cancelVolatile(input);
		}
		input = null;
	}

	/**
	 * Steps run in this order: comment-type lock, values from the event, ownership lock, then the
	 * done-checkbox mode, which comes last so it can re-enable the done checkbox that either lock
	 * disabled.
	 */
	private void initdatas() {
		try {
			// Two event type ids read as long parameters lock everything but name and description;
			// a non-numeric parameter or a failed fetch is only logged and leaves the fields
			// unlocked.
			if (input.getLuEventType().getEventTypeId().equals(ParameterFactory.getInstance().getLongParam("all.bdd.LuEventType.comment")) ||
					input.getLuEventType().getEventTypeId().equals(ParameterFactory.getInstance().getLongParam("all.bdd.LuEventType.commentOrderIssue")))
			{
				lockComment();
			}
		} catch (NumberFormatException e) {
			logger.error("",e);
		} catch (FetchException e) {
			logger.error("", e);
		}

		// With a null name the fields keep their blank defaults and no date is selected.
		if (input.getName() != null) {
			name.setText(input.getName());	
			description.setText(input.getDescription());
			eventDate.setSelection(input.getEventDate());
		
			// setEventDone rewrites the checkbox label from its question form and writes the same
			// done date back; the checkbox is ticked by hand because SWT's setSelection sends no
			// selection event.
			if (input.isDone())
			{
				setEventDone(true, input.getDoneDate());
				doneButton.setSelection(true);
			} 
	
		}
		try {
			// A persisted event is locked only when both its creator and its owner have a user id
			// different from ApplicationContext's system user id; a volatile event is never locked
			// here.
			if (!input.isVolatile() && 
					(input.getCreatedByEmp().getUserId() != ApplicationContext.getInstance().getSystemUserId() && input.getEmpUserOwner().getUserId() != ApplicationContext.getInstance().getSystemUserId()))
			{
				lockEdition();
			}
			// Done-only mode: the checkbox is enabled even if a lock above disabled it, while name
			// and description turn read-only through setEditable rather than setEnabled.
			if (enableIsDoneCheckBox){
				doneButton.setEnabled(true);
				name.setEditable(false);
				description.setEditable(false);
			}
		} catch (FetchException e) {
			logger.error("", e);
		}
	}


	/**
	 * Disables all inputs except name and description, which stay editable for comment-type
	 * events.
	 */
	private void lockComment() {
		doneButton.setEnabled(false);
		eventDate.setEnabled(false);
		eventDate.setEnabled(false);
		cmbType.getCombo().setEnabled(false);
		btnOwner.setEnabled(false);
		btnNotOwner.setEnabled(false);
		btnOwnerRequest.setEnabled(false);
		cmbOwner.getCombo().setEnabled(false);
		cmbSendTo.getCombo().setEnabled(false);
		
	}

	/**
	 * Disables every input, name and description included.
	 */
	private void lockEdition() {
		name.setEnabled(false); 
		description.setEnabled(false);
		eventDate.setEnabled(false);
		doneButton.setEnabled(false);
		cmbType.getCombo().setEnabled(false);
		btnOwner.setEnabled(false);
		btnNotOwner.setEnabled(false);
		btnOwnerRequest.setEnabled(false);
		cmbOwner.getCombo().setEnabled(false);
		cmbSendTo.getCombo().setEnabled(false);
	}

	/**
	 * Returns false, keeping the dialog open, at the first failed check: empty name or
	 * description, "not owner" with the placeholder user, meeting request with the placeholder
	 * attendee, or the default event type. Otherwise copies type, name, description, date and
	 * owner onto input and returns save's result. Only the type check and the copying sit inside
	 * the try.
	 */
	boolean validateAndSaveInput	() {
		
		if (name.getText().isEmpty() || description.getText().isEmpty()){
			MessageDialog.openWarning(Display.getDefault().getActiveShell(), "Mandatory fields",
					"Name and Description are mandatory.");
			return false;
		}
		
		// A selected owner whose id equals SYSTEM_USER_ID counts as no owner chosen; the same rule
		// applies to the attendee below.
		if (btnNotOwner.getSelection() && ((EmpUserClient)this.cmbOwner.getSelection().getFirstElement()).getUserId().equals(SYSTEM_USER_ID))
		{
			MessageDialog.openWarning(Display.getDefault().getActiveShell(), "Mandatory fields",
					"You have to select an owner");
			return false;
		}
		
		if (btnOwnerRequest.getSelection() && ((EmpUserClient)this.cmbSendTo.getSelection().getFirstElement()).getUserId().equals(SYSTEM_USER_ID))
		{
			MessageDialog.openWarning(Display.getDefault().getActiveShell(), "Mandatory fields",
					"You have to select attendee");
			return false;
		}
		
	    
		try {
			// The default event type, compared by id, counts as no type chosen.
			if (((LuEventTypeClient)this.cmbType.getSelection().getFirstElement()).getEventTypeId().equals(LuFactory.getInstance().getDefaultEventType().getEventTypeId()))
			{
				MessageDialog.openWarning(Display.getDefault().getActiveShell(), "Mandatory fields",
						"You have to select an Event Type");
				return false;
			}

			// The type is written first because the name logic reads isCombo from input's new
			// type.
			input.setLuEventType((LuEventTypeClient)this.cmbType.getSelection().getFirstElement());

			if (input.getLuEventType().isCombo())
			{
				// Combo-type names get an account suffix when the total stays below the
				// crm.limit.event.fieldNameSize parameter. Example: name "Call" (4 chars) and
				// account "Shop" with id 42 give " | Shop [42]" (12 chars), total 16; with a limit
				// of 50 the name becomes "Call | Shop [42]". A later save finds the suffix already
				// at the end and keeps the name, so it is not doubled. The test is strict, so a
				// total equal to the limit keeps the bare name.
				String nameAddon = " | "+ input.getCustAccount().getName()+" ["+input.getCustAccount().getAccountId() + "]";
				int size = name.getText().length();
				size += nameAddon.length();
				if (size < Long.parseLong(ParameterFactory.getInstance().getStringParam("crm.limit.event.fieldNameSize")))
				{
					String n = name.getText();
					if (n.endsWith(nameAddon))
					{
						input.setName(name.getText());
					}
					else
					{
						input.setName(name.getText()+nameAddon);
					}
				}
				else
				{
					input.setName(name.getText());
				}
			}

			
			else
			{
				input.setName(name.getText());
			}
			input.setDescription(description.getText());

			// No date picked sets the event date to now.
			if (eventDate.getSelection() != null)
			{
				input.setEventDate(eventDate.getSelection());
			}
			else
			{
				input.setEventDate(new Date());
			}
			
		
			// Only "not owner" takes the owner from the combo; both other radio choices make
			// ApplicationContext's system user the owner, overriding whatever the combo listeners
			// wrote.
			if (btnNotOwner.getSelection())
			{
				input.setEmpUserOwner((EmpUserClient)this.cmbOwner.getSelection().getFirstElement());
			}
			else
			{
				input.setEmpUserOwner(ApplicationContext.getInstance().getSystemUser());
			}
			
		} catch (Exception e){
			
			// Any failure in the block, such as a non-numeric size parameter or a fetch error,
			// shows this message and keeps the dialog open; input may already hold some of the new
			// values.
			Status status = new Status(Status.ERROR, "org.eclipse.ui",Status.OK, e.toString(), null);
			ErrorDialog.openError(shell, "Error", "Unexpected exception occured", status);
			return false;
		}

	
		// save returns true, so once it is reached the OK handler closes the dialog.
		return save(input);
	}

	/**
	 * Ticking drops the trailing "?" and appends "on " and the formatted date, so "Event has been
	 * done ?" becomes "Event has been done on " plus the date. Unticking sets the done date to
	 * Convertion.endOfTime() and cuts 13 characters before adding "?"; that restores the question
	 * only when the formatted date is 10 characters long, as "on " is 3.
	 */
	protected void setEventDone	(boolean selection, Date doneDate) {
		if (selection)
			{
			input.setDoneDate(doneDate);
			input.setDone(Boolean.TRUE);
			String text = doneButton.getText();
			text = text.substring(0, text.length() -1) ;
			doneButton.setText(text + "on "+dateFormat.format(doneDate));
			}
			else
			{
				input.setDoneDate(Convertion.endOfTime());
				input.setDone(Boolean.FALSE);
				String text = doneButton.getText();
				text = text.substring(0, text.length() -13);
				doneButton.setText(text+"?");
			}
	}

	/**
	 * Saves synchronously under a busy cursor and replaces input with the object saveCustEvent
	 * returns, so the Outlook calls and checkCancel see that object. The loop body runs once,
	 * because state turns true at its end. An Outlook FetchException is only logged and the method
	 * still returns true.
	 */
	private boolean save(final CustEventClient event) {
		BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
			boolean state = false;

			@Override
			public void run() {
				while (!state) {
					input = CustFactory.getInstance().saveCustEvent(event, ApplicationContext.getInstance().getSystemUserId(), 1, tag);

					try {
						if (needOutLookSynch)
						{
							// New combo events get an Outlook item: a meeting to the send-to
							// user's work email for a meeting request, a meeting to the chosen
							// owner's work email for "not owner", else a plain appointment.
							// Existing combo events have their appointment updated, and non-combo
							// types are never sent. An existing event switched to a combo type
							// still has newEvent true, so it gets a new item.
							if ( newEvent && input.getLuEventType().isCombo()) {

								if (btnOwnerRequest.getSelection())
								{
									OutlookUtil.setOutlookMeeting(input, ((EmpUserClient)cmbSendTo.getSelection().getFirstElement()).getWorkEmail());
								}else 	if (btnNotOwner.getSelection())
								{
									OutlookUtil.setOutlookMeeting(input, ((EmpUserClient)cmbOwner.getSelection().getFirstElement()).getWorkEmail());
								}
								else 
								{
									OutlookUtil.setOutlookAppointment(input);
								}
							}
							else if (input.getLuEventType().isCombo())
							{
								OutlookUtil.updateOutlookAppointment(input);

							}
						}
					} catch (FetchException e) {
						logger.error("", e);
					}


					state = true;
				}
			}

		
		});

		return true;
	}

	/**
	 * Create contents of the dialog.
	 */
	private void createContents() {
		// Assigns every widget field that initdatas, validateAndSaveInput and save read, so it
		// must run before them.
		shell = new Shell(getParent(), getStyle());
		shell.setSize(588, 542);
		shell.setBackgroundMode(SWT.INHERIT_FORCE);
		shell.setLayout(new FormLayout());
		shell.setText(getText());

		eventGroup = new Group(shell, SWT.NONE);
		eventGroup.setLayout(new FormLayout());
		eventGroup.setFont(SWTResourceManager.getFont("", 10, SWT.ITALIC));
		FormData fd_eventGroup = new FormData();
		fd_eventGroup.bottom = new FormAttachment(0, 325);
		fd_eventGroup.right = new FormAttachment(100, -5);
		fd_eventGroup.top = new FormAttachment(0, 5);
		fd_eventGroup.left = new FormAttachment(0, 5);
		eventGroup.setLayoutData(fd_eventGroup);
		eventGroup.setText("Event");

		Label nameLabel = new Label(eventGroup, SWT.NONE);
		FormData fd_nameLabel = new FormData();
		fd_nameLabel.top = new FormAttachment(0, 7);
		fd_nameLabel.left = new FormAttachment(0, 5);
		nameLabel.setLayoutData(fd_nameLabel);
		nameLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		nameLabel.setText("Name :");

		name = new Text(eventGroup, SWT.BORDER);
		FormData fd_name = new FormData();
		fd_name.top = new FormAttachment(nameLabel, -2, SWT.TOP);
		fd_name.right = new FormAttachment(100, -2);
		fd_name.left = new FormAttachment(nameLabel, 39, SWT.DEFAULT);
		name.setLayoutData(fd_name);
		name.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		// The 50-character cap limits typing only; the account suffix added on save can make the
		// stored name longer.
		name.setTextLimit(50);

		Label descriptionLabel = new Label(eventGroup, SWT.NONE);
		FormData fd_descriptionLabel = new FormData();
		fd_descriptionLabel.left = new FormAttachment(name, -84, SWT.LEFT);
		fd_descriptionLabel.top = new FormAttachment(nameLabel, 8, SWT.DEFAULT);
		descriptionLabel.setLayoutData(fd_descriptionLabel);
		descriptionLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		descriptionLabel.setAlignment(SWT.RIGHT);
		descriptionLabel.setText("Description :");

		description = new Text(eventGroup, SWT.BORDER | SWT.V_SCROLL|SWT.WRAP | SWT.MULTI);
		FormData fd_description = new FormData();
		fd_description.left = new FormAttachment(name, 0, SWT.LEFT);
		fd_description.right = new FormAttachment(name, -3, SWT.RIGHT);
		fd_description.top = new FormAttachment(name, 5, SWT.DEFAULT);
		fd_description.bottom = new FormAttachment(0, 222);
		description.setLayoutData(fd_description);
		description.setTextLimit(5000);
		description.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		Label typeLabel = new Label(eventGroup, SWT.NONE);
		FormData fd_typeLabel = new FormData();
		fd_typeLabel.top = new FormAttachment(nameLabel, 207, SWT.DEFAULT);
		fd_typeLabel.left = new FormAttachment(nameLabel, 0, SWT.LEFT);
		typeLabel.setLayoutData(fd_typeLabel);
		typeLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		typeLabel.setText("Type :");
		
		Combo comboType = new Combo(eventGroup, SWT.NONE);
		comboType.setEnabled(true);
		FormData fd_type = new FormData();
		fd_type.left = new FormAttachment(name, 0, SWT.LEFT);
		fd_type.right = new FormAttachment(name, -3, SWT.RIGHT);
		fd_type.top = new FormAttachment(description, 5, SWT.DEFAULT);
		comboType.setLayoutData(fd_type);
		
		cmbType = new ComboBelrorex(comboType);
		cmbType = new ComboBelrorex(comboType);
		cmbType.setContentProvider(BelrorexContentProvider.getInstance());
		cmbType.setLabelProvider(BelrorexLabelProvider.getInstance());
		cmbType.setInput(eventType);
		// Orders types by name, ignoring case.
		cmbType.getComboViewer().setSorter(new ViewerSorter() {
			
			@Override
			public int compare(Viewer viewer, Object o1, Object o2) {
					return ((LuEventTypeClient)o1).getName().toUpperCase().compareTo(((LuEventTypeClient)o2).getName().toUpperCase());
			}
		});
		
		// Shows combo types plus the event's current type, so an existing event with a non-combo
		// type still displays its type.
		ViewerFilter filter = new ViewerFilter() {
			
			@Override
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				LuEventTypeClient item = (LuEventTypeClient)element;
				try {
					if (item.isCombo() || 
							(input.isLuEventTypeFetched() && item.getEventTypeId().equals(input.getLuEventType().getEventTypeId())))
					{
						return true;
					}
					return false;
				} catch (FetchException e) {
					logger.error("", e);
					return false;
				}
			}
		};
		cmbType.getComboViewer().setFilters(new ViewerFilter[] {filter});
		try {
			// Preselects the event's own type, else element 0 of the pool list in its list order,
			// not the sorted order.
			cmbType.setSelection(new StructuredSelection(input.isLuEventTypeFetched()? input.getLuEventType() : eventType.get(0)));
		} catch (FetchException e1) {
			logger.error("", e1);
		}

		Label eventDateLabel = new Label(eventGroup, SWT.NONE);
		FormData fd_eventDateLabel = new FormData();
		fd_eventDateLabel.left = new FormAttachment(name, -84, SWT.LEFT);
		fd_eventDateLabel.top = new FormAttachment(typeLabel, 10, SWT.DEFAULT);
		eventDateLabel.setLayoutData(fd_eventDateLabel);
		eventDateLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		eventDateLabel.setText("Event Date :");

		eventDate = new CDateTime(eventGroup, 146800643);
		FormData fd_eventDate = new FormData();
		fd_eventDate.left = new FormAttachment(name, 0, SWT.LEFT);
		fd_eventDate.right = new FormAttachment(name, -3, SWT.RIGHT);
		fd_eventDate.top = new FormAttachment(comboType, 5, SWT.DEFAULT);
		eventDate.setLayoutData(fd_eventDate);

		doneButton = new Button(eventGroup, SWT.CHECK);
		FormData fd_doneButton = new FormData();
		fd_doneButton.right = new FormAttachment(name, 0, SWT.RIGHT);
		fd_doneButton.top = new FormAttachment(eventDate, 5, SWT.DEFAULT);
		fd_doneButton.left = new FormAttachment(eventDate, 0, SWT.LEFT);
		doneButton.setLayoutData(fd_doneButton);
		doneButton.setText("Event has been done ?");
		doneButton.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		doneButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Ticking stamps the current time as the done date.
				setEventDone(doneButton.getSelection(), new Date());
			}
		});
		
		outlookManagementGroup = new Group(shell, SWT.NONE);
		outlookManagementGroup.setLayout(new FormLayout());
		outlookManagementGroup.setFont(SWTResourceManager.getFont("", 10, SWT.ITALIC));
		FormData fd_outlookManagementGroup = new FormData();
		fd_outlookManagementGroup.top = new FormAttachment(eventGroup, 10, SWT.BOTTOM);
		fd_outlookManagementGroup.bottom = new FormAttachment(eventGroup, 120, SWT.BOTTOM);
		fd_outlookManagementGroup.right = new FormAttachment(eventGroup, 0, SWT.RIGHT);
		fd_outlookManagementGroup.left = new FormAttachment(eventGroup, 0, SWT.LEFT);
		outlookManagementGroup.setLayoutData(fd_outlookManagementGroup);
	
		outlookManagementGroup.setText("Outlook Management");
		
		 btnOwner = new Button(outlookManagementGroup, SWT.RADIO);
		 btnOwner.setSelection(true);
		FormData fd_btnOwner = new FormData();
		fd_btnOwner.top = new FormAttachment(0, 10);
		fd_btnOwner.left = new FormAttachment(0, 15);
		btnOwner.setLayoutData(fd_btnOwner);
		btnOwner.setText("I'm the event owner");
		btnOwner.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				input.setEmpUserOwner(ApplicationContext.getInstance().getSystemUser());
				cmbOwner.getCombo().setEnabled(false);
				cmbSendTo.getCombo().setEnabled(false);
				
			}
		});
		
		 btnNotOwner = new Button(outlookManagementGroup, SWT.RADIO);
		btnNotOwner.setText("The event owner is :");
		FormData fd_btnNotOwner = new FormData();
		fd_btnNotOwner.top = new FormAttachment(btnOwner, 10, SWT.DEFAULT);
		fd_btnNotOwner.left = new FormAttachment(btnOwner, 0, SWT.LEFT);
		btnNotOwner.setLayoutData(fd_btnNotOwner);
		
		btnNotOwner.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Writes the combo's current choice as owner at once; validateAndSaveInput writes
				// the owner again on OK.
				input.setEmpUserOwner((EmpUserClient)cmbOwner.getSelection().getFirstElement());
				cmbOwner.getCombo().setEnabled(true);
				cmbSendTo.getCombo().setEnabled(false);
				
			}
		});
		
		 btnOwnerRequest = new Button(outlookManagementGroup, SWT.RADIO);
		FormData fd_btnOwnerRequest = new FormData();
		fd_btnOwnerRequest.top = new FormAttachment(btnNotOwner, 10, SWT.DEFAULT);
		fd_btnOwnerRequest.left = new FormAttachment(btnNotOwner, 0, SWT.LEFT);
		btnOwnerRequest.setLayoutData(fd_btnOwnerRequest);
		btnOwnerRequest.setText("I'm the event owner and want to send a meeting request to :");
		btnOwnerRequest.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				input.setEmpUserOwner(ApplicationContext.getInstance().getSystemUser());
				cmbOwner.getCombo().setEnabled(false);
				cmbSendTo.getCombo().setEnabled(true);
				
			}
		});
		
		Combo comboOwner = new Combo(outlookManagementGroup, SWT.NONE);
		comboOwner.setEnabled(false);
		FormData fd_combo = new FormData();
		fd_combo.right = new FormAttachment(100, -5);
		fd_combo.left = new FormAttachment(btnNotOwner, 213, SWT.DEFAULT);
		fd_combo.top = new FormAttachment(btnOwner, 5, SWT.BOTTOM);
		comboOwner.setLayoutData(fd_combo);
		
		cmbOwner = new ComboBelrorex(comboOwner);
		cmbOwner.setContentProvider(BelrorexContentProvider.getInstance());
		cmbOwner.setLabelProvider(BelrorexLabelProvider.getInstance());
		cmbOwner.setInput(usersInput);
		// This first selection is set before the listener below is added, so it writes nothing to
		// input.
		cmbOwner.setSelection(new StructuredSelection(ApplicationContext.getInstance().getSystemUser()));
		cmbOwner.getComboViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				
				// Writes any newly chosen user as owner, whichever radio is selected;
				// validateAndSaveInput settles the owner on OK.
				input.setEmpUserOwner((EmpUserClient)cmbOwner.getSelection().getFirstElement());
				
			}
		});
		
		Combo comboSendTo = new Combo(outlookManagementGroup, SWT.NONE);
		comboSendTo.setEnabled(false);
		FormData fd_combo_1 = new FormData();
		fd_combo_1.right = new FormAttachment(comboOwner, 0, SWT.RIGHT);
		fd_combo_1.top = new FormAttachment(comboOwner, 3, SWT.DEFAULT);
		fd_combo_1.left = new FormAttachment(comboOwner, 0, SWT.LEFT);
		comboSendTo.setLayoutData(fd_combo_1);
		
		cmbSendTo = new ComboBelrorex(comboSendTo);
		cmbSendTo.setContentProvider(BelrorexContentProvider.getInstance());
		cmbSendTo.setLabelProvider(BelrorexLabelProvider.getInstance());
		cmbSendTo.setInput(usersInput);
		// Starts on the first employee, which is why usersInput must not be empty.
		cmbSendTo.setSelection(new StructuredSelection(usersInput.get(0)));
		cmbSendTo.getComboViewer().addSelectionChangedListener(new ISelectionChangedListener() {
			
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				
				// The requester stays owner when the attendee changes; the attendee is read from
				// this combo only in validateAndSaveInput and save.
				input.setEmpUserOwner(ApplicationContext.getInstance().getSystemUser());
				
			}
		});
		
		//Buttons Events
		ok = new Button(shell, SWT.PUSH);
		ok.setImage(ResourceManager.getPluginImage(Activator.getDefault(),
				"images/icons/button_ok.png"));
		FormData fd_ok = new FormData();
		fd_ok.width = 70;
		ok.setLayoutData(fd_ok);
		ok.setText("OK");
		ok.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				// The shell closes only after validation and save succeed; otherwise the dialog
				// stays open with its warning.
				if (validateAndSaveInput()) {
					shell.close();
				}
			}
		});
		shell.setDefaultButton(ok);
		
		cancel = new Button(shell, SWT.PUSH);
		cancel.setImage(ResourceManager.getPluginImage(Activator.getDefault(),
				"images/icons/CANCEL_SMALL.png"));
		// OK sits left of Cancel, so its attachments are set once Cancel exists.
		fd_ok.top = new FormAttachment(cancel, 0, SWT.TOP);
		fd_ok.right = new FormAttachment(cancel, -5, SWT.LEFT);
		
		FormData fd_cancel = new FormData();
		fd_cancel.bottom = new FormAttachment(100, -5);
		fd_cancel.right = new FormAttachment(eventGroup, 0, SWT.RIGHT);
		fd_cancel.width = 70;
		cancel.setLayoutData(fd_cancel);
		cancel.setText("Cancel");
		cancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Closing without saving ends open's loop; checkCancel then reloads or cancels the
				// event.
				shell.close();
			}
		});
	}
	
}
