/*
 * Groups string constants used as identifiers for extension lookups. The EXT_ values all lie under
 * the com.belrorex.main namespace, and every other group holds values shaped as fully qualified
 * class names in feature plugins. Because only strings are held, nothing here loads those classes
 * or depends on those plugins at compile time. Interface fields are implicitly public, static and
 * final, so the explicit modifiers change nothing.
 */
package com.belrorex.main.action.ext;

public interface IExtension {
	
	/**
	 * When one of these is passed to ExtensionPointManager as extensionPointId, it goes straight
	 * to getConfigurationElementsFor, which takes the full namespace-qualified point id, so the
	 * value must match the declared point exactly or the lookup finds no elements and returns
	 * null.
	 */
	public static final String EXT_ACTION = "com.belrorex.main.belrorexAction";
	
	public static final String EXT_DATA = "com.belrorex.main.comboDaoData";
	
	public static final String EXT_GUI = "com.belrorex.main.belrorexGui";
	
	public static final String EXT_ITREE = "com.belrorex.main.itreeDataModel";
	
	public static final String EXT_SEARCH = "com.belrorex.main.searcherpart";
	
	public static final String EXT_V_ACTION = "com.belrorex.main.viewerAction";
	
	
	
	/**
	 * The prefix of each following group mirrors an EXT_ constant: ACTION_ with EXT_ACTION, DATA_
	 * with EXT_DATA, GUI_ with EXT_GUI, ITREE_ with EXT_ITREE, SEARCHER_ with EXT_SEARCH and
	 * V_ACTION_ with EXT_V_ACTION.
	 */
	public static final String ACTION_SELECT_CUSTOMER = "com.belrorex.plugin.crm.customer.action.ext.SelectCustomerAction";
	
	
	
	
	
	/**
	 * ExtensionPointManager compares an element's id attribute with equals, so any id used there
	 * must equal the contributed id character for character, case included; a mismatch yields null
	 * rather than an error.
	 */
	public static final String DATA_GROUP_ACCOUNT = "com.belrorex.plugin.crm.customer.tool.ComboDaoDataGroupAccount";
	
	public static final String DATA_GROUP_ADDRESSE = "com.belrorex.plugin.crm.customer.tool.ComboDaoDataGroupAddresse";
	
	public static final String DATA_ACCOUNT_CONTACT = "com.belrorex.plugin.crm.customer.tool.ComboDaoDataCustAccountContact";
	
	public static final String DATA_ACCOUNT_CONTACT_EMAIL = "com.belrorex.plugin.crm.customer.tool.ComboDaoDataCustAccountContactWithEmail";
	
	
	
	/**
	 * All four GUI ids lie in the crm.customer.gui namespace; only the string value takes part in
	 * a lookup, never the constant's name.
	 */
	public static final String GUI_ACCOUNT = "com.belrorex.plugin.crm.customer.gui.CustomerModifierGui";
	
	public static final String GUI_ACCOUNTS = "com.belrorex.plugin.crm.customer.gui.AccountsGui";
	
	public static final String GUI_CONTACT = "com.belrorex.plugin.crm.customer.gui.ContactGui";
	
	public static final String GUI_CONTACTDETAIL = "com.belrorex.plugin.crm.customer.gui.ContactDetailGui";
	
	
	
	
	/**
	 * The sole ITREE_ id, paired with EXT_ITREE by prefix.
	 */
	public static final String ITREE_ACCOUNTCONTACT = "com.belrorex.plugin.crm.customer.tree.AccountContactTree";
	
	
	
	
	
	/**
	 * Searcher ids span two namespaces: four lie under crm.customer.search, and SEARCHER_SUPPLIER
	 * lies under catalogue.search.
	 */
	public static final String SEARCHER_SIMPLERCONTACT = "com.belrorex.plugin.crm.customer.search.SimplerContactSearcherPart";
	
	public static final String SEARCHER_CONTACT = "com.belrorex.plugin.crm.customer.search.ContactSearcherPart";
	
