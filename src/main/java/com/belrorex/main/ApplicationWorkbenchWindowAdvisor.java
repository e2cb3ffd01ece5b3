/*
 * Builds and runs the main workbench window: its colored shell, a left shelf of perspective
 * buttons grouped by section, the cool bar, the status line, the progress area and the page, all
 * placed with a FormLayout. createWindowContents creates the controls and then layoutNormal
 * attaches them, so the toolbar, status line, progress region and page fields must be set before
 * the layout runs. After the window opens, postWindowOpen selects the shelf section of the active
 * perspective, listens for perspective switches to keep that selection in sync, and adds a system
 * tray item with a popup menu. The advisor also observes DAO saves to raise tray balloons for
 * relevant events. preWindowShellClose lets the user stop the close over unsaved data before locks
 * are released.
 */
package com.belrorex.main;

import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.factory.PabxFactory;
import com.belrorex.data.factory.ParameterFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.DaoOperationType;
import com.belrorex.main.action.PerspectiveSwitchAction;
import com.belrorex.main.dirtytools.ClosableViewPool;
import com.belrorex.main.dirtytools.DaoObservable;
import com.belrorex.main.dirtytools.DaoOperation;
import com.belrorex.main.dirtytools.LockManager;
import com.belrorex.main.swt.ButtonBelrorex;
import com.belrorex.main.tool.nebula.pshelf.PShelf;
import com.belrorex.main.tool.nebula.pshelf.PShelfItem;
import com.belrorex.service.utils.WebServiceUrl;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.StringUtil;
import com.swtdesigner.ResourceManager;
import com.swtdesigner.SWTResourceManager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.CoolBar;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPerspectiveDescriptor;
import org.eclipse.ui.IPerspectiveListener;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.eclipse.ui.internal.progress.ProgressRegion;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor implements IPerspectiveListener, Observer {

	/**
	 * Built once when the class is first initialized, so the web service URL, the application
	 * context with its logged-in user, and the parameter factory must all be ready before this
	 * class is first touched. The same text is used as the shell title and the tray tooltip.
	 */
	private static final String          WINDOWS_TITLE = (WebServiceUrl.getInstance().getCurrentSite() + " : " + ApplicationContext.getInstance().getSystemUser().getLogin() + " (" + ApplicationContext.getInstance().getSystemUserId()+") Version>" + Activator.getBiorimVersion()+" - (DB>"+ParameterFactory.getInstance().getStringParam("all.bdd.version.structure")+") : ");
    static Logger                  logger        = Logger.getLogger(ApplicationWorkbenchWindowAdvisor.class);
    private PShelf                 sideBar;
    private Composite              sideBarComposite;
    private CoolBar                toolbar;
    private Control                statusLine;
    private ProgressRegion         progressRegion;
    private Control                page;

    private ClientTag              clientTag;

    ApplicationActionBarAdvisor    actionBarAdvisor;

    /**
     * Created lazily on first call and then reused. The name combines the canonical class name
     * with the hash code of the Class object, not of this instance, so every instance builds the
     * same name.
     */
    public ClientTag getClientTag() {
        if (clientTag == null) {
            clientTag = ClientPoolTagger.getInstance().createClientTag(this.getClass().getCanonicalName() + "@" + this.getClass().hashCode());
        }
        return clientTag;
    }

    private TrayItem         trayItem;
    private Image            trayImage;

    /**
     * Maps a key of the form "com.belrorex.plugin." plus the upper-cased section to its shelf
     * item. It is filled by creatSideBar and read by sideBarSelect, which rebuilds the same key
     * from a perspective id.
     */
    private HashMap<String, PShelfItem> sidebarItems = new HashMap<String, PShelfItem>();

    /**
     * Registers as a DAO observer at construction, and dispose removes that registration, so
     * update can be called at any time between the two.
     */
    public ApplicationWorkbenchWindowAdvisor(final IWorkbenchWindowConfigurer configurer) {
        super(configurer);
        DaoObservable.getInstance().addObserver(this);
    }

    @Override
    public ActionBarAdvisor createActionBarAdvisor(final IActionBarConfigurer configurer) {
        // Kept in a field so the tray popup menu can later be filled through fillTrayItem.
        actionBarAdvisor = new ApplicationActionBarAdvisor(configurer);
        return actionBarAdvisor;
    }

    public void createWindowContents(final Shell shell) {
        final IWorkbenchWindowConfigurer configurer = getWindowConfigurer();

        // change du fond de la page & des controles
        final String color = WebServiceUrl.getInstance().getCurrentColor();
        // The current color is expected as "r,g,b" with at least three comma-separated parts; for
        // example "200,210,220" gives RGB(200,210,220). Fewer parts make the split index fail.
        final Color fond = new Color(shell.getDisplay(), new RGB(Convertion.toInt(color.split(",")[0]), Convertion.toInt(color.split(",")[1]), Convertion.toInt(color.split(",")[2])));
        shell.setBackground(fond);
        // FIN  change du fond de la page & des controles

        final Menu menu = configurer.createMenuBar();

        shell.setText(WINDOWS_TITLE);
        shell.setMenuBar(menu);

        final FormLayout layout = new FormLayout();
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        shell.setLayout(layout);
        // creation du sidebar
        creatSideBar(shell);

        toolbar = (CoolBar) configurer.createCoolBarControl(shell);
        toolbar.setLocked(false);
        if (configurer.getShowCoolBar()) {
            toolbar.setVisible(true);
        } else {
            toolbar.setVisible(false);
        }
        toolbar.setBackground(fond);

        if (configurer.getShowStatusLine()) {
            statusLine = configurer.createStatusLineControl(shell);
            final IStatusLineManager                     statusLineManager        = getWindowConfigurer().getActionBarConfigurer().getStatusLineManager();
            // The upper-cased site name is placed in the status line's error message slot, so it
            // stays visible in the status bar.
            statusLineManager.setErrorMessage(WebServiceUrl.getInstance().getCurrentSite().toUpperCase());
        }
        
        

        if (configurer.getShowProgressIndicator()) {
            // progressRegion is only set when the progress indicator is shown, and layoutNormal
            // reads it only under the same flag.
            createProgressIndicator(shell);
        }
        

        page = configurer.createPageComposite(shell);

        // This must run last, because it places the toolbar, status line, progress region and page
        // that were created above.
        layoutNormal(configurer);

    }

    /**
     * Builds one shelf section per distinct fourth id segment, e.g.
     * "com.belrorex.plugin.sales.X" goes under section "SALES", with one button per perspective
     * in it.
     */
    private void creatSideBar(final Shell shell) {
        sideBarComposite = new Composite(shell, SWT.NONE);
        sideBarComposite.setLayout(new FillLayout());
        sideBar = new PShelf(sideBarComposite, SWT.NONE);
        sideBar.setBackground(SWTResourceManager.getColor(191, 191, 191));
        // A height of -1 leaves the height free, and the form layout later sizes the shelf from
        // its attachments.
        sideBar.setSize(250, -1);
        // Perspectie gauche de liste

        final List<String> pIds = ReadRegistry.getInstance().loadEnabledPercpectiveIds();

        // Sorting brings all ids of one section together, so comparing each section with the
        // previous one is enough to start a new shelf item only at each change of section.
        Collections.sort(pIds);
        String prev = null;
        PShelfItem sideBarItem = null;
        // activer ou desactiver menu en fonction de l'autorisation des fenetres
        // autorisé ou pas auto.

        final GridLayout gLayout = new GridLayout(1, false);
        gLayout.horizontalSpacing = 0;
        gLayout.marginHeight = 8;
        gLayout.marginWidth = 8;
        gLayout.verticalSpacing = 15;
        gLayout.makeColumnsEqualWidth = false;
        GridData gd = null;
        for (int i = 0; i < pIds.size(); i++) {
            final String cur = pIds.get(i);

            // Ids outside this prefix get no button. The fallback "com.belrorex.main.Perspective"
            // from ReadRegistry is one such id.
            if (cur.startsWith("com.belrorex.plugin.")) {
                final String section = cur.split("\\.")[3].toUpperCase();
                if (!section.equals(prev)) {
                    sideBarItem = new PShelfItem(sideBar, SWT.CENTER);
                    logger.debug("adding Section " + section + " to Sidebar");
                    sidebarItems.put("com.belrorex.plugin."+section,sideBarItem);
                    sideBarItem.setText(section);
                    sideBarItem.getBody().setLayout(gLayout);
                    sideBarItem.getBody().setBackground(SWTResourceManager.getColor(102, 102, 102));
                    // A new GridData is made for each section, and all the buttons of that section
                    // share it.
                    gd = new GridData(SWT.FILL, SWT.TOP, true, false);
                }
                prev = section;

                final PerspectiveSwitchAction new_p = new PerspectiveSwitchAction(cur);
                if (sideBarItem != null) {

                    // Only bit 0 of the permission value is tested; for example 3 enables the
                    // button and 2 disables it. A disabled button is still created and shown.
                    final boolean enable = (EmpFactory.getInstance().isGuiComponentAllowed(ApplicationContext.getInstance().getSystemUserId(), cur) & 1) != 0 ? true : false;

                    final ButtonBelrorex btn = new ButtonBelrorex(sideBarItem.getBody(), SWT.BORDER, new_p.getText(), ResourceManager.getImage(new_p.getImageDescriptor()), enable);
                    btn.setFont(SWTResourceManager.getFont("Arial", 10, SWT.BOLD));

                    btn.layout();
                    btn.setForeground(SWTResourceManager.getColor(250, 250, 250));
                    btn.setLayoutData(gd);

                    btn.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseDown(final MouseEvent e) {
                            // Clicking the button switches to the perspective. The perspective
                            // listener then moves the shelf selection through sideBarSelect.
                            new_p.run();
                        }
                    });
                    btn.addMouseTrackListener(new MouseTrackAdapter() {
                        @Override
                        public void mouseEnter(final MouseEvent e) {
                            // On hover the button background is swapped to a second image, and on
                            // exit it goes back to the normal one.
                            btn.setBackgroundImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/bg_btn2.png"));
                        }

                        @Override
                        public void mouseExit(final MouseEvent e) {
                            btn.setBackgroundImage(ResourceManager.getPluginImage(Activator.getDefault(), "images/bg_btn.png"));
                        }
                    });

                }
            }
        }
    }

    @Override
    public void preWindowOpen() {
        final IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        // These flags are read again in createWindowContents and layoutNormal to decide which
        // controls are created and attached.
        configurer.setInitialSize(new Point(1280, 1024));
        configurer.setShowPerspectiveBar(true);
        configurer.setShowCoolBar(true);
        configurer.setShowStatusLine(true);
        configurer.setShowProgressIndicator(true);
    }

    @Override
    public boolean preWindowShellClose() {
        boolean canClose;
        // The close is cancelled if either check refuses it. Edit locks are released and the user
        // is signed out of PABX events only once both checks allow the close.
        canClose = checkDirtyEditors();
        if (!canClose) return false;
        canClose = ClosableViewPool.getInstance().ask4SaveBeforeClose();
        if (!canClose) return false;

        LockManager.getInstance().releaseAllWhenIClose();
        // The sign-out uses the logged-in user's phone extension.
        PabxFactory.getInstance().signOut4Event(ApplicationContext.getInstance().getSystemUser().getPhoneExt());

        return true;
    }

    @Override
    public void postWindowClose() {

        return;
    }

    private boolean checkDirtyEditors() {
        final List<IEditorReference> refs = Activator.getDefault().getEditorReferences();
        final HashMap<String, Boolean> dirties = new HashMap<String, Boolean>();
        for (final IEditorReference ref : refs) {
            // getEditor(false) does not restore editors that were never opened, so only live
            // editors count. Dirty editors from the same package key collapse into one map entry,
            // which gives one line per package.
            if ((ref.getEditor(false) != null) && ref.getEditor(false).isDirty()) dirties.put(Activator.getPackageKey(ref.getId()), Boolean.TRUE);
        }
        final Set<String> keys = dirties.keySet();
        if (keys.size() == 0) return true;

        String msg = "You still have unsaved data in :\n";
        final Iterator<String> iter = keys.iterator();
        String tmp;
        while (iter.hasNext()) {
            tmp = iter.next();
            // Only the last dotted segment of the key is shown, with its first letter raised; for
            // example "com.belrorex.plugin.sales" is shown as "Sales".
            tmp = tmp.substring(tmp.lastIndexOf('.') + 1);
            tmp = StringUtil.upFirstChar(tmp);
            msg = msg + "- " + tmp + "\n";
        }
        msg = msg + "\nDo you want to save before closing ?";
        final String[] buts = { "Yes", "No" };
        final MessageDialog dlg = new MessageDialog(Display.getCurrent().getActiveShell(), "Unsaved Data", null, msg, MessageDialog.QUESTION, buts, 0);
        // "Yes" (index 0) cancels the close so the user can save first. Any other result,
        // including "No", lets the close go on and the unsaved data is dropped.
        if (dlg.open() == 0) return false;

        return true;

    }

    private void sideBarSelect(final String active) {
        // The key is built the same way as in creatSideBar; for example
        // "com.belrorex.plugin.sales.Main" gives "com.belrorex.plugin.SALES". An id with fewer
        // than four dotted segments makes the index fail. "com.belrorex.main.Perspective" gives
        // "com.belrorex.plugin.PERSPECTIVE", which matches no key and is only logged.
        final String section = "com.belrorex.plugin."+active.split("\\.")[3].toUpperCase();
        final Set<String> keys = sidebarItems.keySet();
        boolean ok=false;
        Iterator iterator = keys.iterator();
        while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if (key.equals(section)) {
				ok = true;
				sideBar.setSelection(sidebarItems.get(key));
			}
		}
        if(!ok){
            logger.debug("cannot found PShelf for "+ active +" with section "+section);    
        }
    }

    public void postWindowOpen() {
        // sideBar
        sideBarSelect(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getPerspective().getId());

        final IWorkbench workbench = PlatformUI.getWorkbench();
        Activator.getDefault().addListener();
        workbench.getActiveWorkbenchWindow().addPerspectiveListener(this);
        final IWorkbenchWindow window = this.getWindowConfigurer().getWindow();
        trayItem = this.initTaskItem(window);

        // The popup hook dereferences trayItem, so it is only installed when the platform has a
        // system tray.
        if (trayItem != null) {
            this.hookMinimize(window);
            this.hookPopupMenu(window);
        }
        this.getWindowConfigurer().setShowStatusLine(true);
        this.getWindowConfigurer().setShowProgressIndicator(true);
    }

    private void hookMinimize(final IWorkbenchWindow window) {

    }

    private void hookPopupMenu(final IWorkbenchWindow window) {
        trayItem.addListener(SWT.MenuDetect, new Listener() {
            @Override
            public void handleEvent(final Event event) {
                final MenuManager trayMenu = new MenuManager();
                // A new MenuManager and context menu are built on each right-click, and the action
                // bar advisor fills them with the tray actions.
                final Menu menu = trayMenu.createContextMenu(window.getShell());
                actionBarAdvisor.fillTrayItem(trayMenu);
                menu.setVisible(true);
            }
        });
    }

    private TrayItem initTaskItem(final IWorkbenchWindow window) {
        final Tray tray = window.getShell().getDisplay().getSystemTray();
        // no system tray on this platform
        if (tray == null) {
            return null;
        }
        final TrayItem _trayItem = new TrayItem(tray, SWT.NONE);
        // The image is kept in a field so dispose can free it together with the tray item.
        trayImage = AbstractUIPlugin.imageDescriptorFromPlugin("com.belrorex.main", "/images/images/Biorim48.jpg").createImage();
        _trayItem.setImage(trayImage);
        _trayItem.setToolTipText(WINDOWS_TITLE);
        return _trayItem;

    }
    /**
     * Runs on the UI thread through asyncExec, so it can be called from DAO observer threads;
     * with no system tray (no trayItem) the balloon shows on its own.
     */
    void buildSysTrayNotification(final IWorkbenchWindow window, final String title, final String msg) {
        Display.getDefault().asyncExec(new Runnable() {

            @Override
            public void run() {

                // BALLOON and ICON_INFORMATION are distinct style bits, so adding them gives the
                // same value as OR-ing them.
                final ToolTip tip = new ToolTip(window.getShell(), SWT.BALLOON + SWT.ICON_INFORMATION);
                tip.setText(title);
                tip.setMessage(msg);
                if (trayItem != null) {
                    trayItem.setToolTip(tip);
                }
                tip.setVisible(true);
            }
        });

    }

    @Override
    public void update(final Observable o, final Object arg) {
        logger.debug("");
        if (o instanceof DaoObservable) {
            // The argument is cast without a check, so DaoObservable is expected to always pass a
            // DaoOperation.
            final DaoOperation op = (DaoOperation) arg;
            final String daoClass = op.getDaoClass();
            // Only saved CustEventClient records of event type 11 that concern the current user,
            // their team or their orders raise a tray balloon. A condition on an account, order or
            // order validation the event lacks is skipped.
            if ((daoClass.equals(CustEventClient.class.getCanonicalName()))) {

                try {
                    if (op.getGuiOperation() == DaoOperationType.DAOSAVE) {
                        // get the event
                        final CustEventClient event = (CustEventClient) op.reloadDao(getClientTag());
                        if (event.getLuEventType().getEventTypeId().equals(11L))
                            if ((event.getCustAccount() != null && event.getCustAccount().getCurrentOwner().getUserId().equals(ApplicationContext.getInstance().getSystemUser().getUserId()))
                                    || (event.getOmOrder() != null && event.getOmOrder().getSalesMan().equals(ApplicationContext.getInstance().getSystemUser()))
                                    || (event.getOmOrderValidation() != null && (event.getOmOrderValidation().getOmValidationRule().getRecepientType() == 3) && (event.getEmpTeamOwner().equals(ApplicationContext.getInstance().getSystemUser().getCurrentTeam())))
                                    || (event.getEmpUserOwner().equals(ApplicationContext.getInstance().getSystemUser()))) {
                                // The title ends with the order's document reference, or with
                                // nothing after the colon when the event has no order.
                                buildSysTrayNotification(this.getWindowConfigurer().getWindow(), "Pending Event for Order:" + (event.getOmOrder() != null ? event.getOmOrder().getDocRef() : ""), event.getName() + "\n" + event.getDescription());
                                // The client tag is cleared only after a balloon has been raised.
                                ClientPoolTagger.getInstance().clearClientTag(this.getClientTag().getName());
                            }
                    }

                } catch (final Exception e) {

                    // Any failure while reloading or checking the event is logged with the
                    // operation and class, and it does not reach the observable.
                    logger.error("op:" + op + " daoClass:" + daoClass, e);
                }

            }
        }
    }

    public void dispose() {
        // trayImage is only set once a tray item exists, so trayItem is not null inside this
        // block.
        if (trayImage != null) {
            trayItem.setVisible(false);
            trayImage.dispose();
            trayItem.dispose();
        }
        DaoObservable.getInstance().deleteObserver(this);

    }

    private void layoutNormal(final IWorkbenchWindowConfigurer configurer) {
        FormData data;

        // 0-Top = CoolBar
        // 1-Right = progressRegion
        // 2-Left Shelf
        // 3-Bottom = statusLine

        // 0-Top
        FormAttachment Top = new FormAttachment(0, 5);
        if (configurer.getShowCoolBar()) {
            data = new FormData();
            data.top = new FormAttachment(0, 2);
            data.left = new FormAttachment(0, 2);
            data.right = new FormAttachment(100, -5);
            toolbar.setLayoutData(data);
            Top = new FormAttachment(toolbar, 5, SWT.BOTTOM);
        }

        // 1 Right
        FormAttachment Right = new FormAttachment(100, 0);

        if (configurer.getShowProgressIndicator()) {
            data = new FormData();
            data.bottom = new FormAttachment(100, 0);
            data.right = new FormAttachment(100, 0);
            Right = new FormAttachment(progressRegion.getControl(), 0, SWT.LEFT);
            progressRegion.getControl().setLayoutData(data);
        }

        // 3 StatusLine Bottom
        FormAttachment Bottom = new FormAttachment(100, -5);
        if (configurer.getShowStatusLine()) {
            data = new FormData();
            data.bottom = new FormAttachment(100, 0);
            data.left = new FormAttachment(0, 0);
            data.right = Right;
            Bottom = new FormAttachment(statusLine, -5, SWT.TOP);
            statusLine.setLayoutData(data);
        }

        // 2 sideBarComposite
        data = new FormData(90, 1000);
        data.top = Top;                                         
        data.left = new FormAttachment(0, 5);                   
        data.bottom = Bottom;
        sideBarComposite.setLayoutData(data);

        data = new FormData();
        data.top = Top;
        // The page fills the space from 5 pixels right of the shelf to 5 pixels short of the
        // shell's right edge.
        data.left = new FormAttachment(sideBarComposite, 5, SWT.RIGHT);
        data.right = new FormAttachment(100, -5);

        data.bottom = Bottom;
        page.setLayoutData(data);

        layout();
    }

    private void layout() {
        getWindowConfigurer().getWindow().getShell().layout(true);
        // The page is laid out again only once it exists.
        if (page != null) ((Composite) page).layout(true);
        
    }

    private void createProgressIndicator(final Shell shell) {
        if (getWindowConfigurer().getShowProgressIndicator()) {
            // ProgressRegion needs the internal WorkbenchWindow type, so the public window
            // interface is cast to it.
            final WorkbenchWindow window = (WorkbenchWindow) getWindowConfigurer().getWindow();
            progressRegion = new ProgressRegion();
            progressRegion.createContents(shell, window);
        }
    }

    @Override
    public void perspectiveActivated(final IWorkbenchPage p, final IPerspectiveDescriptor perspective) {
        
        // This keeps the shelf selection matched to the perspective that became active.
        sideBarSelect(perspective.getId());
    
    }

    @Override
    public void perspectiveChanged(final IWorkbenchPage page, final IPerspectiveDescriptor perspective, final String changeId) {

    }

}
