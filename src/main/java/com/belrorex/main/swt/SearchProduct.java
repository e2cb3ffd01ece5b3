/*
 * Builds an SWT product-search panel with fixed criteria (reference, name, manufacturer, price
 * range, stock and promo flags) plus category-specific criteria taken from the category's search
 * rule, and turns the filled form into an HQL query through ProductHQLRequest. setInput picks the
 * category and setData rebuilds the dynamic fields, recording each widget's spec in specMap and
 * each combo's values in comboData; search() reads those maps back. Results go out as observer
 * notifications: first an Integer 0 and an empty list, then either the HQL string in pagination
 * mode or the product list fetched at once. Sort order and push and stock flags arrive from
 * SearchProductOptions through update().
 */
package com.belrorex.main.swt;

import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.data.cat.CatComboValueClient;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.cat.CatProductLocalClient;
import com.belrorex.data.cat.CatSearchComboClient;
import com.belrorex.data.cat.CatSearchRuleClient;
import com.belrorex.data.cat.CatSearchSpecClient;
import com.belrorex.data.cat.CatSpecClient;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.tool.ComboDaoDataManufacturer;
import com.belrorex.main.tool.ComparatorProvider;
import com.belrorex.main.tool.BelrorexContentProvider;
import com.belrorex.main.tool.BelrorexLabelProvider;
import com.belrorex.service.exception.FetchException;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;
import com.belrorex.utils.ProductHQLRequest;
import com.belrorex.utils.gui.ComboBelrorex;
import com.swtdesigner.SWTResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SearchProduct extends ISearch implements Observer
{
   static final Logger logger = Logger.getLogger(SearchProduct.class);
   Button searchButton;
   Text name;
   Text manufRef;
   Text minPrice;
   Text maxPrice;
   Button stockOnly;
   Button promoOnly;
   private Composite criteria = null;
   private Composite generic;
   Composite parent;
   ComboBelrorex manuf;
   /**
    * Maps each combo criterion to its selectable values in the same order as the combo's items, so
    * a selection index picks the value directly; an entry only appears once the background load
    * has reached the UI thread.
    */
   HashMap<ComboBelrorex, List<CatComboValueClient>> comboData = new HashMap<ComboBelrorex, List<CatComboValueClient>>();
   /**
    * Keys are the dynamic Text and ComboBelrorex widgets; search() looks up each text field's spec
    * here to build its text clause.
    */
   private HashMap<Object, CatSpecClient> specMap = new HashMap<Object, CatSpecClient>();
   /**
    * Dynamic full-text fields of the current category, in creation order; setData clears it before
    * building new rows.
    */
   List<Text> textData = new ArrayList<Text>();
   private Group criteriaGroup;
   private FormData fd_generic;
   private Composite emballage;
   /**
    * Last field placed in the criteria composite; null means the next row attaches to the top,
    * otherwise it goes just below this control.
    */
   private Control lastAnchor = null;
   /**
    * Kept so that each criteria composite rebuilt by setData reuses the same spacing and margins.
    */
   private FormLayout criteriaLayout;
   public static final String ID = SearchProduct.class.getCanonicalName();
   /**
    * Tag names include this instance's hash code, so separate panels keep separate tags for their
    * pooled product and spec clients.
    */
   final ClientTag TAGProd;
   private final ClientTag TAGSpec;
   CatAppTreeClient input;
   /**
    * When true, search() publishes the HQL string instead of running the query itself.
    */
   private boolean pagination;
   Button clearButton;
   /**
    * Defaults used by search() until update() receives other values from SearchProductOptions.
    */
   private boolean pushOnly = false;
   private String order = "name";
   private boolean desc = false;
   private boolean autoSearch;
   
   
   /**
    * Create the composite.
    * 
    * @param _parent
    * @param _pagination
    */
   public SearchProduct(Composite _parent, boolean _pagination, boolean _autoSearch)
   {
      super(_parent);
      pagination = _pagination;
      autoSearch = _autoSearch;
      TAGProd = ClientPoolTagger.getInstance().createClientTag(ID + ".prods" + this.hashCode());
      TAGSpec = ClientPoolTagger.getInstance().createClientTag(ID + ".specs" + this.hashCode());
      // createContents loads the root category and calls setInput, which reaches setData and
      // TAGSpec, so both tags must be created before this call.
      createContents(_parent);
   }
   
   /**
    * Returns 0 when no manufacturer is selected, otherwise the id of the first selected
    * manufacturer; the value goes straight into the ProductHQLRequest constructor.
    */
   private long checkManufCombo()
   {
      if (manuf.getSelection().isEmpty())
      {
         return 0;
      }
      return ((CatManufacturerClient) manuf.getSelection().getFirstElement()).getManufacturerId();
   }
   
   /**
    * An index below 0 (SWT reports -1 when nothing is chosen) gives 0. Otherwise the index works
    * directly because values are added in step with items: with A selectable, B not and C
    * selectable, the combo shows A and C, and index 1 returns C's id.
    */
   private long getComboId(ComboBelrorex combo, int idx)
   {
      if (idx < 0)
      {
         return 0;
      }
      // Only combos taken from comboData's own key set get here, so the list lookup finds an
      // entry.
      return comboData.get(combo).get(idx).getComboValueId();
   }
   
   /**
    * Called on the UI thread from the Search button; it validates the category and prices, adds
    * text and combo clauses, then takes the HQL. Synchronized, so overlapping calls run one after
    * the other.
    */
   protected synchronized void search()
   {
      if (input == null)
      {
         MessageDialog.openWarning(parent.getShell(), "No category selected", "pleaser select a category first.");
         return;
      }
      // Levels 0 and 1 are rejected, so a category must sit at least two levels down to be
      // searched.
      if (input.getLevel() <= 1)
      {
         MessageDialog.openWarning(parent.getShell(), "Category too high",
               "The selected category is too high in the category tree. Try to select a deeper one. Thanks");
         return;
      }
      int min = 0, max = 0;
      
      // Observers receive 0 and an empty list before any validation, so even a search that stops
      // on a bad price below has already sent them.
      this.setChanged();
      this.notifyObservers(new Integer(0));
      this.setChanged();
      this.notifyObservers(new ArrayList());
      try
      {
         // Empty price fields stay 0; any non-integer text, such as 9.5, stops the search with a
         // message.
         if (!minPrice.getText().equals(""))
         {
            min = Integer.valueOf(minPrice.getText());
         }
         if (!maxPrice.getText().equals(""))
         {
            max = Integer.valueOf(maxPrice.getText());
         }
      }
      catch (NumberFormatException e1)
      {
         MessageDialog.openInformation(name.getShell(), "Min/Max Price Error", "Min/Max Price must be Integers");
         return;
      }
      ProductHQLRequest request;
      try
      {
         // The category id and its last-node flag come from input; an IllegalArgumentException
         // from the constructor is reported as a text criterion shorter than 3 characters.
         request = new ProductHQLRequest(name.getText(), manufRef.getText(), checkManufCombo(), input.getAppTreeId(), true, stockOnly.getSelection(),
               promoOnly.getSelection(), pushOnly, min, max, order, desc, input.isLastNode(),true);
      }
      catch (IllegalArgumentException e1)
      {
         MessageDialog.openInformation(name.getShell(), "Search Error", "Text search criteria must a least be 3 characters long");
         return;
      }
      for (Text txt : textData)
      {
         // A field missing from specMap stops the whole search after logging, with no message
         // shown to the user.
         CatSpecClient spec = specMap.get(txt);
         if (spec == null)
         {
            logger.error("spec should not be null");
            return;
         }
         else if (txt.getText() != null && !txt.getText().equals(""))
         {
            try
            {
               // Only non-empty fields reach this call; it rejects short text the same way as the
               // constructor.
               request.addTextSearch(spec.getSpecId(), txt.getText());
            }
            catch (IllegalArgumentException e1)
            {
               MessageDialog.openInformation(name.getShell(), "Search Error", "Text search criteria must a least be 3 characters long");
               return;
            }
         }
      }
      Set<ComboBelrorex> combos = comboData.keySet();
      for (ComboBelrorex combo : combos)
      {
         // A combo whose values have not arrived yet is absent from comboData and is skipped.
         long id = getComboId(combo, combo.getCombo().getSelectionIndex());
         // A combo with no selection adds id 0, since getComboId maps index -1 to 0.
         request.addComboSearch(id);
      }
      final String hql = request.getHQL();
      logger.debug("/********* REQUEST : \n" + hql+"\n**************/");
      // In pagination mode observers get the HQL string and run the query themselves; the null
      // check below applies only to the direct query.
      if (pagination)
      {
         this.setChanged();
         this.notifyObservers(hql);
      }
      else if (hql != null)
      {
         // do hibernate query
         BusyIndicator.showWhile(generic.getDisplay(), new Runnable()
         {
            
            @Override
            public void run()
            {
               // Clears the product tag before the fetch that registers its results under it
               // again.
               ClientPoolTagger.getInstance().removeTag(TAGProd);
               // The fetch runs on the UI thread under the busy cursor, so the panel waits until
               // it returns.
               List<CatProductLocalClient> resultSearch = CatFactory.getInstance().searchProducts(hql, TAGProd);
               // super.setChanged from inside the anonymous class reaches the enclosing panel's
               // inherited method, so the following notifyObservers is not ignored.
               SearchProduct.super.setChanged();
               SearchProduct.this.notifyObservers(resultSearch);
            }
         });
      }
      else
      {
         MessageDialog.openWarning(generic.getDisplay().getActiveShell(), "No criteria specified", "please specify at least one valid criteria");
         return;
      }
      
   }
   
   /**
    * @param spec
    */
   private void createTextCriteria(CatSpecClient spec)
   {
      // Adds one label and field row for a full-text spec and registers the field in textData and
      // specMap so search() can turn its text into a clause.
      Label label = new Label(criteria, SWT.NONE);
      label.setText(spec.getName());
      label.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
      Text field = new Text(criteria, SWT.BORDER);
      textData.add(field);
      specMap.put(field, spec);
      positionCriteria(label, field);
   }
   
   /**
    * Stacks rows in the criteria FormLayout: the field spans from 100 pixels off the left edge to
    * the right edge, and the label fills 0 to 90 pixels, centred vertically on its field.
    */
   private void positionCriteria(Label label, Control field)
   {
      if (lastAnchor == null)
      {
         FormData fd_Field = new FormData();
         fd_Field.top = new FormAttachment(0, 0);
         fd_Field.left = new FormAttachment(0, 100);
         fd_Field.right = new FormAttachment(100, 0);
         field.setLayoutData(fd_Field);
         
         FormData fd_Label = new FormData();
         fd_Label.top = new FormAttachment(field, 0, SWT.CENTER);
         fd_Label.left = new FormAttachment(0, 0);
         fd_Label.right = new FormAttachment(0, 90);
         label.setLayoutData(fd_Label);
      }
      else
      {
         FormData fd_Field = new FormData();
         // Later rows hang below the previous field; lastAnchor is updated at the end so the next
         // call stacks below this one.
         fd_Field.top = new FormAttachment(lastAnchor, 0, SWT.BOTTOM);
         fd_Field.left = new FormAttachment(0, 100);
         fd_Field.right = new FormAttachment(100, 0);
         field.setLayoutData(fd_Field);
         
         FormData fd_Label = new FormData();
         fd_Label.top = new FormAttachment(field, 0, SWT.CENTER);
         fd_Label.left = new FormAttachment(0, 0);
         fd_Label.right = new FormAttachment(0, 90);
         label.setLayoutData(fd_Label);
      }
      lastAnchor = field;
   }
   
   /**
    * Builds a combo row for a combo-valued spec. The combo starts disabled; its values are fetched
    * on a separate thread and then added on the UI thread, so the panel appears before slow
    * fetches finish.
    */
   private void createComboCriteria(final CatSearchSpecClient criteriaSpec)
   {
      CatSpecClient spec;
      try
      {
         spec = criteriaSpec.getCatSpec();
      }
      catch (FetchException e1)
      {
         // A failed spec fetch skips this criterion only; no row is created.
         logger.error(e1);
         return;
      }
      Label comboLabel = new Label(criteria, SWT.NONE);
      comboLabel.setText(criteriaSpec.getName());
      comboLabel.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
      
      final ComboBelrorex combo = new ComboBelrorex(criteria, SWT.NONE);
      // This GridData is replaced by the FormData that positionCriteria sets below.
      GridData gd_combo = new GridData(SWT.FILL, SWT.CENTER, true, false);
      combo.getCombo().setEnabled(false);
      combo.getCombo().setLayoutData(gd_combo);
      (new Thread(new Runnable()
      {
         @Override
         public synchronized void run()
         {
            // Filled later on the UI thread in item order, so index i of the combo matches
            // values.get(i).
            final List<CatComboValueClient> values = new ArrayList<CatComboValueClient>();
            final List<CatSearchComboClient> searchCombos;
            try
            {
               searchCombos = criteriaSpec.getCatSearchCombos();
            }
            catch (FetchException e)
            {
               logger.error(e);
               return;
            }
            // Sorting happens on the worker thread, before any item is added, so the items appear
            // in comparator order.
            Collections.sort(searchCombos, ComparatorProvider.catSearchComboClient);
            // SWT widgets may only be touched on the UI thread, hence asyncExec for adding items
            // and enabling the combo.
            parent.getDisplay().asyncExec(new Runnable()
            {
               
               @Override
               public void run()
               {
                  // The panel may have been rebuilt for another category before this runs; the
                  // disposed check keeps a dead widget out of comboData and unfilled.
                  if (combo.getCombo().isDisposed())
                  {
                     return;
                  }
                  // The put runs here on the UI thread, which alone reads comboData.
                  comboData.put(combo, values);
                  try
                  {
                     for (CatSearchComboClient dat : searchCombos)
                     {
                        // Non-selectable values are neither shown nor stored, which keeps items
                        // and values aligned.
                        if (dat.isSelectable())
                        {
                           combo.getCombo().add(dat.getCatComboValue().getName());
                           values.add(dat.getCatComboValue());
                        }
                     }
                     combo.getCombo().setEnabled(true);
                  }
                  catch (FetchException e)
                  {
                     // A failure part way through leaves the combo disabled, holding the values
                     // added so far.
                     logger.error(e);
                     return;
                  }
               }
            });
         }
      })).start();
      // Runs straight away, before the values arrive, so the row's position does not depend on
      // load timing.
      positionCriteria(comboLabel, combo.getCombo());
      specMap.put(combo, spec);
   }
   
   /**
    * Replaces the dynamic criteria with those of the given category's rule: it clears state,
    * disposes the old criteria composite with its widgets and builds a fresh one inside emballage.
    * It does no layout; repaint() does that.
    */
   private void setData(CatAppTreeClient catAppTreeClient)
   {
      comboData.clear();
      textData.clear();
      lastAnchor = null;
      criteria.dispose();
      criteria = new Composite(emballage, SWT.NONE);
      criteria.setLayout(criteriaLayout);
      FormData fd_criteria = new FormData();
      fd_criteria.top = new FormAttachment(0, 0);
      fd_criteria.right = new FormAttachment(100, 0);
      fd_criteria.left = new FormAttachment(0, 0);
      fd_criteria.bottom = new FormAttachment(100, 0);
      criteria.setLayoutData(fd_criteria);
      
      // The spec tag is cleared before the rule is fetched under it again.
      ClientPoolTagger.getInstance().clearClientTag(TAGSpec.getName());
      CatSearchRuleClient rule;
      try
      {
         rule = CatFactory.getInstance().fetchCatSearchRule4AppTree(catAppTreeClient.getAppTreeId(), TAGSpec);
      }
      catch (RecordNotFoundException_Exception e)
      {
         // A category without a rule keeps the empty criteria panel, as do a null rule and rule id
         // 1 below.
         return;
      }
      if (rule == null)
      {
         logger.error("Null Rule");
         return;
      }
      if (rule.getSearchRuleId() == 1)
      {
         return;
      }
      List<CatSearchSpecClient> searchSpecs;
      try
      {
         searchSpecs = rule.getCatSearchSpecs();
      }
      catch (FetchException e)
      {
         logger.error(e);
         return;
      }
      // Rows appear in comparator order because each positionCriteria call stacks below the
      // previous one.
      Collections.sort(searchSpecs, ComparatorProvider.catSearchSpecClient);
      for (CatSearchSpecClient search : searchSpecs)
      {
         CatSpecClient spec;
         try
         {
            spec = search.getCatSpec();
         }
         catch (FetchException e)
         {
            logger.error(e);
            // A failed spec fetch stops building; rows already made remain.
            return;
         }
         // Single and multi value combo specs both get a combo row, full-text specs get a text
         // field, and any other spec is only logged.
         if (spec.isComboValue() || spec.isComboMultiValue())
         {
            createComboCriteria(search);
         }
         else if (spec.isFullTextValue())
         {
            createTextCriteria(spec);
         }
         else
         {
            logger.error("Unknown Search Criteria for spec " + spec.getName());
         }
      }
   }
   
   /**
    * Builds the fixed layout: a Criteria group holding the generic two-column grid of label and
    * field pairs, the emballage composite that holds the replaceable criteria composite, and the
    * Search and Clear All buttons below emballage.
    */
   private void createContents(Composite _parent)
   {
      parent = _parent;
      FormLayout parentLayout = new FormLayout();
      parentLayout.spacing = 2;
      parentLayout.marginWidth = 5;
      parentLayout.marginHeight = 5;
      parent.setLayout(parentLayout);
      parent.setBackgroundMode(SWT.INHERIT_FORCE);
      parent.setBackground(SWTResourceManager.getColor(255, 255, 255));
      
      criteriaGroup = new Group(parent, SWT.NONE);
      criteriaGroup.setFont(SWTResourceManager.getFont("", 10, SWT.ITALIC));
      FormData fd_criteriaGroup = new FormData();
      fd_criteriaGroup.top = new FormAttachment(0, 0);
      fd_criteriaGroup.left = new FormAttachment(0, 5);
      fd_criteriaGroup.right = new FormAttachment(100, -5);
      criteriaGroup.setLayoutData(fd_criteriaGroup);
      criteriaGroup.setText("Criteria");
      FormLayout mainGroupLayout = new FormLayout();
      mainGroupLayout.spacing = 2;
      mainGroupLayout.marginWidth = 5;
      mainGroupLayout.marginHeight = 5;
      criteriaGroup.setLayout(mainGroupLayout);
      
      generic = new Composite(criteriaGroup, SWT.NONE);
      GridLayout gridLayout = new GridLayout();
      gridLayout.numColumns = 2;
      generic.setLayout(gridLayout);
      {
         fd_generic = new FormData();
         fd_generic.right = new FormAttachment(100, 0);
         fd_generic.top = new FormAttachment(0, 0);
         fd_generic.left = new FormAttachment(0, 0);
         generic.setLayoutData(fd_generic);
      }
      
      Label manufRefLabel = new Label(generic, SWT.NONE);
      manufRefLabel.setText("Manuf. Ref.");
      manufRefLabel.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
      manufRef = new Text(generic, SWT.BORDER);
      GridData gd_manufRef = new GridData(SWT.FILL, SWT.CENTER, true, false);
      manufRef.setLayoutData(gd_manufRef);
      
      Label nameLabel = new Label(generic, SWT.NONE);
      nameLabel.setText("Name");
      nameLabel.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
      name = new Text(generic, SWT.BORDER);
      GridData gd_name = new GridData(SWT.FILL, SWT.CENTER, true, false);
      name.setLayoutData(gd_name);
      
      Label manufLabel = new Label(generic, SWT.NONE);
      manufLabel.setText("Manufacturer");
      manufLabel.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
      manuf = new ComboBelrorex(generic, SWT.BORDER);
      GridData gd_manuf = new GridData(SWT.FILL, SWT.CENTER, true, false);
      gd_manuf.widthHint = 100;
      manuf.getCombo().setLayoutData(gd_manuf);
      manuf.getCombo().setVisibleItemCount(12);
      manuf.setContentProvider(BelrorexContentProvider.getInstance());
      manuf.setLabelProvider(BelrorexLabelProvider.getInstance());
      manuf.setInput(ComboDaoDataManufacturer.getInstance().getAllDaoObjects());
      
      Label minPriceLabel = new Label(generic, SWT.NONE);
      minPriceLabel.setText("Min Price");
      minPriceLabel.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
      minPrice = new Text(generic, SWT.BORDER);
      GridData gd_minPrice = new GridData(SWT.FILL, SWT.CENTER, true, false);
      minPrice.setLayoutData(gd_minPrice);
      
      Label maxPriceLabel = new Label(generic, SWT.NONE);
      maxPriceLabel.setText("Max Price");
      maxPriceLabel.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
      maxPrice = new Text(generic, SWT.BORDER);
      GridData gd_maxPrice = new GridData(SWT.FILL, SWT.CENTER, true, false);
      maxPrice.setLayoutData(gd_maxPrice);
      
      // The empty labels fill the left grid column so each checkbox sits in the field column.
      new Label(generic, SWT.NONE);
      stockOnly = new Button(generic, SWT.CHECK);
      stockOnly.setText("Stock Only");
      stockOnly.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
      new Label(generic, SWT.NONE);
      promoOnly = new Button(generic, SWT.CHECK);
      promoOnly.setText("Promo Only");
      promoOnly.setFont(SWTResourceManager.getFont("", 8, SWT.BOLD));
      // emballage stays in place while setData swaps the criteria composite inside it, so the
      // buttons attached below it keep their anchor.
      emballage = new Composite(criteriaGroup, SWT.NONE);
      emballage.setLayout(new FormLayout());
      FormData fd_emballage = new FormData();
      fd_emballage.top = new FormAttachment(generic, 0, SWT.BOTTOM);
      fd_emballage.right = new FormAttachment(100, 0);
      fd_emballage.left = new FormAttachment(0, 0);
      emballage.setLayoutData(fd_emballage);
      
      criteria = new Composite(emballage, SWT.NONE);
      criteriaLayout = new FormLayout();
      criteriaLayout.spacing = 2;
      criteriaLayout.marginWidth = 5;
      criteriaLayout.marginHeight = 5;
      criteria.setLayout(criteriaLayout);
      FormData fd_criteria = new FormData();
      fd_criteria.top = new FormAttachment(0, 0);
      fd_criteria.right = new FormAttachment(100, 0);
      fd_criteria.left = new FormAttachment(0, 0);
      fd_criteria.bottom = new FormAttachment(100, 0);
      criteria.setLayoutData(fd_criteria);
      
      searchButton = new Button(criteriaGroup, SWT.NONE);
      FormData fd_searchButton = new FormData();
      fd_searchButton.right = new FormAttachment(emballage, 0, SWT.RIGHT);
      fd_searchButton.top = new FormAttachment(emballage, 0, SWT.BOTTOM);
      searchButton.setLayoutData(fd_searchButton);
      searchButton.setText("Search");
      searchButton.addSelectionListener(new SelectionAdapter()
      {
         public void widgetSelected(SelectionEvent e)
         {
            // search() runs synchronously on the UI thread, so the busy cursor shows for its whole
            // duration, including a direct query.
            BusyIndicator.showWhile(searchButton.getDisplay(), new Runnable()
            {
               
               @Override
               public void run()
               {
                  search();
               }
            });
         }
      });
      
      clearButton = new Button(criteriaGroup, SWT.NONE);
      FormData fd_clearButton = new FormData();
      fd_clearButton.left = new FormAttachment(0, 5);
      fd_clearButton.top = new FormAttachment(emballage, 0, SWT.BOTTOM);
      clearButton.setLayoutData(fd_clearButton);
      clearButton.setText("Clear All");
      clearButton.addSelectionListener(new SelectionAdapter()
      {
         public void widgetSelected(SelectionEvent e)
         {
            BusyIndicator.showWhile(clearButton.getDisplay(), new Runnable()
            {
               
               @Override
               public void run()
               {
                  // Clear All empties the fixed and dynamic fields but leaves order, desc and
                  // pushOnly as they are and starts no search.
                  manufRef.setText("");
                  name.setText("");
                  manuf.getCombo().deselectAll();
                  minPrice.setText("");
                  maxPrice.setText("");
                  stockOnly.setSelection(false);
                  promoOnly.setSelection(false);
                  for (Text txt : textData)
                  {
                     txt.setText("");
                  }
                  for (ComboBelrorex cmb : comboData.keySet())
                  {
                     cmb.getCombo().deselectAll();
                  }
               }
            });
         }
      });
      // The initial category is the online root node; setInput skips setData when its level is
      // below 1.
      setInput(CatFactory.getInstance().loadOnlineAppTreeRootNode(ClientPoolTagger.getInstance().getGenericTag()));
      repaint();
   }
   
   @Override
   public void repaint()
   {
      // Lays out the criteria composite first and then each container out to the parent, so rows
      // added by setData are shown.
      criteria.layout();
      emballage.layout();
      criteriaGroup.layout();
      parent.layout();
   }
   
   @Override
   public void setInput(IClient _input)
   {
      // Null and the node already selected are ignored. Input is stored before the level check, so
      // a level 0 node becomes the search target without a criteria rebuild, and search() then
      // refuses it. Any IClient that is not a CatAppTreeClient fails the cast.
      if (input != _input && _input != null)
      {
         input = (CatAppTreeClient) _input;
         if (input.getLevel() < 1)
         {
            return;
         }
         setData(input);
      }
   }
   
   public Button getSearchButton()
   {
      return searchButton;
   }
   
   @Override
   public void update(Observable o, Object arg)
   {
      if (arg instanceof SearchProductOptions)
      {
         SearchProductOptions opt = (SearchProductOptions) arg;
         if (opt.getDesc() != null)
            desc = opt.getDesc();
         if (opt.getOrder() != null)
            order = opt.getOrder();
         if (opt.getPushOnly() != null)
            pushOnly = opt.getPushOnly();
         if (opt.getStockOnly() != null)
            stockOnly.setSelection(opt.getStockOnly());
         
      }
   }
}
