/*
 * Shows a customer's documents in a two-column tree (file, date received) and lets the user open,
 * delete, drag, drop or paste them. Subclasses supply the owner: they load the list, decide which
 * documents belong, give the upload folder and build the event new documents hang on. The list in
 * docs is filled by refresh and is kept current by update, which listens to DAO save and delete
 * notices and re-notifies this object's own observers on a change. Pasting runs
 * attachFromClipboard, then uploadFiles over FTP, then attachDocuments, which saves one event and
 * links each uploaded document to it.
 */
package com.belrorex.main.custdocument;

import com.belrorex.data.cust.CustDocumentClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.ParameterFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.main.Activator;
import com.belrorex.main.ApplicationContext;
import com.belrorex.main.dirtytools.DaoObservable;
import com.belrorex.main.dirtytools.DaoOperation;
import com.belrorex.main.tool.DaoClientProvider;
import com.belrorex.main.treetools.ITreeListObjectViewerColorProvider;
import com.belrorex.main.treetools.TreeListObjectColumnBuilder;
import com.belrorex.main.treetools.TreeListObjectViewerColorAdapter;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.StringUtil;
import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;
import com.swtdesigner.ResourceManager;
import com.swtdesigner.SWTResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.dnd.TransferData;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.TreeColumn;

public abstract class AbstractDocumentComposite extends Observable implements ITreeListObjectViewerColorProvider, IDoubleClickListener, ITreeContentProvider, KeyListener, IMenuListener, Observer {

	/**
	 * Used for both drag and drop, so rows move as text between trees of this kind.
	 */
	private Transfer[] transfers = new Transfer[] { TextTransfer.getInstance() };
	private static final Logger logger = Logger.getLogger(AbstractDocumentComposite.class); 
	/**
	 * Backing list for the viewer; viewerRefresh passes this same list as input, and getDocuments
	 * exposes it without a copy.
	 */
	private List<CustDocumentClient> docs = new ArrayList<CustDocumentClient>();
	private TreeViewer viewer = null;
	private Clipboard clipboard;

	// Maximum length of a saved mail file name
	private final int nameLen = 255;
	private DeleteDocumentAction delete;
	private PasteDocumentAction paste;

	public static final String ID = AbstractDocumentComposite.class.getCanonicalName();
	/**
	 * Tag under which this class reloads and saves DAO objects in update and attachDocuments.
	 */
	public final ClientTag TAG = ClientPoolTagger.getInstance().createClientTag(ID);

	public AbstractDocumentComposite(Composite parent) {
		
		// SWT.MULTI lets several rows be selected, for example for deleting them at once.
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.FULL_SELECTION);
		viewer.addDoubleClickListener(this);
		viewer.setContentProvider(this);

		TreeListObjectColumnBuilder.addColumn(viewer, CustDocumentClient.class, SWT.NONE, "Name", "File", -1, this, null);
		// The date column delegates its colours to this object, so recent documents show grey here
		// as in the name column.
		TreeListObjectColumnBuilder.addColumn(viewer, CustDocumentClient.class, SWT.NONE, "DateReceived", "Date", -1, new TreeListObjectViewerColorAdapter() {

			@Override
			public Color getForeground(Object element) {
				return AbstractDocumentComposite.this.getForeground(element);
			}

			@Override
			public Color getBackground(Object element) {
				return AbstractDocumentComposite.this.getBackground(element);
			}
		}, Convertion.dateFormatter_dd_MM_yyyy);

		viewer.getTree().setLinesVisible(false);
		
		clipboard = new Clipboard(parent.getDisplay());
		delete = new DeleteDocumentAction(viewer);
		paste = new PasteDocumentAction(this);
		
		viewer.getControl().addKeyListener(this);
		
		viewer.addDragSupport(DND.DROP_MOVE, transfers, new DragCustDocument(viewer));
		viewer.addDropSupport(DND.DROP_MOVE, transfers, new DropCustDocument(viewer, this));
		
		createContextMenu();
		
