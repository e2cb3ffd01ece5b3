/*
 * Holds string constants that give relative paths to icon and image files, grouped by size folder
 * (icons/SMALL, icons/MEDIUM, icons/LARGE), plus two paths under images/. The interface does no
 * loading itself. A class either implements it to use the bare names or qualifies them with
 * IImageKeys, then hands the string to whatever image loader it uses. Most small-icon paths are
 * built by joining ICON_BASEDIR to a file name, while the document-type, medium and large paths
 * are written out in full. Every value is a compile-time constant, so it can also serve as a
 * switch case label or an annotation value.
 */
package com.belrorex.main.tool;

/**
 * This interface contains constants required for image manipulation. Will make
 * accessing images much easier in other class files. Any time you access
 * images, you will want to reference this class file. It contains references
 * for most images that you will need to access.
 * 
 */
public interface IImageKeys {
	// Document icon tag

	public static final String DOC_UNKNOWN = "icons/SMALL/doc_unknown.png"; //$NON-NLS-1$

	/**
	 * Like DOC_UNKNOWN, each DOC_ path is written out in full rather than built from ICON_BASEDIR,
	 * which is declared further down. Naming ICON_BASEDIR by its simple name here would be an
	 * illegal forward reference and would not compile. Because these are plain literals, they also
	 * stay where they are if ICON_BASEDIR is changed.
	 */
	public static final String DOC_DOC = "icons/SMALL/doc_doc.png"; //$NON-NLS-1$

	public static final String DOC_IMG = "icons/SMALL/doc_img.png"; //$NON-NLS-1$

	/**
	 * The DOC_ keys follow the pattern icons/SMALL/doc_ plus a lower-case kind plus .png, so
	 * DOC_MAIL resolves to icons/SMALL/doc_mail.png. A new kind added here should keep the
	 * lower-case file name, because jar entries are matched with their case intact.
	 */
	public static final String DOC_MAIL = "icons/SMALL/doc_mail.png"; //$NON-NLS-1$

	public static final String DOC_PDF = "icons/SMALL/doc_pdf.png"; //$NON-NLS-1$

	public static final String DOC_TXT = "icons/SMALL/doc_txt.png"; //$NON-NLS-1$

	public static final String DOC_XLS = "icons/SMALL/doc_xls.png"; //$NON-NLS-1$

	/**
	 * The trailing slash matters because concatenation inserts no separator. ICON_BASEDIR +
	 * "ADD_SMALL.png" gives icons/SMALL/ADD_SMALL.png; without the slash it would give
	 * icons/SMALLADD_SMALL.png. This field must stay declared above every constant that uses it,
	 * or those initializers become illegal forward references. Changing it moves all the
	 * concatenated small keys, but not the DOC_ keys, PAGE_SMALL, or the medium and large paths.
	 */
	public static final String ICON_BASEDIR = "icons/SMALL/";

	// Maintains a constant for the small image

	public static final String ACDLOGIN_SMALL = ICON_BASEDIR + "ACDLOGIN_SMALL.png"; //$NON-NLS-1$

	/**
	 * Both operands are constants, so the language treats the concatenation as a constant
	 * expression fixed at compile time: ACDLOGOFF_SMALL is simply
	 * "icons/SMALL/ACDLOGOFF_SMALL.png" wherever it is used. Classes that read a key keep that
	 * string, so after changing a path they must be recompiled to pick up the new value.
	 */
	public static final String ACDLOGOFF_SMALL = ICON_BASEDIR + "ACDLOGOFF_SMALL.png"; //$NON-NLS-1$

	/**
	 * The //$NON-NLS-1$ marker tells the Eclipse string externalization check that the first
	 * string literal on the line is not text to translate. It has no effect at run time.
	 */
	public static final String ACDPAUSEIN_SMALL = ICON_BASEDIR + "ACDPAUSEIN_SMALL.png"; //$NON-NLS-1$

	public static final String ACDPAUSEOFF_SMALL = ICON_BASEDIR + "ACDPAUSEOFF_SMALL.png"; //$NON-NLS-1$

	/**
	 * Most entries follow one rule: the file name is the key name plus .png, placed in
	 * ICON_BASEDIR. A new small icon is added as NAME_SMALL = ICON_BASEDIR + "NAME_SMALL.png",
	 * with the image file saved under exactly that name.
	 */
	public static final String ADD_BT_SMALL = ICON_BASEDIR + "ADD_BT_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_CREDITNOTE_SMALL = ICON_BASEDIR + "ADD_CREDITNOTE_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_COMMENT_SMALL = ICON_BASEDIR + "ADD_COMMENT_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_CUSTOMER_SMALL = ICON_BASEDIR + "ADD_CUSTOMER_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_GROUP_SMALL = ICON_BASEDIR + "ADD_GROUP_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_INVOICE_SMALL = ICON_BASEDIR + "ADD_INVOICE_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_MANUFQUOTE_SMALL = ICON_BASEDIR + "ADD_MANUFQUOTE_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_PERSON_SMALL = ICON_BASEDIR + "ADD_PERSON_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_PHONE_SMALL = ICON_BASEDIR + "ADD_PHONE_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_PRODUCT_SMALL = ICON_BASEDIR + "ADD_PRODUCT_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_PRICINGRULE_SMALL = ICON_BASEDIR + "ADD_PRICINGRULE_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_QUOTATION_SMALL = ICON_BASEDIR + "ADD_QUOTATION_SMALL.png"; //$NON-NLS-1$

