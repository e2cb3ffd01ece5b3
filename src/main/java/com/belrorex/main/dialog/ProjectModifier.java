/*
 * Modal SWT editor for a customer project, shown in the window as an opportunity. open(project)
 * reloads a stored project through CustFactory, or takes a volatile one as it is. It then builds
 * the widgets, queues eight asynchronous fillers for the lookup combos and the LOB list, copies
 * the project's values into the text fields, and runs an event loop until the shell closes. OK
 * runs validateInput, which writes the widget values back into the same project object and, on a
 * first description, builds a comment event that callers read through getDescEvent. A counter
 * shared by the fillers enables OK only after all eight have run. The status listener and the LOB
 * rebuild both rely on widget indices matching positions in the lookup lists.
 */
package com.belrorex.main.dialog;

import com.belrorex.data.cat.CatBasicTreeClient;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.cust.CustProjectClient;
import com.belrorex.data.cust.CustProjectLobClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.factory.ParameterFactory;
import com.belrorex.data.lu.LuConcurrenceClient;
import com.belrorex.data.lu.LuEventTypeClient;
import com.belrorex.data.lu.LuLostReasonClient;
import com.belrorex.data.lu.LuProbabilityClient;
import com.belrorex.data.lu.LuProjectStatutClient;
import com.belrorex.data.lu.LuSourceClient;
import com.belrorex.data.lu.pool.LuPoolManager;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.tool.ComparatorProvider;
import com.belrorex.main.tool.BelrorexContentProvider;
import com.belrorex.main.tool.BelrorexLabelProvider;
import com.belrorex.service.exception.FetchException;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.gui.ComboBelrorex;
import com.belrorex.utils.gui.GuiUtil;
import com.swtdesigner.SWTResourceManager;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog whose open call blocks in its own event loop and returns the edited project, or null; one
 * instance keeps its widgets and lookup lists in fields from open until close.
 */
public class ProjectModifier extends Dialog {

	public static final String ID = ProjectModifier.class.getCanonicalName();
	/**
	 * Client tag built from ID; project, comment and user loads go under it, and open clears the
	 * tag for ID once the shell is closed.
	 */
	public final ClientTag tag = ClientPoolTagger.getInstance().createClientTag(ID);
	static final Logger logger = Logger.getLogger(ProjectModifier.class);
	
	private Text modifDate;
	private Text modifier;
	private Text creaDate;
	private Text creator;
	private Composite c_header;
	private FormData fd_projectGroup;
	private Text description;
	/**
	 * Number of asyncExec fillers queued by initCombos; OK is enabled when ready reaches this
	 * count.
	 */
	private final int READY = 8;
	private Group projectGroup;
	List lob;
	private DateChooserCombo date;
	private Text project;
	private Text value;
	/**
	 * Project being edited: set by open, written by validateInput, and set to null by checkCancel
	 * when the dialog was not validated.
	 */
	CustProjectClient input ;
	java.util.List<LuProjectStatutClient> luStatus;
	java.util.List<LuProbabilityClient> luProb;
	java.util.List<LuConcurrenceClient> luConcurrence;
	java.util.List<LuLostReasonClient> luLostReason;
	java.util.List<LuSourceClient> luSource;
	/**
	 * Sorted LOB list; positions in it match the indices of the lob List widget.
	 */
	java.util.List<CatBasicTreeClient> luLobs;
	java.util.List<EmpUserClient> luOwner;
	/**
	 * Created again by each open call, and used as parent for the warning and error dialogs.
	 */
	Shell shell ;
	private Button cancel;
	Button ok;
	/**
	 * Counts the fillers that have run; each open resets it to zero so OK waits for all eight
	 * again.
	 */
	int ready=0;
	/**
	 * Set by the OK handler from validateInput; checkCancel treats false as a cancel.
	 */
	boolean validated = false;
	/**
	 * Status read in initdatas, compared in validateInput to decide whether the closed date moves
	 * to now.
	 */
	private LuProjectStatutClient oldStatus;
	private Text leadRef;
	/**
	 * Comment events already stored for the project; when non-empty the description field only
	 * displays them and validateInput builds no new event.
	 */
	private java.util.List<CustEventClient> comments = new ArrayList<CustEventClient>();
	/**
	 * Event built by validateInput for a first description; stays null otherwise.
	 */
	private CustEventClient descEvent = null;
	protected LuEventTypeClient commentType;
	/**
	 * Becomes true at the end of initCombos, once commentType has been searched for; validateInput
	 * waits on it before using commentType.
	 */
	boolean luTypeReady=false;
	/**
	 * Formats the event date of each comment shown in the read-only description.
	 */
	DateFormat dateFormat = Convertion.dateFormatter_dd_MM_yyyy;
	java.util.List<CatManufacturerClient> luManufacturers;
	ComboBelrorex vwr_manuf;
	ComboBelrorex vwr_source ;
	ComboBelrorex vwr_concurrence ;
	ComboBelrorex vwr_status;
	ComboBelrorex vwr_prob;
	ComboBelrorex vwr_lostReason;
	ComboBelrorex vwr_owner;

