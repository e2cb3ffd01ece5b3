/*
 * Builds a catalogue-product search form and publishes results to the observers of this panel. The
 * form has text fields, a manufacturer combo, a creation-date chooser, a stock-only checkbox and a
 * Search button. Pressing Search (or ENTER) copies the widget values into fields, sends observers
 * 0 and then an empty list to reset them, and then either loads the full result list or, in
 * paginated mode, publishes only the match count. In paginated mode, pages are then fetched
 * through loadCatProduct, which reuses the criteria stored by the last search, so search must run
 * first. Loaded results are attached to a per-instance client tag that is cleared before every
 * load. The manufacturer combo is filled on a background thread and stays disabled until its data
 * arrives.
 */
package com.belrorex.main.swt;

import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.cat.CatProductClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.lu.pool.LuPoolManager;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.tool.ComparatorProvider;
import com.belrorex.main.tool.BelrorexContentProvider;
import com.belrorex.main.tool.BelrorexLabelProvider;
import com.belrorex.utils.DateServiceUtil;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.gui.ComboBelrorex;
import com.swtdesigner.SWTResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.eclipse.nebula.widgets.datechooser.DateChooserCombo;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Search panel whose criteria fields hold a snapshot taken by search(), not live widget values.
 */
public class SearchCatProduct extends ISearch
{

    /**
     * Set in createContents; its display drives the busy cursor during loads.
     */
    private Composite parent;
    private Group criteriaGroup;
    private Text txt_manufRef;
    private Text txt_name;
    private Text txt_productNameSize;
    ComboBelrorex cmb_manuf;
    private Text txt_supRef;
    private DateChooserCombo dcc_createdDate;
    Button btn_searchButton;
    /**
     * Named from tagId plus this object's hashCode, so two panels created with the same tagId
     * still get separate tags and do not clear each other's results.
     */
    ClientTag clientTag;
    /**
     * True: search() publishes a count and rows come from loadCatProduct. False: search() loads
     * and publishes all rows at once.
     */
    private boolean pagination;
    /**
     * These criteria stay at their defaults (null or 0) until search() first runs; loadCatProduct
     * reads them as they were at the last search, even if the widgets have changed since.
     */
    Date creaDate;
    String manufRef;
    String name;
    String supRef;
    long manufId;
    /**
     * Parsed from txt_productNameSize by Convertion.toInt; the field starts at "0".
     */
    int productNameSize;
    Button btn_stock;

    /**
     * Assigns pagination and the client tag before building the widgets, so both are ready before
     * any search can be triggered.
     */
    public SearchCatProduct(Composite _parent, String tagId, boolean _pagination)
    {
        super(_parent);
        this.pagination = _pagination;
        this.clientTag = ClientPoolTagger.getInstance()
                .createClientTag(tagId + hashCode());
        createContents(_parent);

    }

    /**
     * Returns 0 when nothing is selected, otherwise the id of the first selected element. The cast
     * relies on the combo holding CatManufacturerClient items, which is what initCombo supplies.
     */
    private long checkManufCombo()
    {
        if (cmb_manuf.getSelection().isEmpty())
        {
            return 0;
        }
        CatManufacturerClient manufacturer = (CatManufacturerClient) cmb_manuf.getSelection().getFirstElement();
        return manufacturer.getManufacturerId();

    }

    /**
     * Runs on the UI thread, inside the busy indicator started by the Search button. The widgets
     * are read here, before any observer is notified.
     */
    protected synchronized void search()
    {
        // build query and data for search
        this.manufRef = txt_manufRef.getText();
        this.name = txt_name.getText();
        this.supRef = txt_supRef.getText();
        this.manufId = checkManufCombo();
        this.productNameSize = Convertion.toInt(txt_productNameSize.getText());
        this.creaDate = dcc_createdDate.getValue();
        // Clean up an old search
        setChanged();
        // Sends a zero count and then an empty list, so observers clear stale totals and rows
        // before the new result arrives.
        notifyObservers(0);
        setChanged();
        notifyObservers(new ArrayList<CatProductClient>());

        // with pagination only the result count is published here
        if (pagination)
        {
            setChanged();
            notifyObservers(CatFactory.getInstance().countCatProductSearch(manufRef, name, manufId, supRef, productNameSize, DateServiceUtil.date2Xml(creaDate), btn_stock.getSelection()));
        } else
        {
            // running the request
            BusyIndicator.showWhile(parent.getDisplay(), new Runnable()
            {
                @Override
                public void run()
                {
                    // get rid of the old listTagged
                    ClientPoolTagger.getInstance().clearClientTag(clientTag.getName());
                    // Passes the same criteria as the count query, with the date converted by
                    // DateServiceUtil.date2Xml and the stock flag read live from the checkbox.
                    List<CatProductClient> resultSearch = CatFactory.getInstance().loadCatProductSearch(manufRef, name, manufId, supRef, productNameSize, DateServiceUtil.date2Xml(creaDate), btn_stock.getSelection(), clientTag);
                    setChanged();
                    notifyObservers(resultSearch);
                }
            });
        }
    }