		parent.layout();
		
		// From here on every DAO operation in the application reaches update, including those made
		// before any input is set.
		DaoObservable.getInstance().addObserver(this);
		
	}

	/**
	 * Keeps docs in step with saves and deletes made anywhere. A save reloads the object and adds
	 * it if it is new and passes isValidCandidate, or drops it if it is listed but no longer
	 * passes. A delete removes every entry with the matching key.
	 */
	public void update(Observable o, Object arg) {
		if (docs == null)
			return;
		
		DaoOperation op = (DaoOperation)arg;
		String daoClass = op.getDaoClass();
		// Operations on any other DAO class are ignored.
		if (!daoClass.equals(CustDocumentClient.class.getCanonicalName()))
			return;
		
		String daoKey = op.getDaoKey();
		boolean changed = false;
		
		try {
			switch (op.getGuiOperation()) {
			case DAOSAVE: {
				Object obj = op.reloadDao(TAG);
				boolean exist = false;
				for (int i = 0; i < docs.size(); i++) {
					CustDocumentClient cust = docs.get(i);
					if (DaoClientProvider.getInstance().getKey(cust).equals(daoKey)){
						exist = true;
						if (!isValidCandidate((CustDocumentClient)obj)) {
							docs.remove(obj);
							changed = true;
						}
						break;
					}
				}
				
				if (!exist) {
					if (isValidCandidate((CustDocumentClient)obj)) {
						docs.add((CustDocumentClient)obj);
						changed = true;
					}
				}
				break;
			}
			case DAODELETE: {
				for (int i = 0; i < docs.size(); i++) {
					CustDocumentClient cust = docs.get(i);
					if (DaoClientProvider.getInstance().getKey(cust).equals(daoKey)){
						// The index is stepped back after a removal so the element that moved into
						// this slot is checked too.
						docs.remove(i--);
						changed = true;
					}
				}
				break;
			}
			}

			// The refresh is queued on the UI thread and runs even when nothing changed, so viewer
			// updates never run on the calling thread.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					viewerRefresh();
				}
			});
			
			// Observers of this composite hear only about changes to the list, not about every DAO
			// notice.
			if (changed) {
				setChanged();
				notifyObservers();
			}
			
		} catch (ClassNotFoundException e) {
			logger.error("", e);
		}
	}
	
	private void createContextMenu() {
        MenuManager menuMgr = new MenuManager();
        menuMgr.setRemoveAllWhenShown(true);
        menuMgr.addMenuListener(this);
        Menu menu = menuMgr.createContextMenu(viewer.getControl());
        viewer.getControl().setMenu(menu);
	}
	
	protected abstract boolean isValidCandidate(CustDocumentClient doc);
	protected abstract String getFolder();
	protected abstract boolean canAttachDocuments();
	protected abstract CustEventClient createNewEvent();
	public abstract void setInput(Object input);
	protected abstract List<CustDocumentClient> loadDocuments(); 

	public Image getImage(Object element) {
		if (element instanceof CustDocumentClient) {
			return getIcon(((CustDocumentClient)element).getDocFilePath());
		}
		return null;
	}

	/**
	 * Documents received within the last N minutes are drawn grey, N being the
	 * bo.custdocument.timeout parameter. With a value of 30 and a document received 10 minutes
	 * ago, received is after now minus 30 minutes, so it is grey. Older ones use the default
	 * colour.
	 */
	public Color getForeground(Object element) {
		CustDocumentClient doc = (CustDocumentClient)element;
		Date received = doc.getDateReceived();
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MINUTE, -1*Integer.parseInt(ParameterFactory.getInstance().getStringParam("bo.custdocument.timeout")));
		
		if (received.after(cal.getTime())) {
			return SWTResourceManager.getColor(100,100,100);
		}
		return null;
	}

	public Color getBackground(Object element) {
		return SWTResourceManager.getColor(SWT.COLOR_WHITE);
	}

	public Font getFont(Object element) {
		return null;
	}

	private Image getIcon(String docFilePath) {
		// Start with the extension
		int idx = docFilePath.lastIndexOf(".");
		// idx > 0 skips a dot at position 0, so a name such as ".profile" counts as having no
		// extension.
		String ext = idx > 0 ? docFilePath.substring(idx) : "";
		// Asks the desktop which program handles the extension and uses its icon. Without one, a
		// bundled unknown-document icon is used.
		Program prg = Program.findProgram(ext);
		
		if (prg != null) {
			return ResourceManager.getImage(ImageDescriptor.createFromImageData(prg.getImageData()));
		}
		
		return ResourceManager.getPluginImage(Activator.getDefault(), "icons/SMALL/doc_unknown.png");
	}

	/**
	 * Opens the first selected document by downloading it to the temp folder and launching it with
	 * the desktop's associated program.
	 */
	public void doubleClick(DoubleClickEvent event) {
 
		if (!event.getSelection().isEmpty()) {
			CustDocumentClient doc = ((CustDocumentClient)((StructuredSelection)event.getSelection()).getFirstElement());
// Download file to temp folder and open it with the associated program
			FTPFileTransfer ftp = new FTPFileTransfer();
			
			// login has already told the user when the store cannot be reached.
			if (!ftp.login()) {
				return;
			}
			
			// The document id makes the local name unique for each document.
			String temp = System.getProperty("java.io.tmpdir", "");
			
			int idx = doc.getDocFilePath().lastIndexOf(".");
			String ext = idx > 0 ? doc.getDocFilePath().substring(idx) : "";
			// Keep only safe characters in the local file name
			ext = ext.replaceAll("[^\\w.]", "");
			File file = new File(temp, doc.getDocumentId() + ext);
			
			ftp.downloadFile(doc.getDocFilePath(), file);
			ftp.disconnect();
            logger.debug("launch : " + file.getAbsolutePath());
            Program.launch(file.getAbsolutePath());
		}
	}

	/**
	 * Empties the list but keeps the current input. The viewer is refreshed only while its control
	 * still exists.
	 */
	public void clear() {
		docs.clear();
		if (!viewer.getControl().isDisposed()) {
			viewer.refresh();
		}
	}
	
	/**
	 * Resets the input to docs, which may be a new list after refresh, then sizes every column to
	 * its content.
	 */
	void viewerRefresh() {
		if (viewer.getControl().isDisposed())
			return;
		try {
			viewer.setInput(docs);
			TreeColumn[] cols = viewer.getTree().getColumns();
		    for(TreeColumn col:cols)
		      col.pack(); 
		} catch (NullPointerException e) {
			logger.error("", e);
		}
	}
	
	/**
	 * Subclasses call this after they change their owner, so the list is reloaded from the store.
	 */
	public void refresh() {
		docs = loadDocuments();
		viewerRefresh();
	}


	public List<CustDocumentClient> getDocuments() {
		return docs;
	}

	public void keyPressed(KeyEvent e) {
	}

	/**
	 * Builds the file list and a summary text from the clipboard, then asks for confirmation
	 * before uploading. canAttachDocuments is consulted only when at least one file was found, and
	 * it may show its own warning.
	 */
	public void pasteDoc() {

		String msg = "";
		List<File> files = new ArrayList<File>();
		
		msg += this.attachFromClipboard(files, msg);
			
		if (files.size() > 0 && canAttachDocuments() && MessageDialog.openConfirm(viewer.getTree().getShell(), "Upload documents", "Do you really want to upload these files :" + msg)) {
			List<CustDocumentClient> documents = uploadFiles(files);
			if (documents != null) {
				// Reached only when at least one upload worked, since uploadFiles returns null
				// otherwise.
				if (!attachDocuments(documents)) {
					MessageDialog.openWarning(viewer.getTree().getShell(), "Could not Attach Documents", "Could not Attach Documents");
				}
			}
		}
	
	}
	
	public void keyReleased(KeyEvent e) {

		if (e.character == SWT.DEL && delete.isEnabled()) { // Del key, on a selection that may be deleted
			delete.run();
		}
		else
		if (e.character == 22) { // ctl-v paste clipboard
			pasteDoc();
		}
		else {
			logger.debug(new Integer(e.character));
		}
	}

	/**
	 * Called by the drop handler. Dropped documents are linked to a fresh event just as pasted
	 * ones are.
	 */
	public boolean dndDrop(List<CustDocumentClient> documents) {
		return attachDocuments(documents);
	}
	
	/**
	 * Saves the new event first, so each document can point at the saved one. It stops and returns
	 * false at the first document that fails, and documents saved before that stay saved.
	 */
	private boolean attachDocuments(List<CustDocumentClient> documents) {

		// A subclass returns null when no event can be made, and then nothing is saved.
		CustEventClient event = createNewEvent();
		
		if (event == null) {
			return false;
		}
		
		CustFactory custFactory = CustFactory.getInstance();
		Long systemUserId = ApplicationContext.getInstance().getSystemUserId();			
			
		if ((event = custFactory.saveCustEvent(event, systemUserId, 0, TAG)) == null) {
			return false;
		}
		
		for (CustDocumentClient doc : documents) {				
			doc.setCustEvent(event);
			if (custFactory.saveCustDocument(doc, systemUserId, 0, TAG) == null) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Adds the file and returns one summary line with a scaled size. For 3,000,000 bytes the loop
	 * divides twice (2929.7, then 2.86), so off is 2 and the unit is StringUtil.measure[2].
	 */
	private String addFile(List<File> files, String fullPath) {
		File file = new File(fullPath);

		files.add(file);

		int off = 0; 
		double size = file.length();
		while (size > 1024) {
			size = size / 1024.0;
			off++;
		}
		
		return "\n- " + file.getName() +" (" + Convertion.decimalFormatter.format(new Double(size)) + StringUtil.measure[off] + ")";
		
	}

	/**
	 * Saves each mail selected in the running Outlook explorer as a .msg file in the temp folder,
	 * and adds it to files. A mail that fails to save is reported and skipped, and the others go
	 * on.
	 */
	private String attachFromOutlook(List<File> files, String message) {

		String msg = message;
		
		String directory = System.getProperty("java.io.tmpdir", "");
		ActiveXComponent outlook = new ActiveXComponent("Outlook.Application");

		Dispatch explorer = Dispatch.get(outlook, "ActiveExplorer").toDispatch();
		Dispatch selection =  Dispatch.get(explorer, "Selection").toDispatch();
		Variant	count = Dispatch.get(selection, "Count");

		// The Outlook selection collection is indexed from 1 to Count.
		for (int mailIndex = 1; mailIndex <= count.getInt(); mailIndex++) {
			Dispatch mailItem =  Dispatch.call(selection, "Item", new Variant(mailIndex)).toDispatch();
			Variant subjectV = Dispatch.get(mailItem, "Subject");
			Variant dateV = Dispatch.get(mailItem, "SentOn");
// Reformat the sent date for the file name
			String sDate = dateV.toString();
			
			// Splits the sent date on runs of spaces and rebuilds it from tokens 2, 1, 5 and 3,
			// with the colons of token 3 turned into dots, so the suffix is valid in a file name.
			String[] token  = sDate.split(" +");
			sDate = " (" + token[2] + "-" + token[1] + "-" + token[5] + " " + token[3].replace(":", ".") + ").msg";  
			
			// Leaves room for the date suffix within nameLen. For a 25-character suffix, max is
			// 230 and a longer subject is cut to 229 characters.
			int max = nameLen - sDate.length();
			String subject = subjectV.toString();
			if (subject.length() > max) {
				subject = subject.substring(0, max-1);
			}
			String emailFileName = subject.toString() + sDate;

			try {
				
// Replace forbidden character to create filename		
				emailFileName = emailFileName
						.replaceAll("[:/\\\\]", "_")
						.replace("?", ".")
						.replace("\"", "'")
						.replace("*","#")
						.replaceAll("[\t><]", " ");
				
				String fullPath = directory + System.getProperty("file.separator") + emailFileName;
				logger.debug("prepare to attach mail : " + fullPath + " len : " + fullPath.length() + "len name " + emailFileName.length());
				Dispatch.call(mailItem, "SaveAs", fullPath);

				msg += addFile(files, fullPath);
				
			} catch (Exception e) {
				logger.error("Cannot save Mail " + emailFileName, e);
				MessageDialog.openError(viewer.getTree().getShell(), "Cannot save Mail", 
						"Mail "+ subjectV + " has not been saved. Contact IT for more information.\n" + e); 
			}
		}
		
		return msg;
	}
	
	private String attachFromClipboard(List<File> files, String message) {
		
		String msg = message;
		
		// Type ids and names come in matching order, so index i refers to the same clipboard type
		// in both arrays.
		TransferData[] trfs = clipboard.getAvailableTypes();
		String[] trfsName = clipboard.getAvailableTypeNames();

		for (int i=0; i < trfs.length; i++) {
			if (FileTransfer.getInstance().isSupportedType(trfs[i])) {
				Object obj = clipboard.getContents(FileTransfer.getInstance());
				if (obj instanceof String[]) {
					for (String path : (String[])obj) {
						msg += addFile(files, path);
					}
				}
				break; // the files are read once, whatever number of types offer them
			} else 	if (trfsName[i].equals("FileGroupDescriptor")) {
				return attachFromOutlook(files, msg);
			} else {
				logger.debug(trfsName[i] + ":" + trfs[i].type);
			}
		}

		return msg;
	}
	
	/**
	 * Uploads each file to getFolder() plus its name while a busy cursor shows. It returns a new,
	 * unsaved document for each success, or null when the list is empty or nothing was uploaded.
	 */
	private List<CustDocumentClient> uploadFiles(List<File> files) {

		if (files != null && files.size() == 0) {
			return null;
		}

		final String folder = getFolder();
		final List<File> failed = new ArrayList<File>();
		final List<CustDocumentClient> documents = new ArrayList<CustDocumentClient>();
		
		BusyIndicator.showWhile(Display.getCurrent(), new Runnable() {
			public void run() {
			
				FTPFileTransfer ftp = new FTPFileTransfer();

				// If login fails, nothing is uploaded and nothing is marked failed, so the method
				// returns null without the warning below.
				if (!ftp.login()) {
					return;
				}

				for (File file : files) {

					String path = folder + file.getName();					

					if (ftp.uploadFile(file, path)) {
						documents.add(CustFactory.getInstance().createVolatileCustDocumentClient(path)); 
					} else {
						failed.add(file);
					}
				}
				ftp.disconnect();				
			}			
		});
		
		// Files that did not upload are listed in one warning, and the ones that did upload are
		// still returned.
		if (failed.size() > 0) {
			String msg = "";
			for (File fail : failed) {
				msg += "\n- " + fail.getName(); 
			}
			MessageDialog.openWarning(viewer.getTree().getShell(), "Could not save files", "Could not save files :" + msg);
		}

		return documents.size() > 0 ? documents : null;
		
	}

	/**
	 * The menu is rebuilt each time it opens, because removeAllWhenShown is set. Delete and paste
	 * appear only when the subclass allows attaching, which may show that subclass's warning.
	 */
	public void menuAboutToShow(IMenuManager manager) {
		if (canAttachDocuments()) {
			manager.add(delete);
			manager.add(paste);
		}
		
	}

	/**
	 * The tree is flat: each element is a top-level row with no children.
	 */
	public Object[] getChildren(Object parentElement) {
		return null;
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasChildren(Object element) {
		return false;
	}

	/**
	 * Accepts the docs list set by viewerRefresh and shows its elements as rows.
	 */
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof List) {
			return ((List) inputElement).toArray();
		}
		return null;
	}

	public void dispose() {
	}

	public void inputChanged(Viewer _viewer, Object oldInput, Object newInput) {
	}

}