	/**
	 * Create the dialog
	 * @param parent the parent shell
	 */
	public ProjectModifier(Shell parent) {
		this(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	}

	/**
	 * Create the dialog
	 * @param parent the parent shell
	 * @param style the SWT style of the dialog shell
	 */
	public ProjectModifier(Shell parent, int style) {
		super(parent, style);
		setText("Opportunity Editor");
	}

	public CustProjectClient getInput() {
		return input;
	}


	/**
	 * Replaces the project directly; open(project) sets it again from its argument.
	 */
	public void setInput(CustProjectClient _project) {
		this.input =_project;
	}

	
	/**
	 * Open the dialog
	 * @return the edited project, or null if the dialog was cancelled or the project could not be
	 *         loaded
	 */
	public CustProjectClient open(CustProjectClient _project) {
		// A stored project is reloaded by id under this dialog's tag, and that loaded copy is what
		// gets edited; if the record is gone the dialog is not shown and null is returned.
		if (_project != null && !_project.isVolatile()) {
			try {
				
				this.input = CustFactory.getInstance().loadCustProject((_project.getProjectId()), tag);
			} catch (RecordNotFoundException_Exception e) {
				logger.error("", e);
				return null;
			}
		}
		// A volatile project has no stored record, so the passed object itself is edited.
		if(_project.isVolatile()) this.input= _project;
		return open();
	}

	
	/**
	 * Builds the shell, queues the fills, runs a modal event loop and returns input, which is null
	 * unless OK validated.
	 */
	private CustProjectClient open() {
		// The filler counter restarts here; each runnable from initCombos increments it.
		ready = 0;
		shell = new Shell(getParent(), getStyle());
		shell.setBackgroundMode(SWT.INHERIT_FORCE);
		shell.setBackground(SWTResourceManager.getColor(249, 249, 249));
		shell.setLayout(new FormLayout());
		shell.setText(getText());
		// Widgets must exist before initCombos, whose runnables fill them, and before initdatas
		// writes into them.
		createContents(shell);
		Display display = getParent().getDisplay();
		// initCombos only queues its widget fills, so initdatas below runs first and the fills
		// happen once the event loop starts dispatching.
		initCombos();
		initdatas();
		shell.pack();
		GuiUtil.centerDialog(getParent(), shell);
		shell.open();
		// Blocks here, dispatching events, until OK or Cancel closes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		// An unvalidated dialog turns input into null before it is returned.
		checkCancel();
		ClientPoolTagger.getInstance().clearClientTag(ID);
		return input;

	}

	/**
	 * Handles a close without a successful OK. A stored project is loaded again by id under the
	 * generic tag and the result is discarded; a missing record is only logged. input is then set
	 * to null so open returns null.
	 */
	private void checkCancel() {
		if (!validated) {
			if (!input.isVolatile()) {
				try {
					CustFactory.getInstance().loadCustProject((input.getProjectId()), ClientPoolTagger
							.getInstance().getGenericTag());
				} catch (RecordNotFoundException_Exception e) {
					logger.error("", e);
				}
			}
			input = null;
		}
	}

	/**
	 * Copies the project's values into the widgets only when the project has a name, otherwise
	 * every field keeps its initial empty state; a FetchException from any getter is logged and
	 * skips the remaining copies.
	 */
	private void initdatas() {
		if (input.getName() != null) {

			try {
				project.setText(input.getName());
				// a project saved with no description has none
				description.setText(input.getDescription() != null ? input.getDescription() : "");
				
				// Stored comments are fetched only for a project with an id; a volatile project
				// starts with an empty list.
				if(input.getProjectId()!=null)
					comments = CustFactory.getInstance().loadComments("project", input.getProjectId(), tag);
				else 
					comments = new ArrayList<CustEventClient>();
				StringBuffer desc = new StringBuffer();
				// With comments present, the description field becomes read-only and grey. It
				// shows a warning header, then one block per comment sorted by event date: "On",
				// the formatted date, the comment text, and the creator's login.
				if(comments.size()>0){
					desc.append("/!\\ these are comments, if you want to add comment please add an Event typed Comment").append("\r\n-----------------------------------------------------------------------------------------------------\r\n");
					description.setEditable(false);
					description.setBackground( SWTResourceManager.getColor(240, 240, 240));
					
					Collections.sort(comments,ComparatorProvider.custEventClientByEventDate);
					for (CustEventClient comment : comments) {
						desc.append("On ").append(dateFormat.format(comment.getEventDate())).append(" : \r\n").append(comment.getDescription()).append(" -- by ").append(comment.getCreatedByEmp().getLogin()).append("\r\n\r\n");
					}
				}
				description.setText(desc.toString());
				
				leadRef.setText(input.getExternalLeadRef());
				// The amount is shown from the long estimated value; validateInput parses the text
				// back as a double.
				value.setText(String.valueOf(input.getLongEstimatedValue()));
				date.setValue(input.getEstimatedDate());

				// A missing date shows the literal text null.
				modifDate.setText(input.getModifiedDate() != null ? input.getModifiedDate().toString(): "null");
				creaDate.setText(input.getCreatedDate() != null ? input.getCreatedDate().toString(): "null");
				modifier.setText(input.getModifiedByEmp().getLogin() );
				creator.setText(input.getCreatedByEmp().getLogin() );

				// Header texts are sized to fit their new content so the header shows them in
				// full.
				modifDate.setSize(modifDate.computeSize(SWT.DEFAULT,
						SWT.DEFAULT));
				creaDate.setSize(creaDate.computeSize(SWT.DEFAULT, SWT.DEFAULT));
				creator.setSize(creator.computeSize(SWT.DEFAULT, SWT.DEFAULT));
				modifier.setSize(modifier
						.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			
				// Kept for validateInput, which sets the closed date to now only when the status
				// changed.
				oldStatus= input.getLuProjectStatut();

			} catch (FetchException e) {
				logger.error("", e);
			}
		}
	}
	/**
	 * Returns the first selected element of the combo, or def when nothing is selected;
	 * validateInput passes a factory default or the first entry of the matching lookup list as
	 * def.
	 */
	private Object checkCombo(Object def, ComboBelrorex combo) {
		if(!combo.getSelection().isEmpty())
			return combo.getSelection().getFirstElement();
		return def;
	}
	/**
	 * Writes the widgets back into input and returns whether OK may close the dialog. Checks are
	 * interleaved with the writes, so a false return from the amount or LOB check leaves the
	 * earlier fields already set on input. Any other exception is logged, shown in an error
	 * dialog, and also returns false.
	 */
	boolean validateInput() {
		// An empty name, an empty amount or no date stops here, before anything is written.
		if (project.getText().isEmpty() || value.getText().isEmpty() || date.getValue() == null) {
			MessageDialog.openWarning(shell,
					"Mandatory fields", "Name, Amount and Date are mandatory");
			return false;
		}
		logger.debug("start validate input");
		try {
			input.setName(project.getText());
			input.setExternalLeadRef(leadRef.getText());
			
			// A description typed for a project with no stored comments becomes a volatile comment
			// event, marked done, dated now and owned by the system user; the text is also stored
			// as the project's description.
			if(comments.size()==0 && description.getText()!=null && !description.getText().equals("")){
				descEvent =CustFactory.getInstance().createVolatileCustEventClient();
				descEvent.setName(input.getName());
				// wait until initCombos has resolved the comment event type
				while(!luTypeReady) Thread.sleep(10);
				descEvent.setLuEventType(commentType);
				descEvent.setDescription(description.getText());
				descEvent.setDone(Boolean.TRUE);
				descEvent.setDoneDate(new Date());
				descEvent.setEmpUserOwner(ApplicationContext.getInstance().getSystemUser());
				descEvent.setEventDate(new Date());
				input.setDescription(description.getText());
				logger.debug("Creation du premier Event si premiere saisie de la description");
			}
			try{
				// Example: 1500 parses to 1500.0, while text such as 15k throws, shows an error
				// and keeps the dialog open.
				input.setEstimatedValue(Double.parseDouble(value.getText()));
			}catch (NumberFormatException e) {
				Status status= new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, "Project needs an amount.", null);
				ErrorDialog.openError(shell, "R", "Number is requierd in field Amount", status);
				return false;
			}
			
			if(date.getValue() == null) input.setEstimatedDate(new Date());
			else
			input.setEstimatedDate(date.getValue());

			// Each combo left empty falls back to a default: a temporary user, the default
			// manufacturer, or the first entry of the status and probability lists.
			input.setOwner((EmpUserClient) checkCombo(EmpFactory.getInstance().getTempUser(),vwr_owner));
			input.setMainManufacturer((CatManufacturerClient) checkCombo(CatFactory.getInstance().getDefaulManufacturer(),vwr_manuf));
			input.setLuProjectStatut((LuProjectStatutClient) checkCombo(luStatus.get(0),vwr_status));
			input.setLuProbability((LuProbabilityClient) checkCombo(luProb.get(0),vwr_prob));
			// Indices from the List widget are positions in luLobs, because the LOB filler added
			// the names in luLobs order.
			int[] lobIdx = lob.getSelectionIndices();
			if(lobIdx.length<=0){
				ErrorDialog.openError(shell, "R", "At Least one LOB must be selected", new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, "Project needs LOB.", null));
				return false;
			}
			// The current links are read before the clear below; the loop then rebuilds the
			// project's links from the selection, matching against the links read here.
			java.util.List<CustProjectLobClient> plobs =input.getCustProjectLobs();
			input.clearCustProjectLob();
			CustProjectLobClient plobFound=null;
			// For each selected LOB, an existing link with the same project id and tree id is
			// reused; otherwise a new volatile link is created. Example: with indices 0 and 2
			// selected and only tree 0 linked before, the old link is kept and one new link is
			// added for tree 2.
			for (int idx : lobIdx) {
				plobFound= null;
				if (input != null){
					for (CustProjectLobClient plob : plobs) {
						try {
							long projectKey = input.getProjectId();
							long basicTreeKey = luLobs.get(idx).getBasicTreeId();
							CustProjectClient plobProject =plob.getCustProject();
							CatBasicTreeClient plobBasicTree =plob.getCatBasicTree();
							long plobProjectKey = plobProject.getProjectId();
							long plobBasicTreeKey = plobBasicTree.getBasicTreeId();
							if( projectKey== plobProjectKey && basicTreeKey == plobBasicTreeKey){
								plobFound= plob;
								break;
							}
						} catch (FetchException e) {
							logger.error("",e);
						}
					}
				}
				if(plobFound==null){
					input.addCustProjectLob(CustFactory.getInstance().createVolatileCustProjectLobClient(luLobs.get(idx), input));
				}else{
					input.addCustProjectLob(plobFound);
				}
			}
			// Source, competitor and lost reason default to the first entry of their lookup lists.
			input.setLuSource((LuSourceClient) checkCombo(luSource.get(0),vwr_source));
			input.setLuConcurrence((LuConcurrenceClient) checkCombo(luConcurrence.get(0),vwr_concurrence));
			input.setLuLostReason((LuLostReasonClient) checkCombo(luLostReason.get(0),vwr_lostReason));
			
			// For a status id other than 1, the closed date becomes now when there was no earlier
			// status or the id differs; otherwise it is left as it was. For status id 1 the closed
			// date copies the estimated date. Example: old status 1, new status 3 sets it to now.
			if( input.getLuProjectStatut().getProjectStatutId().longValue() != 1l){

				if(oldStatus==null || oldStatus.getProjectStatutId()!=input.getLuProjectStatut().getProjectStatutId())
					input.setClosedDate(new Date());

			}else input.setClosedDate(input.getEstimatedDate());
			return true;
		} catch (Exception e) {
			logger.error("", e);
			Status status= new Status(IStatus.ERROR, "org.eclipse.ui", IStatus.OK, e.toString(), null);
			ErrorDialog.openError(shell, "Error", "Unexpected exception occured. Contact IT.", status);
			return false;
		}
	}
	