    public void loadCatProduct(final int first, final int max)
    {
        // it can take forever, let's show some waiting page
        // running the request
        BusyIndicator.showWhile(parent.getDisplay(), new Runnable()
        {
            @Override
            public void run()
            {
                // get rid of the old listTagged
                ClientPoolTagger.getInstance().clearClientTag(clientTag.getName());
                List<CatProductClient> resultSearch = CatFactory.getInstance().loadCatProductSearchPage(manufRef, name, manufId, supRef, productNameSize, DateServiceUtil.date2Xml(creaDate), btn_stock.getSelection(), first, max, clientTag);
                setChanged();
                notifyObservers(resultSearch);
            }
        });
    }

    /**
     * Loads the manufacturers from the "Manufacturers" lookup pool on a new thread, so the form
     * appears without waiting for them. It sorts the list in place with
     * ComparatorProvider.catManufacturerClient and then hands it to the UI thread.
     */
    private void initCombo()
    {
        Thread t = new Thread(new Runnable()
        {
            @Override
            public synchronized void run()
            {
                // Fetch manufacturers from the lookup pool
                final List<CatManufacturerClient> luManufacturers = (List<CatManufacturerClient>) LuPoolManager
                        .getInstance().getLuPool("Manufacturers")
                        .getList(CustFactory.class);
                Collections.sort(luManufacturers,
                        ComparatorProvider.catManufacturerClient);
                // SWT widgets may only be touched on the display thread, so setting the input and
                // enabling the combo go through asyncExec rather than running on the worker
                // thread.
                cmb_manuf.getCombo().getDisplay().asyncExec(new Runnable()
                {
                    public void run()
                    {
                        cmb_manuf.setInput(luManufacturers);
                        cmb_manuf.getCombo().setEnabled(true);
                    }
                });
            }
        });
        t.start();
    }