	/**
	 * ADDRELATION_SMALL below has no underscore after ADD, unlike the ADD_ keys. Since paths are
	 * matched exactly, it is the spelling inside the string, not the key's family, that decides
	 * which file is loaded.
	 */
	public static final String ADD_SMALL = ICON_BASEDIR + "ADD_SMALL.png"; //$NON-NLS-1$

	public static final String ADDRELATION_SMALL = ICON_BASEDIR + "ADDRELATION_SMALL.png"; //$NON-NLS-1$

	public static final String ADD_SUPPLIERCRATE_SMALL = ICON_BASEDIR + "ADD_SUPPLIERCRATE_SMALL.png"; //$NON-NLS-1$

	/**
	 * ALIVE, like several stems further down, exists in more than one size. ALIVE_SMALL and
	 * ALIVE_MEDIUM point into different folders, and a caller picks the size only by picking the
	 * constant.
	 */
	public static final String ALIVE_SMALL = ICON_BASEDIR + "ALIVE_SMALL.png"; //$NON-NLS-1$

	public static final String APPROLE_SMALL = ICON_BASEDIR + "APPROLE_SMALL.png"; //$NON-NLS-1$

	public static final String APPCOMPONENT_SMALL = ICON_BASEDIR + "APPCOMPONENT_SMALL.png"; //$NON-NLS-1$

	public static final String APPCOMPOROLE_SMALL = ICON_BASEDIR + "APPCOMPOROLE_SMALL.png"; //$NON-NLS-1$

	public static final String ARROWDOWN_SMALL = ICON_BASEDIR + "ARROWDOWN_SMALL.png"; //$NON-NLS-1$

	public static final String ARROWUP_SMALL = ICON_BASEDIR + "ARROWUP_SMALL.png"; //$NON-NLS-1$

	public static final String BAD_CALL_SMALL = ICON_BASEDIR + "BAD_CALL_SMALL.png"; //$NON-NLS-1$

	public static final String BUG_SMALL = ICON_BASEDIR + "BUG_SMALL.png"; //$NON-NLS-1$

	/**
	 * This key breaks the key-plus-.png rule: the file is the lower-case blockdevice.png. On
	 * case-sensitive file systems and inside jars, the string must keep that exact case to find
	 * the file.
	 */
	public static final String BLOCKDEVICE_SMALL = ICON_BASEDIR + "blockdevice.png"; //$NON-NLS-1$

	public static final String CANCEL_SMALL = ICON_BASEDIR + "CANCEL_SMALL.png"; //$NON-NLS-1$

	public static final String CALENDAR_SMALL = ICON_BASEDIR + "CALENDAR_SMALL.png"; //$NON-NLS-1$

	public static final String CALC_SMALL = ICON_BASEDIR + "CALC_SMALL.png"; //$NON-NLS-1$

	public static final String CANONICAL_SMALL = ICON_BASEDIR + "CANONICAL_SMALL.png"; //$NON-NLS-1$

	public static final String CATALOG_SMALL = ICON_BASEDIR + "CATALOG_SMALL.png"; //$NON-NLS-1$

	public static final String CHECK_ORDER_SMALL = ICON_BASEDIR + "CHECK_ORDER_SMALL.png"; //$NON-NLS-1$

	public static final String COLLAPSE_SMALL = ICON_BASEDIR + "COLLAPSE_SMALL.png"; //$NON-NLS-1$

	public static final String COMMENT_SMALL = ICON_BASEDIR + "COMMENT_SMALL.png"; //$NON-NLS-1$

	public static final String CONVERT_SMALL = ICON_BASEDIR + "CONVERT_SMALL.png"; //$NON-NLS-1$

	public static final String CONTACT_SMALL = ICON_BASEDIR + "CONTACT_SMALL.png"; //$NON-NLS-1$

	public static final String COPY_ORDER_SMALL = ICON_BASEDIR + "COPY_ORDER_SMALL.png"; //$NON-NLS-1$

	public static final String CREDITNOTE_INVOICE_SMALL = ICON_BASEDIR + "CREDITNOTE_INVOICE_SMALL.png"; //$NON-NLS-1$

	public static final String CUSTOMER_SMALL = ICON_BASEDIR + "CUSTOMER_SMALL.png"; //$NON-NLS-1$

	public static final String CUSTOMERS_SMALL = ICON_BASEDIR + "CUSTOMERS_SMALL.png"; //$NON-NLS-1$

	/**
	 * Same lower-case exception as BLOCKDEVICE_SMALL: the key is DATABASE_SMALL, but the file is
	 * icons/SMALL/database.png.
	 */
	public static final String DATABASE_SMALL = ICON_BASEDIR + "database.png"; //$NON-NLS-1$

	public static final String DELETE_SMALL = ICON_BASEDIR + "DELETE_SMALL.png"; //$NON-NLS-1$