	/**
	 * Create contents of the dialog
	 * @param _shell the dialog shell
	 */
	private void createContents(final Shell _shell) {

		// The layout is a dark four-column header of read-only creator and modifier info, then an
		// Opportunity group of label and field pairs, then OK, Cancel and the owner combo below.
		// Every lookup combo except the owner, and the LOB list, starts disabled; the initCombos
		// fillers enable them.
		c_header = new Composite(_shell, SWT.NONE);
		GridLayout gridLayout_1 = new GridLayout();
		gridLayout_1.numColumns = 4;
		c_header.setLayout(gridLayout_1);
		FormData fd_c_header = new FormData();
		fd_c_header.left = new FormAttachment(0, 0);
		fd_c_header.right = new FormAttachment(100, 0);
		fd_c_header.top = new FormAttachment(0, 0);
		c_header.setLayoutData(fd_c_header);
		c_header.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		c_header.setBackground(SWTResourceManager.getColor(102, 102, 102));
		c_header.setBackgroundMode(SWT.INHERIT_FORCE);

		Label creatorLabel = new Label(c_header, SWT.NONE);
		GridData gd_creatorLabel = new GridData();
		creatorLabel.setLayoutData(gd_creatorLabel);
		creatorLabel.setFont(SWTResourceManager.getFont("", 10, SWT.ITALIC));
		creatorLabel.setAlignment(SWT.RIGHT);
		creatorLabel.setText("Creator :");
		creatorLabel.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		creator = new Text(c_header, SWT.READ_ONLY);
		GridData gd_creator = new GridData(SWT.FILL, SWT.CENTER, true, false);
		creator.setLayoutData(gd_creator);
		creator.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		Label creaDateLabel = new Label(c_header, SWT.NONE);
		GridData gd_creaDateLabel = new GridData();
		creaDateLabel.setLayoutData(gd_creaDateLabel);
		creaDateLabel.setFont(SWTResourceManager.getFont("", 10, SWT.ITALIC));
		creaDateLabel.setAlignment(SWT.RIGHT);
		creaDateLabel.setText("Creation date :");
		
		creaDateLabel.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		creaDate = new Text(c_header, SWT.READ_ONLY);
		GridData gd_creaDate = new GridData(SWT.FILL, SWT.CENTER, true, false);
		creaDate.setLayoutData(gd_creaDate);
		creaDate.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));

		Label modifierLabel = new Label(c_header, SWT.NONE);
		GridData gd_creatorLabel_1 = new GridData();
		modifierLabel.setLayoutData(gd_creatorLabel_1);
		modifierLabel.setForeground(SWTResourceManager.getColor(255, 255, 255));
		modifierLabel.setFont(SWTResourceManager.getFont("", 10, SWT.ITALIC));
		modifierLabel.setAlignment(SWT.RIGHT);
		modifierLabel.setText("Last modifier :");

		modifier = new Text(c_header, SWT.READ_ONLY);

		GridData gd_modifier = new GridData(SWT.FILL, SWT.CENTER, true, false);
		modifier.setLayoutData(gd_modifier);
		modifier.setForeground(SWTResourceManager.getColor(255, 255, 255));
		

		Label modifDateLabel = new Label(c_header, SWT.NONE);
		GridData gd_modifDateLabel = new GridData();
		modifDateLabel.setLayoutData(gd_modifDateLabel);
		modifDateLabel.setForeground(SWTResourceManager.getColor(255, 255, 255));
		modifDateLabel.setFont(SWTResourceManager.getFont("", 10, SWT.ITALIC));
		modifDateLabel.setAlignment(SWT.RIGHT);
		modifDateLabel.setText("Update date :");

		modifDate = new Text(c_header, SWT.READ_ONLY);
		GridData gd_modifDate = new GridData(SWT.FILL, SWT.CENTER, true, false);
		modifDate.setLayoutData(gd_modifDate);
		modifDate.setForeground(SWTResourceManager.getColor(255, 255, 255));
		

		projectGroup = new Group(_shell, SWT.NONE);
		projectGroup.setFont(SWTResourceManager.getFont("", 10, SWT.ITALIC));
		projectGroup.setBackground(SWTResourceManager.getColor(240, 240, 240));

		fd_projectGroup = new FormData();
		fd_projectGroup.right = new FormAttachment(100, -5);
		// The group sits 5 pixels below the header and spans the shell width, less 5 pixels on
		// each side.
		fd_projectGroup.top = new FormAttachment(c_header, 5, SWT.BOTTOM);
		fd_projectGroup.left = new FormAttachment(0, 5);
		projectGroup.setLayoutData(fd_projectGroup);
		projectGroup.setText("Opportunity");

		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		projectGroup.setLayout(gridLayout);

		Label projecLabel = new Label(projectGroup, SWT.NONE);
		projecLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		GridData gd_projecLabel = new GridData();
		projecLabel.setLayoutData(gd_projecLabel);
		projecLabel.setAlignment(SWT.RIGHT);
		projecLabel.setText("Name* :");

		project = new Text(projectGroup, SWT.BORDER);
		project.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		GridData gd_project = new GridData(SWT.FILL, SWT.CENTER, true, false);
		project.setLayoutData(gd_project);
		project.setTextLimit(45);

		
		Label descLabel = new Label(projectGroup, SWT.NONE);
		GridData gd_descLabel = new GridData();
		descLabel.setLayoutData(gd_descLabel);
		descLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		descLabel.setAlignment(SWT.RIGHT);
		descLabel.setText("Description :");

		description = new Text(projectGroup, SWT.V_SCROLL | SWT.MULTI | SWT.WRAP | SWT.BORDER);
		description.setTextLimit(5000);
		description.setBackground(SWTResourceManager.getColor(255, 255, 255));
		GridData gd_description = new GridData(SWT.FILL, SWT.CENTER, true, false);
		// The hints fix the description box size; its content is capped at 5000 characters.
		gd_description.widthHint = 514;
		gd_description.heightHint = 163;
		description.setLayoutData(gd_description);
		
		Label manufLabel = new Label(projectGroup, SWT.NONE);
		GridData gd_manufLabel = new GridData();
		manufLabel.setLayoutData(gd_manufLabel);
		manufLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		manufLabel.setAlignment(SWT.RIGHT);
		manufLabel.setText("Main Manufacturer :");

		Combo manufacturer =new Combo(projectGroup, SWT.NONE);
		manufacturer.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		vwr_manuf= new ComboBelrorex(manufacturer);
		manufacturer.setEnabled(false);
		GridData gd_manuf = new GridData(SWT.FILL, SWT.CENTER, true, false);
		manufacturer.setLayoutData(gd_manuf);
		manufacturer.setVisibleItemCount(10);

		Label lobLabel = new Label(projectGroup, SWT.NONE);
		lobLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		GridData gd_lobLabel = new GridData();
		lobLabel.setLayoutData(gd_lobLabel);
		lobLabel.setAlignment(SWT.RIGHT);
		lobLabel.setText("LOB* :");

		lob = new List(projectGroup, SWT.MULTI);
		lob.setBackground(SWTResourceManager.getColor(255, 255, 255));
		lob.setEnabled(false);
		GridData gd_lob = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lob.setLayoutData(gd_lob);
		
		Label sourceLabel = new Label(projectGroup, SWT.NONE);
		GridData gd_sourceLabel = new GridData();
		sourceLabel.setLayoutData(gd_sourceLabel);
		sourceLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		sourceLabel.setAlignment(SWT.RIGHT);
		sourceLabel.setText("Source :");

		Combo source =new Combo(projectGroup, SWT.NONE);
		source.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		vwr_source= new ComboBelrorex(source);
		source.setEnabled(false);
		GridData gd_source = new GridData(SWT.FILL, SWT.CENTER, true, false);
		source.setLayoutData(gd_source);
		source.setVisibleItemCount(10);
		
		Label leadRefLabel = new Label(projectGroup, SWT.NONE);
		GridData gd_leadRefLabel = new GridData();
		leadRefLabel.setLayoutData(gd_leadRefLabel);
		leadRefLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		leadRefLabel.setAlignment(SWT.RIGHT);
		leadRefLabel.setText("Lead Ref :");

		leadRef = new Text(projectGroup, SWT.BORDER);
		leadRef.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		GridData gd_leadRef = new GridData(SWT.FILL, SWT.CENTER, true, false);
		leadRef.setLayoutData(gd_leadRef);

		Label concurrenceLabel = new Label(projectGroup, SWT.NONE);
		GridData gd_concurrenceLabel = new GridData();
		concurrenceLabel.setLayoutData(gd_concurrenceLabel);
		concurrenceLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		concurrenceLabel.setAlignment(SWT.RIGHT);
		concurrenceLabel.setText("Competitor :");

		Combo concurrence =new Combo(projectGroup, SWT.NONE);
		concurrence.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		vwr_concurrence= new ComboBelrorex(concurrence);
		concurrence.setEnabled(false);
		GridData gd_concurrence = new GridData(SWT.FILL, SWT.CENTER, true, false);
		concurrence.setLayoutData(gd_concurrence);
		concurrence.setVisibleItemCount(10);
		
		Label valueLabel = new Label(projectGroup, SWT.NONE);
		valueLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		GridData gd_valueLabel = new GridData();
		valueLabel.setLayoutData(gd_valueLabel);
		valueLabel.setText("Amount* :");

		value = new Text(projectGroup, SWT.BORDER);
		value.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		GridData gd_value = new GridData(SWT.FILL, SWT.CENTER, true, false);
		value.setLayoutData(gd_value);
		
		Label dateLabel = new Label(projectGroup, SWT.NONE);
		dateLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		GridData gd_dateLabel = new GridData();
		dateLabel.setLayoutData(gd_dateLabel);
		dateLabel.setText("Estimated Date* :");

		date = new DateChooserCombo(projectGroup, SWT.BORDER);
		date.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		GridData gd_date = new GridData(SWT.FILL, SWT.CENTER, false, false);
		date.setLayoutData(gd_date);

		Label statusLabel = new Label(projectGroup, SWT.NONE);
		statusLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		GridData gd_statusLabel = new GridData();
		statusLabel.setLayoutData(gd_statusLabel);
		statusLabel.setText("Status :");

		Combo status = new Combo(projectGroup, SWT.NONE);
		status.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		vwr_status= new ComboBelrorex(status);
		vwr_status.setCompletion(false);
		// Without a comparator the combo items stay in luStatus order, which the listener below
		// relies on when it reads luStatus at the selection index.
		vwr_status.getComboViewer().setComparator(null);
		vwr_status.getComboViewer().addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				// keep the probability consistent with the chosen status
				long statusId= (vwr_status.getCombo().getSelectionIndex()>-1)?luStatus.get(vwr_status.getCombo().getSelectionIndex()).getProjectStatutId():-1l;
				long probId= (vwr_prob.getCombo().getSelectionIndex()>-1)?luProb.get(vwr_prob.getCombo().getSelectionIndex()).getProbabilityId():-1l;
				// Example: picking status id 2 while probability id 3 is selected moves the
				// probability combo to index 6. Status id 1 resets to index 0 only when the
				// probability id is 0 or below, 7 or above, or nothing is selected (id -1).
				if(statusId==1l &&(probId<=0l || probId>=7l))
					vwr_prob.getCombo().select(0);
				else if(statusId==2l && probId!=7l)
					vwr_prob.getCombo().select(6);
				else if((statusId==3l || statusId==4l)&& probId!=8l)
					vwr_prob.getCombo().select(7);
			}
		});
		
		status.setEnabled(false);
		GridData gd_status = new GridData(SWT.FILL, SWT.CENTER, true, false);
		status.setLayoutData(gd_status);

		Label probLabel = new Label(projectGroup, SWT.NONE);
		probLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		GridData gd_probLabel = new GridData();
		probLabel.setLayoutData(gd_probLabel);
		probLabel.setText("Probability :");

		Combo prob = new Combo(projectGroup, SWT.NONE);
		prob.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		vwr_prob= new ComboBelrorex(prob);
		prob.setEnabled(false);
		GridData gd_prob = new GridData(SWT.FILL, SWT.CENTER, true, false);
		prob.setLayoutData(gd_prob);
		vwr_prob.setCompletion(false);
		// As with status, no comparator keeps luProb order, so indices 0, 6 and 7 chosen by the
		// status listener are positions in luProb.
		vwr_prob.getComboViewer().setComparator(null);

		Label lostReasonLabel = new Label(projectGroup, SWT.NONE);
		GridData gd_lostReasonLabel = new GridData();
		lostReasonLabel.setLayoutData(gd_lostReasonLabel);
		lostReasonLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		lostReasonLabel.setText("Lost reason :");

		Combo lostReason = new Combo(projectGroup, SWT.NONE);
		lostReason.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		vwr_lostReason= new ComboBelrorex(lostReason);
		lostReason.setEnabled(false);
		GridData gd_lostReason = new GridData(SWT.FILL, SWT.CENTER, true, false);
		lostReason.setLayoutData(gd_lostReason);

		

		
		ok = new Button(_shell, SWT.PUSH);
		
		FormData fd_ok = new FormData();
		fd_ok.bottom = new FormAttachment(100, -5);
		// OK is 53 pixels wide, right-aligned with the group and 5 pixels under it; Cancel takes
		// the 48 pixels to its left after a 5-pixel gap.
		fd_ok.left = new FormAttachment(projectGroup, -53, SWT.RIGHT);
		fd_ok.right = new FormAttachment(projectGroup, 0, SWT.RIGHT);
		fd_ok.top = new FormAttachment(projectGroup, 5, SWT.BOTTOM);
		ok.setLayoutData(fd_ok);
		ok.setText("OK");
		ok.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(final SelectionEvent event) {
				// validated is stored before closing so that checkCancel, run after the event
				// loop, sees the outcome.
				validated =validateInput();
				if (validated)
					_shell.close();
			}
		});
		// Stays disabled until every filler has run; as the default button, Enter also reaches it
		// once it is enabled.
		ok.setEnabled(false);
		_shell.setDefaultButton(ok);

		
		cancel = new Button(_shell, SWT.PUSH);
		FormData fd_cancel = new FormData();
		fd_cancel.bottom = new FormAttachment(ok, 0, SWT.BOTTOM);
		fd_cancel.left = new FormAttachment(ok, -53, SWT.LEFT);
		fd_cancel.right = new FormAttachment(ok, -5, SWT.LEFT);
		fd_cancel.top = new FormAttachment(ok, 0, SWT.TOP);
		cancel.setLayoutData(fd_cancel);
		cancel.setText("Cancel");
		cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent event) {
				// Closing without setting validated makes open return null.
				_shell.close();
			}
		});
		
		Label ownerLabel = new Label(_shell, SWT.NONE);
		FormData fd_ownerLabel = new FormData();
		// The owner label and combo sit outside the group, vertically centred on the OK button and
		// aligned with the group's left edge.
		fd_ownerLabel.top = new FormAttachment(ok, 0, SWT.CENTER);
		fd_ownerLabel.right = new FormAttachment(projectGroup, 90, SWT.LEFT);
		fd_ownerLabel.left = new FormAttachment(projectGroup,10, SWT.LEFT);
		ownerLabel.setLayoutData(fd_ownerLabel);
		ownerLabel.setFont(SWTResourceManager.getFont("", 10, SWT.BOLD));
		ownerLabel.setText("Owner :");
		
		Combo cmb_owner = new Combo(_shell, SWT.NONE);
		cmb_owner.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		vwr_owner=new ComboBelrorex(cmb_owner);
		FormData fd_owner = new FormData();
		fd_owner.width = 100;
		fd_owner.top = new FormAttachment(projectGroup,5, SWT.DEFAULT);
		fd_owner.bottom = new FormAttachment(ownerLabel, 0, SWT.BOTTOM);
		fd_owner.left = new FormAttachment(ownerLabel,5, SWT.RIGHT);
		cmb_owner.setLayoutData(fd_owner);
		

	}

	
	/**
	 * Gives every combo the shared content and label providers and reads each lookup list on the
	 * calling thread. It then queues one asyncExec runnable per widget that sets its input,
	 * enables it, selects the project's current value and increments ready. The eight runnables
	 * run in the event loop after initdatas, and the one that reaches READY enables OK. The
	 * comment event type is resolved synchronously at the end.
	 */
	private void initCombos() {
		vwr_manuf.setContentProvider(BelrorexContentProvider.getInstance());
		vwr_prob.setContentProvider(BelrorexContentProvider.getInstance());
		vwr_status.setContentProvider(BelrorexContentProvider.getInstance());
		vwr_source.setContentProvider(BelrorexContentProvider.getInstance());
		vwr_concurrence.setContentProvider(BelrorexContentProvider.getInstance());
		vwr_lostReason.setContentProvider(BelrorexContentProvider.getInstance());
		vwr_owner.setContentProvider(BelrorexContentProvider.getInstance());
		
		vwr_manuf.setLabelProvider(BelrorexLabelProvider.getInstance());
		vwr_prob.setLabelProvider(BelrorexLabelProvider.getInstance());
		vwr_status.setLabelProvider(BelrorexLabelProvider.getInstance());
		vwr_source.setLabelProvider(BelrorexLabelProvider.getInstance());
		vwr_concurrence.setLabelProvider(BelrorexLabelProvider.getInstance());
		vwr_lostReason.setLabelProvider(BelrorexLabelProvider.getInstance());
		vwr_owner.setLabelProvider(BelrorexLabelProvider.getInstance());
		
		// Owner choices are the sales users loaded under this dialog's tag.
		luOwner = EmpFactory.getInstance().listSalesUsers(tag);
		getParent().getDisplay().asyncExec(new Runnable() {
			public void run() {
				vwr_owner.setInput(luOwner);
				// the owner combo is enabled only when bit 1 of the GUI permission mask is set
				GuiUtil.setControlEnable(vwr_owner.getCombo(), (EmpFactory.getInstance().isGuiComponentAllowed(ApplicationContext.getInstance().getSystemUserId(), ID+".vwr_owner") & 1)!=0);
				try {
					// a new project has none of these yet: its combos start with no selection
					vwr_owner.setSelection(input.getOwner() == null ? StructuredSelection.EMPTY : new StructuredSelection(input.getOwner()));
				} catch (FetchException e) {
					logger.error("", e);
				}
				// Each filler increments ready on the UI thread; only the runnable that brings it
				// to READY enables OK.
				if (++ready == READY)
					ok.setEnabled(true);
			}
		});

		luManufacturers = LuPoolManager.getInstance().getLuPool("Manufacturers").getList(CustFactory.class);
		// The default manufacturer is added when absent, so the fallback used by validateInput is
		// also a listed choice.
		if(!luManufacturers.contains(CatFactory.getInstance().getDefaulManufacturer()))
			luManufacturers.add(CatFactory.getInstance().getDefaulManufacturer());
		getParent().getDisplay().asyncExec(new Runnable() {
			public void run() {
				vwr_manuf.setInput(luManufacturers);
				vwr_manuf.getCombo().setEnabled(true);
				try {
					vwr_manuf.setSelection(input.getMainManufacturer() == null ? StructuredSelection.EMPTY : new StructuredSelection(input.getMainManufacturer()));
				} catch (FetchException e) {
					logger.error("", e);
				}
				if (++ready == READY)
					ok.setEnabled(true);
			}
		});
		
		luLobs = LuPoolManager.getInstance().getLuPool("Lobs").getList(CatFactory.class);
		// The sort fixes the order that both the List widget and the index lookup in validateInput
		// use.
		Collections.sort(luLobs, ComparatorProvider.catBasicTreeClient);
		getParent().getDisplay().asyncExec(new Runnable() {
			public void run() {
				int i = 0;
				java.util.List<CatBasicTreeClient> lobs= new ArrayList<CatBasicTreeClient>();
				try {
					// Trees already linked to the project are collected so matching names can be
					// pre-selected; a fetch failure is logged and keeps only the trees read so
					// far.
					java.util.List<CustProjectLobClient> projectLobs = input.getCustProjectLobs();
					for (CustProjectLobClient projectLob : projectLobs) {
						lobs.add(projectLob.getCatBasicTree());
					}
				} catch (FetchException e) {
					logger.error("", e);
				}
				// Names are added in luLobs order with i tracking the position, so List index i
				// maps to luLobs.get(i).
				for (Iterator<CatBasicTreeClient> iter = luLobs.iterator(); iter.hasNext();) {
					CatBasicTreeClient tmp = iter.next();
					lob.add(tmp.getName());
					if(lobs.contains(tmp))
						lob.select(i);
					i++;
				}
				// The list is grown to its full content height and the shell packed again, because
				// the list was still empty when open first packed the shell.
				Point size = lob.getSize();
				size.y= lob.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
				lob.setSize(size);
				lob.getParent().layout();
				shell.pack();
				lob.setEnabled(true);
				if (++ready == READY)
					ok.setEnabled(true);
			}
		});
		
		// Probability, status, source, competitor and lost reason follow one pattern: the list is
		// read now, and the widget is filled in the event loop with the project's current value
		// selected.
		luProb = LuPoolManager.getInstance().getLuPool(LuProbabilityClient.class.getSimpleName()).getList(LuFactory.class);

		getParent().getDisplay().asyncExec(new Runnable() {
			public void run() {
				vwr_prob.setInput(luProb);
				vwr_prob.getCombo().setEnabled(true);
				try {
					vwr_prob.setSelection(input.getLuProbability() == null ? StructuredSelection.EMPTY : new StructuredSelection(input.getLuProbability()));
				} catch (FetchException e) {
					logger.error("", e);
				}
				if (++ready == READY)
					ok.setEnabled(true);
			}
		});
		
		luStatus = LuPoolManager.getInstance().getLuPool(LuProjectStatutClient.class.getSimpleName()).getList(LuFactory.class);
		getParent().getDisplay().asyncExec(new Runnable() {
			public void run() {
				vwr_status.setInput(luStatus);
				vwr_status.getCombo().setEnabled(true);
				try {
					vwr_status.setSelection(input.getLuProjectStatut() == null ? StructuredSelection.EMPTY : new StructuredSelection(input.getLuProjectStatut()));
				} catch (FetchException e) {
					logger.error("", e);
				}
				if (++ready == READY)
					ok.setEnabled(true);
			}
		});

		luSource = LuPoolManager.getInstance().getLuPool(LuSourceClient.class.getSimpleName()).getList(LuFactory.class);
		getParent().getDisplay().asyncExec(new Runnable() {
			public void run() {
				vwr_source.setInput(luSource);
				vwr_source.getCombo().setEnabled(true);
				try {
					vwr_source.setSelection(input.getLuSource() == null ? StructuredSelection.EMPTY : new StructuredSelection(input.getLuSource()));
				} catch (FetchException e) {
					logger.error("", e);
				}
				if (++ready == READY)
					ok.setEnabled(true);
			}
		});

		luConcurrence = LuPoolManager.getInstance().getLuPool(LuConcurrenceClient.class.getSimpleName()).getList(LuFactory.class);

		getParent().getDisplay().asyncExec(new Runnable() {
			public void run() {
				vwr_concurrence.setInput(luConcurrence);
				vwr_concurrence.getCombo().setEnabled(true);
				try {
					vwr_concurrence.setSelection(input.getLuConcurrence() == null ? StructuredSelection.EMPTY : new StructuredSelection(input.getLuConcurrence()));
				} catch (FetchException e) {
					logger.error("", e);
				}
				if (++ready == READY)
					ok.setEnabled(true);
			}
		});

		luLostReason = LuPoolManager.getInstance().getLuPool(LuLostReasonClient.class.getSimpleName()).getList(LuFactory.class);

		getParent().getDisplay().asyncExec(new Runnable() {
			public void run() {
				vwr_lostReason.setInput(luLostReason);
				vwr_lostReason.getCombo().setEnabled(true);
				try {
					vwr_lostReason.setSelection(input.getLuLostReason() == null ? StructuredSelection.EMPTY : new StructuredSelection(input.getLuLostReason()));
				} catch (FetchException e) {
					logger.error("", e);
				}
				if (++ready == READY)
					ok.setEnabled(true);
			}
		});
		// The comment event type is the entry whose id equals the all.bdd.LuEventType.comment
		// parameter; if several match, the last wins, and if none does, commentType stays null.
		java.util.List<LuEventTypeClient> tmp = LuPoolManager.getInstance().getLuPool(LuEventTypeClient.class.getSimpleName()).getList(LuFactory.class);
		Collections.sort(tmp, ComparatorProvider.luEventTypeClient);
		for (LuEventTypeClient item : tmp) {
			if(item.getEventTypeId().equals(ParameterFactory.getInstance().getLongParam("all.bdd.LuEventType.comment"))){
				commentType= item;
			}
		}
		// Set on the calling thread after the search; this releases the wait loop in
		// validateInput.
		luTypeReady=true;
	}

	/**
	 * Returns the comment event built by the last successful first-description validation, or
	 * null; the edited project itself comes back from open.
	 */
	public CustEventClient getDescEvent() {
		return descEvent;
	}


}