    /**
     * Each field row is attached below the field above it and takes that field's left and right
     * edges, so moving one row moves every row under it. Each label sits at the group's left edge
     * and is vertically centred on its field. The order of creation matters, because every
     * attachment refers to a widget created earlier.
     */
    private void createContents(final Composite _parent)
    {
        parent = _parent;
        FormLayout parentLayout = new FormLayout();
        parentLayout.spacing = 2;
        parentLayout.marginWidth = 5;
        parentLayout.marginHeight = 5;
        parent.setLayout(parentLayout);
        // INHERIT_FORCE makes every child widget draw on the white background set next.
        parent.setBackgroundMode(SWT.INHERIT_FORCE);
        parent.setBackground(SWTResourceManager.getColor(255, 255, 255));

        criteriaGroup = new Group(parent, SWT.NONE);
        criteriaGroup.setFont(SWTResourceManager.getFont("", 10, SWT.ITALIC));
        FormData fd_criteriaGroup = new FormData();
        // The group fills the whole parent: top and left at 0%, right and bottom at 100%.
        fd_criteriaGroup.top = new FormAttachment(0, 0);
        fd_criteriaGroup.left = new FormAttachment(0, 0);
        fd_criteriaGroup.right = new FormAttachment(100, 0);
        fd_criteriaGroup.bottom = new FormAttachment(100, 0);
        criteriaGroup.setLayoutData(fd_criteriaGroup);
        criteriaGroup.setText("Criteria");
        FormLayout mainGroupLayout = new FormLayout();
        mainGroupLayout.spacing = 2;
        mainGroupLayout.marginWidth = 5;
        mainGroupLayout.marginHeight = 5;
        criteriaGroup.setLayout(mainGroupLayout);

        // MANUF REFERENCE
        txt_manufRef = new Text(criteriaGroup, SWT.BORDER);
        FormData fd_manufRef = new FormData();
        fd_manufRef.top = new FormAttachment(0, 0);
        // FormAttachment(0, 100) means 0% of the width plus 100 pixels, so every field column
        // starts 100 px in. This leaves room for the labels, because the rows below copy this left
        // edge.
        fd_manufRef.left = new FormAttachment(0, 100);
        fd_manufRef.right = new FormAttachment(100, 0);
        txt_manufRef.setLayoutData(fd_manufRef);

        Label manufRefLabel = new Label(criteriaGroup, SWT.NONE);
        manufRefLabel.setText("Manuf. Ref.");
        manufRefLabel.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
        FormData fd_manufRefLabel = new FormData();
        fd_manufRefLabel.top = new FormAttachment(txt_manufRef, 0,
                SWT.CENTER);
        fd_manufRefLabel.left = new FormAttachment(0, 0);
        manufRefLabel.setLayoutData(fd_manufRefLabel);

        // NAME
        txt_name = new Text(criteriaGroup, SWT.BORDER);
        FormData fd_name = new FormData();
        fd_name.top = new FormAttachment(txt_manufRef, 0, SWT.BOTTOM);
        fd_name.left = new FormAttachment(txt_manufRef, 0, SWT.LEFT);
        fd_name.right = new FormAttachment(txt_manufRef, 0,
                SWT.RIGHT);
        txt_name.setLayoutData(fd_name);

        Label lblName = new Label(criteriaGroup, SWT.NONE);
        lblName.setText("Name");
        lblName.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
        FormData fd_lblName = new FormData();
        fd_lblName.top = new FormAttachment(txt_name, 0, SWT.CENTER);
        fd_lblName.left = new FormAttachment(0, 0);
        lblName.setLayoutData(fd_lblName);

        // MANUFACTURER
        cmb_manuf = new ComboBelrorex(criteriaGroup, SWT.BORDER);
        FormData fd_manuf = new FormData();
        fd_manuf.top = new FormAttachment(txt_name, 0, SWT.BOTTOM);
        fd_manuf.left = new FormAttachment(txt_name, 0, SWT.LEFT);
        fd_manuf.right = new FormAttachment(txt_name, 0,
                SWT.RIGHT);
        cmb_manuf.getCombo().setLayoutData(fd_manuf);
        // Kept disabled until initCombo's asyncExec sets the input and enables it, so no selection
        // can be made before the list exists.
        cmb_manuf.getCombo().setEnabled(false);
        cmb_manuf.getCombo().setVisibleItemCount(12);
        cmb_manuf.setContentProvider(BelrorexContentProvider.getInstance());
        cmb_manuf.setLabelProvider(BelrorexLabelProvider.getInstance());

        Label lblManuf = new Label(criteriaGroup, SWT.NONE);
        lblManuf.setText("Manufacturer");
        lblManuf.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
        FormData fd_lblManuf = new FormData();
        fd_lblManuf.top = new FormAttachment(cmb_manuf.getCombo(), 0, SWT.CENTER);
        fd_lblManuf.left = new FormAttachment(0, 0);
        lblManuf.setLayoutData(fd_lblManuf);

        //SUPPLIER REFERENCE
        txt_supRef = new Text(criteriaGroup, SWT.BORDER);
        FormData fd_supRef = new FormData();
        fd_supRef.top = new FormAttachment(cmb_manuf.getCombo(), 0, SWT.BOTTOM);
        fd_supRef.left = new FormAttachment(cmb_manuf.getCombo(), 0, SWT.LEFT);
        fd_supRef.right = new FormAttachment(cmb_manuf.getCombo(), 0,
                SWT.RIGHT);
        txt_supRef.setLayoutData(fd_supRef);

        Label lblSupRef = new Label(criteriaGroup, SWT.NONE);
        lblSupRef.setText("Supplier Ref.");
        lblSupRef.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
        FormData fd_lblSupRef = new FormData();
        fd_lblSupRef.top = new FormAttachment(txt_supRef, 0,
                SWT.CENTER);
        fd_lblSupRef.left = new FormAttachment(0, 0);
        lblSupRef.setLayoutData(fd_lblSupRef);

        // PRODUCT NAME
        txt_productNameSize = new Text(criteriaGroup, SWT.BORDER);
        // The default of "0" gives Convertion.toInt a numeric value when the user leaves this
        // field untouched.
        txt_productNameSize.setText("0");
        FormData fd_productNameSize = new FormData();
        fd_productNameSize.top = new FormAttachment(txt_supRef, 0, SWT.BOTTOM);
        fd_productNameSize.left = new FormAttachment(txt_supRef, 0, SWT.LEFT);
        fd_productNameSize.right = new FormAttachment(txt_supRef, 0,
                SWT.RIGHT);
        txt_productNameSize.setLayoutData(fd_productNameSize);

        Label lblproductNameSize = new Label(criteriaGroup, SWT.NONE);
        lblproductNameSize.setText("ProductName >= ");
        lblproductNameSize.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
        FormData fd_lblproductNameSize = new FormData();
        fd_lblproductNameSize.top = new FormAttachment(txt_productNameSize, 0,
                SWT.CENTER);
        fd_lblproductNameSize.left = new FormAttachment(0, 0);
        lblproductNameSize.setLayoutData(fd_lblproductNameSize);

        // CREATED DATE
        dcc_createdDate = new DateChooserCombo(criteriaGroup, SWT.BORDER);
        FormData fd_createdDate = new FormData();
        fd_createdDate.top = new FormAttachment(txt_productNameSize, 0, SWT.BOTTOM);
        fd_createdDate.left = new FormAttachment(txt_productNameSize, 0, SWT.LEFT);
        fd_createdDate.right = new FormAttachment(txt_productNameSize, 0,
                SWT.RIGHT);
        dcc_createdDate.setLayoutData(fd_createdDate);
        Label lblcreatedDate = new Label(criteriaGroup, SWT.NONE);
        lblcreatedDate.setText("Created Date");
        lblcreatedDate.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
        FormData fd_lblcreatedDate = new FormData();
        fd_lblcreatedDate.top = new FormAttachment(dcc_createdDate, 0,
                SWT.CENTER);
        fd_lblcreatedDate.left = new FormAttachment(0, 0);
        lblcreatedDate.setLayoutData(fd_lblcreatedDate);

        // Stock
        btn_stock = new Button(criteriaGroup, SWT.CHECK);
        btn_stock.setText("Stock Only");
        btn_stock.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
        FormData fd_btnStock = new FormData();
        // The checkbox sits under the date chooser and spans the same width.
        fd_btnStock.top = new FormAttachment(dcc_createdDate, 0, SWT.BOTTOM);
        fd_btnStock.left = new FormAttachment(dcc_createdDate, 0, SWT.LEFT);
        fd_btnStock.right = new FormAttachment(dcc_createdDate, 0,
                SWT.RIGHT);
        btn_stock.setLayoutData(fd_btnStock);
        // SEARCH BUTTON
        btn_searchButton = new Button(criteriaGroup, SWT.NONE);
        FormData fd_searchButton = new FormData();
        // The Search button is right-aligned with the checkbox and placed directly under it.
        fd_searchButton.right = new FormAttachment(btn_stock, 0,
                SWT.RIGHT);
        fd_searchButton.top = new FormAttachment(btn_stock, 0, SWT.BOTTOM);
        btn_searchButton.setLayoutData(fd_searchButton);
        btn_searchButton.setText("Search");
        // search() runs inside a busy indicator, so the wait cursor shows while the widgets are
        // read and the count or list query runs.
        btn_searchButton.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(final SelectionEvent e)
            {
                BusyIndicator.showWhile(btn_searchButton.getDisplay(), new Runnable()
                {
                    @Override
                    public void run()
                    {
                        search();
                    }
                });
            }
        });

        // Allow the ENTER button to launch the search
        parent.getShell().setDefaultButton(btn_searchButton);
        //Prepare the COMBOS
        initCombo();

        //Recompute the layout
        repaint();
    }

    /**
     * Lays out the group first, then the parent, so the group's new size is known when the parent
     * arranges it.
     */
    @Override
    public void repaint()
    {
        criteriaGroup.layout();
        parent.layout();
    }

    /**
     * The panel takes no input object; its criteria come only from its own widgets.
     */
    @Override
    public void setInput(IClient _input)
    {
        //do nothing
    }
}