	public static final String SEARCHER_CUSTOMER = "com.belrorex.plugin.crm.customer.search.CustomerSearcherPart";
	
	public static final String SEARCHER_SUPPLIER = "com.belrorex.plugin.catalogue.search.SupplierSearcherPart";
	
	public static final String SEARCHER_PARCIMMO = "com.belrorex.plugin.crm.customer.search.ParcImmoSearcherPart";
	

	/**
	 * Each V_ACTION_ value lies in one of six namespaces: crm.customer, catalogue,
	 * order.quotation, order.followup, invoice or achat. When resolved through getViewerOpener,
	 * the created object must be a ViewerActionAbstract; otherwise the lookup logs the cast
	 * failure and skips that element.
	 */
	public static final String V_ACTION_ADD_EXISTING_ACCOUNT = "com.belrorex.plugin.crm.customer.action.ext.AddExistingAccountAction";
	
	public static final String V_ACTION_ADD_EXISTING_CONTACT = "com.belrorex.plugin.crm.customer.action.ext.AddExistingContactAction";
	
	public static final String V_ACTION_ADD_PHONEBOOK = "com.belrorex.plugin.crm.customer.action.ext.AddPhoneBookAction";	
	
	public static final String V_ACTION_ADD_STOCK = "com.belrorex.plugin.catalogue.action.ext.AddStock";

	public static final String V_ACTION_CALL_PHONEBOOK = "com.belrorex.plugin.crm.customer.action.ext.CallPhoneBookAction";
	
	public static final String V_ACTION_CHECK_ORDER = "com.belrorex.plugin.order.quotation.action.ext.CheckOrderAction";
	
	public static final String V_ACTION_CHANGE_ORDER_OWNER = "com.belrorex.plugin.order.quotation.action.ext.ChangeOrderOwnerAction";
	
	public static final String V_ACTION_COPY_BUYORDERID = "com.belrorex.plugin.achat.action.ext.CopyBuyOrderIdAction";
	
	public static final String V_ACTION_COPY_MANUFREF = "com.belrorex.plugin.achat.action.ext.CopyManufRefAction";	
	
	public static final String V_ACTION_COPY_ORDER = "com.belrorex.plugin.order.quotation.action.ext.CopyOrderAction";
	
	public static final String V_ACTION_DELETE_ACOUNTCONTACT = "com.belrorex.plugin.crm.customer.action.ext.DeleteAccountContactAction";
	
	public static final String V_ACTION_DELETE_PHONE = "com.belrorex.plugin.crm.customer.action.ext.DeletePhoneBookAction";

	public static final String V_ACTION_EDIT_STOCK = "com.belrorex.plugin.catalogue.action.ext.EditStock";
	
	public static final String V_ACTION_FLAG_ADDRESS = "com.belrorex.plugin.crm.customer.action.ext.FlagAddressAction";
	
	public static final String V_ACTION_GENERATE_FULL_INVOICE = "com.belrorex.plugin.invoice.action.ext.GenerateFullInvoiceAction";

	public static final String V_ACTION_GENERATE_MANUF_QUOTE = "com.belrorex.plugin.order.quotation.action.ext.GenerateManufQuote";

	public static final String V_ACTION_GENERATE_PARTIALL_INVOICE = "com.belrorex.plugin.invoice.action.ext.GeneratePartialInvoiceAction";	

	public static final String V_ACTION_MAIL_CONTACT = "com.belrorex.plugin.crm.customer.action.ext.MailContactAction";
	
	public static final String V_ACTION_MAIL_INVOICE = "com.belrorex.plugin.invoice.action.ext.EmailInvoiceAction";

	public static final String V_ACTION_MAIL_LCRINVOICE = "com.belrorex.plugin.invoice.action.ext.EmailLcrInvoiceAction";
	
	public static final String V_ACTION_MERGE_CONTACT = "com.belrorex.plugin.crm.customer.action.ext.MergeContactAction";

	public static final String V_ACTION_NEW_ACCOUNT = "com.belrorex.plugin.crm.customer.action.ext.NewAccountAction";
	