	public static final String DELIVERY_SMALL = ICON_BASEDIR + "DELIVERY_SMALL.png"; //$NON-NLS-1$

	public static final String DELIVERED_SMALL = ICON_BASEDIR + "DELIVERED_SMALL.png"; //$NON-NLS-1$

	public static final String DOCUMENT_SMALL = ICON_BASEDIR + "DOCUMENT_SMALL.png"; //$NON-NLS-1$

	public static final String DOWNLOAD_SMALL = ICON_BASEDIR + "DOWNLOAD_SMALL.png"; //$NON-NLS-1$

	public static final String DUPLICATE_SMALL = ICON_BASEDIR + "DUPLICATE_SMALL.png"; //$NON-NLS-1$

	public static final String ERROR_SMALL = ICON_BASEDIR + "ERROR_SMALL.png"; //$NON-NLS-1$

	public static final String EDI_SMALL = ICON_BASEDIR + "EDI_SMALL.png"; //$NON-NLS-1$

	public static final String EDIKO_SMALL = ICON_BASEDIR + "EDIKO_SMALL.png"; //$NON-NLS-1$

	public static final String EDIKC_SMALL = ICON_BASEDIR + "EDIKC_SMALL.png"; //$NON-NLS-1$

	public static final String EDIT_SMALL = ICON_BASEDIR + "EDIT_SMALL.png"; //$NON-NLS-1$

	public static final String EVENT_SMALL = ICON_BASEDIR + "EVENT_SMALL.png"; //$NON-NLS-1$

	public static final String EXCLUDE_OPERATION_SMALL = ICON_BASEDIR + "EXCLUDE_OPERATION_SMALL.png"; //$NON-NLS-1$

	public static final String EXCLUDE_ACCOUNT_SMALL = ICON_BASEDIR + "EXCLUDE_ACCOUNT_SMALL.png"; //$NON-NLS-1$

	public static final String EXPAND_SMALL = ICON_BASEDIR + "EXPAND_SMALL.png"; //$NON-NLS-1$

	public static final String FALSE_SMALL = ICON_BASEDIR + "FALSE_SMALL.png"; //$NON-NLS-1$

	/**
	 * Declaration order is roughly alphabetical but not strictly (FALSE before FOLDER, FORCE
	 * before FILTER_INCLUDE). Order has no effect on any value. The only ordering rule in the file
	 * is that ICON_BASEDIR comes before the constants built from it.
	 */
	public static final String FOLDER_SMALL = ICON_BASEDIR + "FOLDER_SMALL.png"; //$NON-NLS-1$

	public static final String FORCE_PAID_SMALL = ICON_BASEDIR + "FORCE_PAID_SMALL.png"; //$NON-NLS-1$

	public static final String FORCE_SMALL = ICON_BASEDIR + "FORCE_SMALL.png"; //$NON-NLS-1$

	public static final String FILTER_INCLUDE_SMALL = ICON_BASEDIR + "FILTER_INCLUDE_SMALL.png"; //$NON-NLS-1$

	public static final String FLASH_SMALL = ICON_BASEDIR + "FLASH_SMALL.png"; //$NON-NLS-1$

	public static final String FILTER_EXCLUDE_SMALL = ICON_BASEDIR + "FILTER_EXCLUDE_SMALL.png"; //$NON-NLS-1$

	public static final String FOOTER_SMALL = ICON_BASEDIR + "FOOTER_SMALL.png"; //$NON-NLS-1$

	public static final String GET_BACK_OPERATION_SMALL = ICON_BASEDIR + "GET_BACK_OPERATION_SMALL.png"; //$NON-NLS-1$

	public static final String GET_BACK_ACCOUNT_SMALL = ICON_BASEDIR + "VALIDATE_SMALL.png"; //$NON-NLS-1$

	public static final String GOLIVE_SMALL = ICON_BASEDIR + "GOLIVE_SMALL.png"; //$NON-NLS-1$

	public static final String GOOD_CALL_SMALL = ICON_BASEDIR + "GOOD_CALL_SMALL.png"; //$NON-NLS-1$

	public static final String GREEN_SMALL = ICON_BASEDIR + "GREEN_SMALL.png"; //$NON-NLS-1$

	/**
	 * The file named here is GROUP_SMALL_2.png, not GROUP_SMALL.png. Renaming or replacing this
	 * icon means editing the _2 suffix in this string as well.
	 */
	public static final String GROUP_SMALL = ICON_BASEDIR + "GROUP_SMALL_2.png"; //$NON-NLS-1$

	public static final String HARDREFRESH_SMALL = ICON_BASEDIR + "HARDREFRESH_SMALL.png"; //$NON-NLS-1$

	public static final String HOME_SMALL = ICON_BASEDIR + "HOME_SMALL.png"; //$NON-NLS-1$

	public static final String INVOICE_SMALL = ICON_BASEDIR + "INVOICE_SMALL.png"; //$NON-NLS-1$

	/**
	 * INVOICE_SMALL, INVOICE_FULL_SMALL and INVOICE_PARTIAL_SMALL name three separate files, so
	 * each variant must exist as its own image in icons/SMALL.
	 */
	public static final String INVOICE_FULL_SMALL = ICON_BASEDIR + "INVOICE_FULL_SMALL.png"; //$NON-NLS-1$

	public static final String INVOICE_PARTIAL_SMALL = ICON_BASEDIR + "INVOICE_PARTIAL_SMALL.png"; //$NON-NLS-1$

	public static final String LOCK_SMALL = ICON_BASEDIR + "LOCK_SMALL.png"; //$NON-NLS-1$

	public static final String LOG_SMALL = ICON_BASEDIR + "LOG_SMALL.png"; //$NON-NLS-1$

	public static final String MAIL_SMALL = ICON_BASEDIR + "MAIL_SMALL.png"; //$NON-NLS-1$

	public static final String MANUFSUP_SMALL = ICON_BASEDIR + "MANUFSUP_SMALL.png"; //$NON-NLS-1$

	public static final String MANUFACTURER_SMALL = ICON_BASEDIR + "MANUFACTURER_SMALL.png"; //$NON-NLS-1$

	public static final String MEASURE_SMALL = ICON_BASEDIR + "MEASURE_SMALL.png"; //$NON-NLS-1$

	public static final String MENU_SMALL = ICON_BASEDIR + "MENU_SMALL.png"; //$NON-NLS-1$

	public static final String MERGE_SMALL = ICON_BASEDIR + "MERGE_SMALL.png"; //$NON-NLS-1$

	public static final String NEW_COMMENT_SMALL = ICON_BASEDIR + "NEW_COMMENT_SMALL.png"; //$NON-NLS-1$

	public static final String NEW_COMMENT_SOURCING_SMALL = ICON_BASEDIR + "NEW_COMMENT_SOURCING_SMALL.png"; //$NON-NLS-1$

	public static final String NEXT_SMALL = ICON_BASEDIR + "NEXT_SMALL.png"; //$NON-NLS-1$

	/**
	 * This path starts at images/, not icons/SMALL/, so changing ICON_BASEDIR does not affect it.
	 * Writing final static instead of static final makes no difference in Java.
	 */
	public final static String PAGE_SMALL = "images/PAGE_SMALL.png"; //$NON-NLS-1$

	public static final String OPEN_ACCOUNT_SMALL = ICON_BASEDIR + "OPEN_ACCOUNT_SMALL.png"; //$NON-NLS-1$

	public static final String OPEN_INVOICE_SMALL = ICON_BASEDIR + "OPEN_INVOICE_SMALL.png"; //$NON-NLS-1$

	public static final String OPEN_ORDER_SMALL = ICON_BASEDIR + "OPEN_ORDER_SMALL.png"; //$NON-NLS-1$

	public static final String OPEN_PROJECT_SMALL = ICON_BASEDIR + "OPEN_PROJECT_SMALL.png"; //$NON-NLS-1$

	public static final String ORDER_SMALL = ICON_BASEDIR + "ORDER_SMALL.png"; //$NON-NLS-1$

	public static final String OLINE_SMALL = ICON_BASEDIR + "OLINE_SMALL.png"; //$NON-NLS-1$

	public static final String ORANGE_SMALL = ICON_BASEDIR + "ORANGE_SMALL.png"; //$NON-NLS-1$

	public static final String PARCIMMO_SMALL = ICON_BASEDIR + "PARCIMMO_SMALL.png"; //$NON-NLS-1$

	public static final String PASTE_ORDER_SMALL = ICON_BASEDIR + "PASTE_ORDER_SMALL.png"; //$NON-NLS-1$

	public static final String PIN_SMALL = ICON_BASEDIR + "PIN_SMALL.png"; //$NON-NLS-1$

	public static final String PLUGIN_PERSPECTIVE_SMALL = ICON_BASEDIR + "PLUGIN_PERSPECTIVE_SMALL.png"; //$NON-NLS-1$

	public static final String PREVIOUS_SMALL = ICON_BASEDIR + "PREVIOUS_SMALL.png"; //$NON-NLS-1$

	/**
	 * PRINTKO_SMALL and PRINTOK_SMALL differ only by the KO/OK letters, as do PRODUCTKO_SMALL and
	 * PRODUCTOK_SMALL. A typo that swaps those letters still compiles and silently selects the
	 * other image.
	 */
	public static final String PRINTKO_SMALL = ICON_BASEDIR + "PRINTKO_SMALL.png"; //$NON-NLS-1$

	public static final String PRINTOK_SMALL = ICON_BASEDIR + "PRINTOK_SMALL.png"; //$NON-NLS-1$

	public static final String PRICINGRULE_SMALL = ICON_BASEDIR + "PRICINGRULE_SMALL.png"; //$NON-NLS-1$

	public static final String PRODUCT_SMALL = ICON_BASEDIR + "PRODUCT_SMALL.png"; //$NON-NLS-1$

	public static final String PRODUCT_DISABLE_SMALL = ICON_BASEDIR + "PRODUCT_DISABLE_SMALL.png"; //$NON-NLS-1$

	public static final String PRODUCTKO_SMALL = ICON_BASEDIR + "PRODUCTKO_SMALL.png"; //$NON-NLS-1$