	public static final String V_ACTION_NEW_COMMENT = "com.belrorex.plugin.crm.customer.action.ext.NewCommentAction";
	
	public static final String V_ACTION_NEW_CONTACT = "com.belrorex.plugin.crm.customer.action.ext.NewContactAction";	

	public static final String V_ACTION_NEW_MANUF_QUOTE = "com.belrorex.plugin.order.quotation.action.ext.NewManufQuoteAction";	
	
	public static final String V_ACTION_NEW_PROJECT = "com.belrorex.plugin.crm.customer.action.ext.NewProjectAction";	
	
	public static final String V_ACTION_NEW_QUOTATION = "com.belrorex.plugin.order.quotation.action.ext.NewQuotation";
	
	public static final String V_ACTION_OPEN_ACCOUNT = "com.belrorex.plugin.crm.customer.action.ext.OpenAccount";	
	
	public static final String V_ACTION_OPEN_INVOICE = "com.belrorex.plugin.invoice.action.ext.ViewInvoice";

	public static final String V_ACTION_OPEN_MANUF_QUOTE = "com.belrorex.plugin.order.quotation.action.ext.OpenManufQuote";

	public static final String V_ACTION_OPEN_DIALOG_SHOP_PRICES = "com.belrorex.plugin.catalogue.action.ext.OpenDialogShopPrices";

	public static final String V_ACTION_OPEN_ORDER = "com.belrorex.plugin.order.quotation.action.ext.OpenOrder";
	
	public static final String V_ACTION_OPEN_PROJECT = "com.belrorex.plugin.crm.customer.action.ext.OpenProject";

	public static final String V_ACTION_OPEN_SUPPLIER = "com.belrorex.plugin.catalogue.action.ext.OpenSupplier";
	
	public static final String V_ACTION_PASTE_ORDER = "com.belrorex.plugin.order.quotation.action.ext.PasteOrderAction";

	public static final String V_ACTION_PAY_INVOICE = "com.belrorex.plugin.invoice.action.ext.PayInvoiceAction";

	public static final String V_ACTION_PRINT_BUYORDER = "com.belrorex.plugin.achat.action.ext.PrintBuyOrderAction";	
	
	public static final String V_ACTION_PRINT_INVOICE = "com.belrorex.plugin.invoice.action.ext.PrintInvoiceAction";
	
	public static final String V_ACTION_QUICK_EDIT_ACCOUNT = "com.belrorex.plugin.crm.customer.action.ext.QuickEditAccountAction";
	
	public static final String V_ACTION_RELAUNCH_WORKFLOW = "com.belrorex.plugin.order.followup.action.ext.RelaunchWorkflow";

	public static final String V_ACTION_RESET_CONTACT_PASSWORD = "com.belrorex.plugin.crm.customer.action.ext.ResetContactPasswordAction";	
	public static final String V_ACTION_SEND_DOWNLOAD_INFO = "com.belrorex.plugin.achat.action.ext.EptimumResendInfoAction";	
	
	public static final String V_ACTION_SET_MAIN_ACOUNTCONTACT = "com.belrorex.plugin.crm.customer.action.ext.SetMainAccountContactAction";
	
	public static final String V_ACTION_VIEW_INVOICE_PDF = "com.belrorex.plugin.invoice.action.ext.ViewInvoicePdfAction";	

	public static final String V_ACTION_VIEW_ORDER_DELIVERIES = "com.belrorex.plugin.achat.action.ext.ViewOrderDeliveries";	

	public static final String V_ACTION_VIEW_ORDER_ATTACHEDDOCS = "com.belrorex.plugin.order.quotation.action.ext.ViewOrderAttachedDocsAction";	

	


	
	/**
	 * VIEW_PRODUCTSTOCK has no EXT_ constant sharing its prefix, and its value lies in the
	 * catalogue view namespace.
	 */
	public static final String VIEW_PRODUCTSTOCK = "com.belrorex.plugin.catalogue.view.ProductStock";
	
	
}