	public static final String PRODUCTOK_SMALL = ICON_BASEDIR + "PRODUCTOK_SMALL.png"; //$NON-NLS-1$

	public static final String PRODUCTPUSHED_SMALL = ICON_BASEDIR + "PRODUCTPUSHED_SMALL.png"; //$NON-NLS-1$

	public static final String PROJECT_SMALL = ICON_BASEDIR + "PROJECT_SMALL.png"; //$NON-NLS-1$

	public static final String PROSPECT_SMALL = ICON_BASEDIR + "PROSPECT_SMALL.png"; //$NON-NLS-1$

	/**
	 * The PUB keys come in a base form and a KO form: PUB_SMALL with PUBKO_SMALL, and PUBDELETED,
	 * PUBPUBLIABLE and PUBOLD each with a matching ...KO_SMALL (for example PUBOLD_SMALL and
	 * PUBOLDKO_SMALL). PUBHQL_SMALL and PUBHTML_SMALL have no KO partner.
	 */
	public static final String PUB_SMALL = ICON_BASEDIR + "PUB_SMALL.png"; //$NON-NLS-1$

	public static final String PUBDELETED_SMALL = ICON_BASEDIR + "PUBDELETED_SMALL.png"; //$NON-NLS-1$

	public static final String PUBHQL_SMALL = ICON_BASEDIR + "PUBHQL_SMALL.png"; //$NON-NLS-1$

	public static final String PUBHTML_SMALL = ICON_BASEDIR + "PUBHTML_SMALL.png"; //$NON-NLS-1$

	public static final String PUBPUBLIABLE_SMALL = ICON_BASEDIR + "PUBPUBLIABLE_SMALL.png"; //$NON-NLS-1$

	public static final String PUBOLD_SMALL = ICON_BASEDIR + "PUBOLD_SMALL.png"; //$NON-NLS-1$

	public static final String PUBKO_SMALL = ICON_BASEDIR + "PUBKO_SMALL.png"; //$NON-NLS-1$

	public static final String PUBDELETEDKO_SMALL = ICON_BASEDIR + "PUBDELETEDKO_SMALL.png"; //$NON-NLS-1$

	public static final String PUBPUBLIABLEKO_SMALL = ICON_BASEDIR + "PUBPUBLIABLEKO_SMALL.png"; //$NON-NLS-1$

	public static final String PUBOLDKO_SMALL = ICON_BASEDIR + "PUBOLDKO_SMALL.png"; //$NON-NLS-1$

	public static final String QUESTION_SMALL = ICON_BASEDIR + "QUESTION_SMALL.png"; //$NON-NLS-1$

	public static final String QUICK_EDIT_ACCOUNT_SMALL = ICON_BASEDIR + "QUICK_EDIT_ACCOUNT_SMALL.png"; //$NON-NLS-1$

	public static final String QUICK_EDIT_PROJECT_SMALL = ICON_BASEDIR + "QUICK_EDIT_PROJECT_SMALL.png"; //$NON-NLS-1$

	public static final String QUOTATION_SMALL = ICON_BASEDIR + "QUOTATION_SMALL.png"; //$NON-NLS-1$

	public static final String RED_SMALL = ICON_BASEDIR + "RED_SMALL.png"; //$NON-NLS-1$

	/**
	 * REDO has no _SMALL suffix and points to the lower-case redo.png. It still lives in the small
	 * folder, as does its partner UNDO further down.
	 */
	public static final String REDO = ICON_BASEDIR + "redo.png"; //$NON-NLS-1$

	public static final String REFRESH_SMALL = ICON_BASEDIR + "REFRESH_SMALL.png"; //$NON-NLS-1$

	public static final String RELATION_SMALL = ICON_BASEDIR + "RELATION_SMALL.png"; //$NON-NLS-1$

	public static final String RESET_PASSWORD_SMALL = ICON_BASEDIR + "RESET_PASSWORD_SMALL.png"; //$NON-NLS-1$

	public static final String RIGHT_NO_SMALL = ICON_BASEDIR + "RIGHT_NO_SMALL.png"; //$NON-NLS-1$

	public static final String RIGHT_RO_SMALL = ICON_BASEDIR + "RIGHT_RO_SMALL.png"; //$NON-NLS-1$

	public static final String RIGHT_WX_SMALL = ICON_BASEDIR + "RIGHT_WX_SMALL.png"; //$NON-NLS-1$

	public static final String ROLE_SMALL = ICON_BASEDIR + "ROLE_SMALL.png"; //$NON-NLS-1$

	public static final String RSS_SMALL = ICON_BASEDIR + "RSS_SMALL.png"; //$NON-NLS-1$

	public static final String SAVE_SMALL = ICON_BASEDIR + "SAVE_SMALL.png"; //$NON-NLS-1$

	/**
	 * SEARCH_SMALL has four suffixed variants (COMBO, MULTI, TEXT and VALUE), each a separate file
	 * that follows the key-plus-.png rule.
	 */
	public static final String SEARCH_SMALL = ICON_BASEDIR + "SEARCH_SMALL.png"; //$NON-NLS-1$

	public static final String SEARCH_COMBO_SMALL = ICON_BASEDIR + "SEARCH_COMBO_SMALL.png"; //$NON-NLS-1$

	public static final String SEARCH_MULTI_SMALL = ICON_BASEDIR + "SEARCH_MULTI_SMALL.png"; //$NON-NLS-1$

	public static final String SEARCH_TEXT_SMALL = ICON_BASEDIR + "SEARCH_TEXT_SMALL.png"; //$NON-NLS-1$

	public static final String SEARCH_VALUE_SMALL = ICON_BASEDIR + "SEARCH_VALUE_SMALL.png"; //$NON-NLS-1$

	public static final String SIMPLECONTACT_SMALL = ICON_BASEDIR + "SIMPLECONTACT_SMALL.png"; //$NON-NLS-1$

	public static final String SITE_SMALL = ICON_BASEDIR + "SITE_SMALL.png"; //$NON-NLS-1$

	public static final String SITEKO_SMALL = ICON_BASEDIR + "SITEKO_SMALL.png"; //$NON-NLS-1$

	public static final String SOFTBOX_SMALL = ICON_BASEDIR + "SOFTBOX_SMALL.png"; //$NON-NLS-1$

	public static final String SOURCEBATCH_SMALL = ICON_BASEDIR + "SOURCEBATCH_SMALL.png"; //$NON-NLS-1$

	public static final String SOURCECANCEL_SMALL = ICON_BASEDIR + "SOURCECANCEL_SMALL.png"; //$NON-NLS-1$

	public static final String SOURCENOW_SMALL = ICON_BASEDIR + "SOURCENOW_SMALL.png"; //$NON-NLS-1$

	public static final String SPEC_SMALL = ICON_BASEDIR + "SPEC_SMALL.png"; //$NON-NLS-1$

	public static final String SPECKO_SMALL = ICON_BASEDIR + "SPECKO_SMALL.png"; //$NON-NLS-1$

	public static final String SPLIP_SMALL = ICON_BASEDIR + "SPLIT_SMALL.png"; //$NON-NLS-1$

	public static final String STAT_SMALL = ICON_BASEDIR + "STAT_SMALL.png"; //$NON-NLS-1$

	public static final String SUPPLIER_SMALL = ICON_BASEDIR + "SUPPLIER_SMALL.png"; //$NON-NLS-1$

	public static final String SUPPLIERCRATE_SMALL = ICON_BASEDIR + "SUPPLIERCRATE_SMALL.png"; //$NON-NLS-1$

	/**
	 * This key, like PRODUCT_DISABLE_SMALL and WEB_DISABLE_SMALL, points to its own file. The
	 * disabled look therefore has to be supplied as a separate image beside the enabled one.
	 */
	public static final String SUPPLIERCRATE_DISABLE_SMALL = ICON_BASEDIR + "SUPPLIERCRATE_DISABLE_SMALL.png"; //$NON-NLS-1$

	public static final String SYSTEM_SMALL = ICON_BASEDIR + "SYSTEM_SMALL.png"; //$NON-NLS-1$

	public static final String TEMPLATE_SMALL = ICON_BASEDIR + "TEMPLATE_SMALL.png"; //$NON-NLS-1$

	public static final String TRUE_SMALL = ICON_BASEDIR + "TRUE_SMALL.png"; //$NON-NLS-1$

	/**
	 * UNKNOWN_SMALL (icons/SMALL/UNKNOWN_SMALL.png) and DOC_UNKNOWN (icons/SMALL/doc_unknown.png)
	 * share a folder but are different files. Their names differ in case as well as in prefix.
	 */
	public static final String UNKNOWN_SMALL = ICON_BASEDIR + "UNKNOWN_SMALL.png"; //$NON-NLS-1$

	public static final String VIEW_CATEGORY_SMALL = ICON_BASEDIR + "VIEW_CATEGORY_SMALL.png"; //$NON-NLS-1$

	public static final String WEB_SMALL = ICON_BASEDIR + "WEB_SMALL.png"; //$NON-NLS-1$

	public static final String WEB_DISABLE_SMALL = ICON_BASEDIR + "WEB_DISABLE_SMALL.png"; //$NON-NLS-1$

	/**
	 * From here through TEAM_SMALL, the file names do not derive from the keys (for example,
	 * USER_SMALL points to identity_16.png). To find or replace one of these images, search by the
	 * string value, not by the key.
	 */
	public static final String MANAGER_SMALL = ICON_BASEDIR + "kopeteavailable_16.png"; //$NON-NLS-1$

	public static final String UNDO = ICON_BASEDIR + "undo.png"; //$NON-NLS-1$

	public static final String USER_SMALL = ICON_BASEDIR + "identity_16.png"; //$NON-NLS-1$

	public static final String USER_OUT_SMALL = ICON_BASEDIR + "aim_protocol.png"; //$NON-NLS-1$

	public static final String TEAM_SMALL = ICON_BASEDIR + "agt_forum_16.png"; //$NON-NLS-1$

	public static final String TEL_SMALL = ICON_BASEDIR + "TEL_SMALL.png"; //$NON-NLS-1$

	public static final String FAX_SMALL = ICON_BASEDIR + "FAX_SMALL.png"; //$NON-NLS-1$

	public static final String URL_SMALL = ICON_BASEDIR + "URL_SMALL.png"; //$NON-NLS-1$

	/**
	 * The card and payment-provider keys point to lower-case, hyphenated payment-logo-*.png files.
	 * They are an exception to the key-plus-.png rule, so their file names have to be looked up
	 * here.
	 */
	public static final String CB_SMALL = ICON_BASEDIR + "payment-logo-cb.png"; //$NON-NLS-1$

	public static final String FIANET_SMALL = ICON_BASEDIR + "payment-logo-fianet.png"; //$NON-NLS-1$

	public static final String MASTERCARD_SMALL = ICON_BASEDIR + "payment-logo-mastercard.png"; //$NON-NLS-1$

	public static final String PAYBOX_SMALL = ICON_BASEDIR + "payment-logo-paybox.png"; //$NON-NLS-1$

	public static final String VISA_SMALL = ICON_BASEDIR + "payment-logo-visa.png"; //$NON-NLS-1$

	/**
	 * VOLATILE and PLUMATOR point to .gif files while the rest are .png. The extension is part of
	 * the string, so converting either file to another format means changing it here as well.
	 */
	public static final String VOLATILE = ICON_BASEDIR + "volatile.gif"; //$NON-NLS-1$

	public static final String PLUMATOR = ICON_BASEDIR + "plumator.gif"; //$NON-NLS-1$

	// Maintains a constant for the medium image
	public static final String ADD_MEDIUM = "icons/MEDIUM/ADD_MEDIUM.png"; //$NON-NLS-1$

	/**
	 * The medium keys write out the full icons/MEDIUM/ prefix; there is no base constant for this
	 * folder. Moving the folder means editing every line in this group, which otherwise follows
	 * the key-plus-.png rule.
	 */
	public static final String ALIVE_MEDIUM = "icons/MEDIUM/ALIVE_MEDIUM.png"; //$NON-NLS-1$

	public static final String CATALOG_MEDIUM = "icons/MEDIUM/CATALOG_MEDIUM.png"; //$NON-NLS-1$

	public static final String CONTACT_MEDIUM = "icons/MEDIUM/CONTACT_MEDIUM.png"; //$NON-NLS-1$

	public static final String CUSTOMER_MEDIUM = "icons/MEDIUM/CUSTOMER_MEDIUM.png"; //$NON-NLS-1$

	public static final String CUSTOMERS_MEDIUM = "icons/MEDIUM/CUSTOMERS_MEDIUM.png"; //$NON-NLS-1$

	public static final String DELETE_MEDIUM = "icons/MEDIUM/DELETE_MEDIUM.png"; //$NON-NLS-1$

	public static final String DOCUMENT_MEDIUM = "icons/MEDIUM/DOCUMENT_MEDIUM.png"; //$NON-NLS-1$

	public static final String EDIT_MEDIUM = "icons/MEDIUM/EDIT_MEDIUM.png"; //$NON-NLS-1$

	public static final String FOLDER_MEDIUM = "icons/MEDIUM/FOLDER_MEDIUM.png"; //$NON-NLS-1$

	public static final String GREEN_MEDIUM = "icons/MEDIUM/GREEN_MEDIUM.png"; //$NON-NLS-1$

	public static final String HOME_MEDIUM = "icons/MEDIUM/HOME_MEDIUM.png"; //$NON-NLS-1$

	public static final String LOG_MEDIUM = "icons/MEDIUM/LOG_MEDIUM.png"; //$NON-NLS-1$

	public static final String MANUFACTURER_MEDIUM = "icons/MEDIUM/MANUFACTURER_MEDIUM.png"; //$NON-NLS-1$

	public static final String MANUFSUP_MEDIUM = "icons/MEDIUM/MANUFSUP_MEDIUM.png"; //$NON-NLS-1$

	public static final String PLUGIN_PERSPECTIVE_MEDIUM = "icons/MEDIUM/PLUGIN_PERSPECTIVE_MEDIUM.png"; //$NON-NLS-1$

	public static final String PRODUCT_MEDIUM = "icons/MEDIUM/PRODUCT_MEDIUM.png"; //$NON-NLS-1$

	public static final String PRODUCTKO_MEDIUM = "icons/MEDIUM/PRODUCTKO_MEDIUM.png"; //$NON-NLS-1$

	public static final String PROJECT_MEDIUM = "icons/MEDIUM/PROJECT_MEDIUM.png"; //$NON-NLS-1$

	public static final String PROSPECT_MEDIUM = "icons/MEDIUM/PROSPECT_MEDIUM.png"; //$NON-NLS-1$

	public static final String QUESTION_MEDIUM = "icons/MEDIUM/QUESTION_MEDIUM.png"; //$NON-NLS-1$

	public static final String RED_MEDIUM = "icons/MEDIUM/RED_MEDIUM.png"; //$NON-NLS-1$

	public static final String SEARCH_MEDIUM = "icons/MEDIUM/SEARCH_MEDIUM.png"; //$NON-NLS-1$

	public static final String STAT_MEDIUM = "icons/MEDIUM/STAT_MEDIUM.png"; //$NON-NLS-1$

	public static final String SUPPLIER_MEDIUM = "icons/MEDIUM/SUPPLIER_MEDIUM.png"; //$NON-NLS-1$

	public static final String SUPPLIERCRATE_MEDIUM = "icons/MEDIUM/SUPPLIERCRATE_MEDIUM.png"; //$NON-NLS-1$

	/**
	 * UNKNOWN exists in all three sizes, as UNKNOWN_SMALL, UNKNOWN_MEDIUM and UNKNOWN_LARGE, each
	 * in its own folder.
	 */
	public static final String UNKNOWN_MEDIUM = "icons/MEDIUM/UNKNOWN_MEDIUM.png"; //$NON-NLS-1$

	public static final String VIEW_CATEGORY_MEDIUM = "icons/MEDIUM/VIEW_CATEGORY_MEDIUM.png"; //$NON-NLS-1$

	public static final String WEB_MEDIUM = "icons/MEDIUM/WEB_MEDIUM.png"; //$NON-NLS-1$

	// Maintains a constant for the large image
	public static final String ADD_LARGE = "icons/LARGE/ADD_LARGE.png"; //$NON-NLS-1$

	/**
	 * The large keys, like the medium ones, write out the full icons/LARGE/ prefix. A change to
	 * that folder has to be made in each string.
	 */
	public static final String CATALOG_LARGE = "icons/LARGE/CATALOG_LARGE.png"; //$NON-NLS-1$

	public static final String CUSTOMER_LARGE = "icons/LARGE/CUSTOMER_LARGE.png"; //$NON-NLS-1$

	public static final String EDIT_LARGE = "icons/LARGE/EDIT_LARGE.png"; //$NON-NLS-1$

	public static final String DELETE_LARGE = "icons/LARGE/DELETE_LARGE.png"; //$NON-NLS-1$

	public static final String FOLDER_LARGE = "icons/LARGE/FOLDER_LARGE.png"; //$NON-NLS-1$

	public static final String GREEN_LARGE = "icons/LARGE/GREEN_LARGE.png"; //$NON-NLS-1$

	public static final String HOME_LARGE = "icons/LARGE/HOME_LARGE.png"; //$NON-NLS-1$

	public static final String LOG_LARGE = "icons/LARGE/LOG_LARGE.png"; //$NON-NLS-1$

	public static final String MANUFACTURER_LARGE = "icons/LARGE/MANUFACTURER_LARGE.png"; //$NON-NLS-1$

	public static final String MANUFSUP_LARGE = "icons/LARGE/MANUFSUP_LARGE.png"; //$NON-NLS-1$

	/**
	 * NOPHOTO_LARGE and STOP_LARGE exist only in the large size. No small or medium key uses these
	 * stems.
	 */
	public static final String NOPHOTO_LARGE = "icons/LARGE/NOPHOTO_LARGE.png"; //$NON-NLS-1$

	public static final String PLUGIN_PERSPECTIVE_LARGE = "icons/LARGE/PLUGIN_PERSPECTIVE_LARGE.png"; //$NON-NLS-1$

	public static final String PROSPECT_LARGE = "icons/LARGE/PROSPECT_LARGE.png"; //$NON-NLS-1$

	public static final String QUESTION_LARGE = "icons/LARGE/QUESTION_LARGE.png"; //$NON-NLS-1$

	public static final String PRODUCT_LARGE = "icons/LARGE/PRODUCT_LARGE.png"; //$NON-NLS-1$

	public static final String PRODUCTKO_LARGE = "icons/LARGE/PRODUCTKO_LARGE.png"; //$NON-NLS-1$

	public static final String RED_LARGE = "icons/LARGE/RED_LARGE.png"; //$NON-NLS-1$

	public static final String STOP_LARGE = "icons/LARGE/STOP_LARGE.png"; //$NON-NLS-1$

	public static final String STAT_LARGE = "icons/LARGE/STAT_LARGE.png"; //$NON-NLS-1$

	public static final String SUPPLIER_LARGE = "icons/LARGE/SUPPLIER_LARGE.png"; //$NON-NLS-1$

	public static final String SUPPLIERCRATE_LARGE = "icons/LARGE/SUPPLIERCRATE_LARGE.png"; //$NON-NLS-1$

	public static final String UNKNOWN_LARGE = "icons/LARGE/UNKNOWN_LARGE.png"; //$NON-NLS-1$

	public static final String VIEW_CATEGORY_LARGE = "icons/LARGE/VIEW_CATEGORY_SMALL.png"; //$NON-NLS-1$

	/**
	 * This key has no stem, only a size, and resolves to icons/LARGE/LARGE.png.
	 */
	public static final String LARGE = "icons/LARGE/LARGE.png"; //$NON-NLS-1$

	/**
	 * Like PAGE_SMALL, this path lies outside icons/, two folder levels down as
	 * images/images/about.png, and ICON_BASEDIR does not affect it.
	 */
	public static final String ABOUT_LEFT_IMAGE = "images/images/about.png"; //$NON-NLS-1$

}
