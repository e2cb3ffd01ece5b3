/*
 * Serves nodes that hold records of many domain classes: it reloads a record from its class name
 * and string key, computes a record's key, builds its display label, finds the key of a chosen
 * parent, and reaches a related record by reflection. Each of the first four works as a long chain
 * of class tests, so a new record class needs a branch in every method that must handle it, and a
 * class or class pair with no branch ends in ClassNotFoundException. Composite string keys are
 * joined with Separator.BETWEEN_VALUES, which reloadDaoRecord splits back into parts. One shared
 * instance listens to the plugin preference store, so its debug flag follows the "treeObjectDebug"
 * setting and, when on, prefixes labels with record keys.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.data.cat.CatAppTreeManufacturerFilterClient;
import com.belrorex.data.cat.CatBasicTreeClient;
import com.belrorex.data.cat.CatComboValueClient;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.cat.CatManufacturerSupplierClient;
import com.belrorex.data.cat.CatMeasureClient;
import com.belrorex.data.cat.CatPreferedSupplierStrategyClient;
import com.belrorex.data.cat.CatPricingRuleClient;
import com.belrorex.data.cat.CatPricingRuleTypeClient;
import com.belrorex.data.cat.CatProductClient;
import com.belrorex.data.cat.CatProductLocalClient;
import com.belrorex.data.cat.CatProductRelationClient;
import com.belrorex.data.cat.CatProductRelationContainClient;
import com.belrorex.data.cat.CatProductRelationTypeClient;
import com.belrorex.data.cat.CatSearchComboClient;
import com.belrorex.data.cat.CatSearchRuleClient;
import com.belrorex.data.cat.CatSearchSpecClient;
import com.belrorex.data.cat.CatSpecClient;
import com.belrorex.data.cat.CatSpecMapClient;
import com.belrorex.data.cat.CatSpecValueClient;
import com.belrorex.data.cat.CatStockClient;
import com.belrorex.data.cat.CatSupplierCategoryClient;
import com.belrorex.data.cat.CatSupplierClient;
import com.belrorex.data.cat.CatTaxClient;
import com.belrorex.data.cat.CatTreeMapClient;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.cust.CustAccountContactClient;
import com.belrorex.data.cust.CustAddresseClient;
import com.belrorex.data.cust.CustContactClient;
import com.belrorex.data.cust.CustDocumentClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.cust.CustGroupClient;
import com.belrorex.data.cust.CustParcImmoClient;
import com.belrorex.data.cust.CustPhoneBookClient;
import com.belrorex.data.cust.CustProjectClient;
import com.belrorex.data.emp.EmpTeamClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.ClientAbstract;
import com.belrorex.data.factory.CatFactory;
import com.belrorex.data.factory.CustFactory;
import com.belrorex.data.factory.EmpFactory;
import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.factory.MarketFactory;
import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.factory.SiteFactory;
import com.belrorex.data.lu.LuAppComponentClient;
import com.belrorex.data.lu.LuAppComponentRoleClient;
import com.belrorex.data.lu.LuAppRoleClient;
import com.belrorex.data.lu.LuContractClient;
import com.belrorex.data.lu.LuNafClient;
import com.belrorex.data.lu.LuOrderStatutClient;
import com.belrorex.data.lu.LuParameterClient;
import com.belrorex.data.lu.LuProbabilityClient;
import com.belrorex.data.market.MarketComparatorDetailClient;
import com.belrorex.data.market.MarketMarcomDrtfClient;
import com.belrorex.data.market.MarketMarcomDrtfGroupClient;
import com.belrorex.data.market.MarketMarcomEventClient;
import com.belrorex.data.om.OmBankOperationClient;
import com.belrorex.data.om.OmBuyOrderClient;
import com.belrorex.data.om.OmBuyOrderDetailClient;
import com.belrorex.data.om.OmDeliveryClient;
import com.belrorex.data.om.OmGroupDepositClient;
import com.belrorex.data.om.OmInvoiceClient;
import com.belrorex.data.om.OmInvoiceDetailClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.om.OmOrderDetailClient;
import com.belrorex.data.om.OmOrderValidationClient;
import com.belrorex.data.om.OmPaymentReceivedClient;
import com.belrorex.data.om.OmPostInvoiceDetailClient;
import com.belrorex.data.om.OmProjectContainerClient;
import com.belrorex.data.om.OmQuoteClient;
import com.belrorex.data.om.OmQuoteDetailClient;
import com.belrorex.data.om.OmSupplierInvoiceBuyOrderMapClient;
import com.belrorex.data.om.OmSupplierInvoiceClient;
import com.belrorex.data.om.OmSupplierInvoiceDetailClient;
import com.belrorex.data.om.OmValidationPatternClient;
import com.belrorex.data.om.OmValidationRuleClient;
import com.belrorex.data.pool.ClientPool;
import com.belrorex.data.pool.ClientPoolManager;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.data.site.SitePageClient;
import com.belrorex.data.site.SitePubFlashClient;
import com.belrorex.data.site.SitePubHqlClient;
import com.belrorex.data.site.SitePubHtmlClient;
import com.belrorex.data.site.SitePubMenuClient;
import com.belrorex.data.site.SitePubRssClient;
import com.belrorex.data.site.SitePublicationClient;
import com.belrorex.data.site.SiteShopAccessClient;
import com.belrorex.data.site.SiteShopAccountClient;
import com.belrorex.data.site.SiteSiteClient;
import com.belrorex.data.site.SiteTemplateClient;
import com.belrorex.data.site.SiteTemplatePageMapClient;
import com.belrorex.data.site.SiteWebTreeClient;
import com.belrorex.enumeration.Separator;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.Activator;
import com.belrorex.service.metier.exception.RecordNotFoundException_Exception;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.ReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

/**
 * Implements IPropertyChangeListener only to refresh the debug flag; all the record handling lives
 * in the public lookup methods below.
 */
public class DaoClientProvider implements IPropertyChangeListener {

	private static final Logger logger = Logger.getLogger(DaoClientProvider.class);
	
	
	/**
	 * Created lazily by getInstance, so the preference store is first touched when the provider is
	 * first requested, not when the class loads.
	 */
	private static DaoClientProvider instance = null;


	/**
	 * The method is synchronized, so two threads calling it at the same time still get one
	 * instance and register one preference listener.
	 */
	public static synchronized DaoClientProvider getInstance() {
		if (instance == null) {
			instance = new DaoClientProvider();
		}
		return instance;
	}

	/**
	 * Cache for getChildDao: record class, then relation class, mapped either to the matching
	 * java.lang.reflect.Method or to Boolean.FALSE when a search found no such method, so neither
	 * case is searched twice.
	 */
	private HashMap<Class<?>, HashMap<Class<?>, Object>> relation = new HashMap<Class<?>, HashMap<Class<?>, Object>>();
	/**
	 * Mirrors the "treeObjectDebug" preference; getName reads it to decide whether labels start
	 * with "(key) ".
	 */
	private boolean debug;

	/**
	 * The listener is added before the first read, so any later change to the store is picked up
	 * by propertyChange.
	 */
	private DaoClientProvider() {
		Activator.getDefault().getPreferenceStore().addPropertyChangeListener(this);
		debug = Activator.getDefault().getPreferenceStore().getBoolean("treeObjectDebug");
	}

	/**
	 * Resolves the class name, returns an in-progress saving instance from the client pool when
	 * there is one, and otherwise calls the matching factory loader with the key parsed to the
	 * types that loader takes. Single keys become a long, a string, or the parts of a composite
	 * key; the tag is passed through to every loader.
	 */
	public IClient reloadDaoRecord(String daoClass, String daoKey, ClientTag clientTag) throws ClassNotFoundException,
			RecordNotFoundException_Exception {
		try {
			// A ClassNotFoundException from this lookup is logged and turns into a null result, so
			// the exception declared on the method reaches callers only from the dispatch below.
			Class<?> clazzz = Class.forName(daoClass);
			ClientPool clientPool = ClientPoolManager.getInstance().getClientPool(clazzz);
			if (clientPool != null) {
				// The pool is looked up with the same string key the caller passed, so a key built
				// in a different format finds no pooled record and falls through to a fresh load.
				IClient existingRecord = clientPool.getClient(daoKey);
				// A record still being saved is handed back instead of reloaded, and the caller's
				// tag is tied to the save's tag through tagDuplicate; a null or idle pooled record
				// is ignored and the factory load runs.
				if (existingRecord != null && existingRecord.isSaving()) {
					logger.debug("SAVING in progress While Reloading "+daoClass+" "+daoKey);
					ClientPoolTagger.getInstance().tagDuplicate(existingRecord.getTagSaving(), clientTag);
					return existingRecord;
				}
			}
		} catch (ClassNotFoundException e) {
			logger.error("Reloading "+daoClass+" "+daoKey, e);
			return null;
		}
		
		// Branches compare daoClass as a string to each client's canonical name; for the top-level
		// classes named here that is the same name Class.forName accepted above. The first match
		// wins.
		logger.debug("Reloading " + daoClass + " " + daoKey);
		// Convertion.toLong turns the whole key into the long identifier that single-key loaders
		// take.
		if (daoClass.equals(CatAppTreeClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatAppTree(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatBasicTreeClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatBasicTree(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatComboValueClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatComboValue(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatManufacturerClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatManufacturer(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatManufacturerSupplierClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatManufacturerSupplier(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatPricingRuleClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatPricingRule(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatProductClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatProduct(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatProductLocalClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatProductLocal(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatProductRelationClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatProductRelation(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatProductRelationContainClient.class.getCanonicalName())) {
			// Composite keys are split on Separator.BETWEEN_VALUES; String.split reads the
			// separator as a regular expression. A key with fewer parts than the loader reads
			// throws ArrayIndexOutOfBoundsException, for example a key with no separator here.
			String[] keyParts = daoKey.split(Separator.BETWEEN_VALUES.getSepName());
			return CatFactory.getInstance().loadCatProductRelationContain(Convertion.toLong(keyParts[0]),
					Convertion.toLong(keyParts[1]), clientTag);
		} else if (daoClass.equals(CatSearchComboClient.class.getCanonicalName())) {
			String[] keyParts = daoKey.split(Separator.BETWEEN_VALUES.getSepName());
			// Three-part key: parts 0, 1 and 2 are passed in that order, so the key needs at least
			// two separators.
			return CatFactory.getInstance().loadCatSearchCombo(Convertion.toLong(keyParts[0]),
					Convertion.toLong(keyParts[1]), Convertion.toLong(keyParts[2]), clientTag);
		} else if (daoClass.equals(CatSearchRuleClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatSearchRule(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatSearchSpecClient.class.getCanonicalName())) {
			String[] keyParts = daoKey.split(Separator.BETWEEN_VALUES.getSepName());
			return CatFactory.getInstance().loadCatSearchSpec(Convertion.toLong(keyParts[0]),
					Convertion.toLong(keyParts[1]), clientTag);
		} else if (daoClass.equals(CatSpecClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatSpec(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatSpecValueClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatSpecValue(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatStockClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatStock(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatSupplierClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatSupplier(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatSupplierCategoryClient.class.getCanonicalName())) {
			return CatFactory.getInstance().loadCatSupplierCategory(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CatTreeMapClient.class.getCanonicalName())) {
			String[] keyParts = daoKey.split(Separator.BETWEEN_VALUES.getSepName());
			return CatFactory.getInstance().loadCatTreeMap(Convertion.toLong(keyParts[0]),
					Convertion.toLong(keyParts[1]), clientTag);
		} else if (daoClass.equals(CustAccountClient.class.getCanonicalName())) {
			return CustFactory.getInstance().loadCustAccount(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CustAccountContactClient.class.getCanonicalName())) {
			String[] keyParts = daoKey.split(Separator.BETWEEN_VALUES.getSepName());
			return CustFactory.getInstance().loadCustAccountContact(Convertion.toLong(keyParts[0]),
					Convertion.toLong(keyParts[1]), clientTag);
		} else if (daoClass.equals(CustContactClient.class.getCanonicalName())) {
			return CustFactory.getInstance().loadCustContact(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CustGroupClient.class.getCanonicalName())) {
			return CustFactory.getInstance().loadCustGroup(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CustParcImmoClient.class.getCanonicalName())) {
			return CustFactory.getInstance().loadCustParcImmo(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CustPhoneBookClient.class.getCanonicalName())) {
			return CustFactory.getInstance().loadCustPhoneBook(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CustProjectClient.class.getCanonicalName())) {
			return CustFactory.getInstance().loadCustProject(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CustEventClient.class.getCanonicalName())) {
			return CustFactory.getInstance().loadCustEvent(Convertion.toLong(daoKey), clientTag);
			
		} else if (daoClass.equals(CustDocumentClient.class.getCanonicalName())) {
			// Document records use a single numeric key like the other customer records.
			return CustFactory.getInstance().loadCustDocument(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(CustDocumentClient.class.getCanonicalName())) {
				return CustFactory.getInstance().loadCustDocument(Convertion.toLong(daoKey), clientTag);
			
		} else if (daoClass.equals(EmpUserClient.class.getCanonicalName())) {
			return EmpFactory.getInstance().loadEmp(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(EmpTeamClient.class.getCanonicalName())) {
			return EmpFactory.getInstance().loadTeam(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(LuParameterClient.class.getCanonicalName())) {
			// Parameter records are keyed by their raw string identifier, with no numeric
			// conversion.
			return LuFactory.getInstance().loadLuParameter(daoKey, clientTag);
		} else if (daoClass.equals(LuAppRoleClient.class.getCanonicalName())) {
			// Long.parseLong throws NumberFormatException for a key that is not a plain decimal
			// long, for example a key with spaces.
			return LuFactory.getInstance().loadLuAppRole(Long.parseLong(daoKey), clientTag);
		} else if (daoClass.equals(LuAppComponentClient.class.getCanonicalName())) {
			return LuFactory.getInstance().loadLuAppComponent(Long.parseLong(daoKey), clientTag);
		} else if (daoClass.equals(LuAppComponentRoleClient.class.getCanonicalName())) {
			String[] keyParts = daoKey.split(Separator.BETWEEN_VALUES.getSepName());
			return LuFactory.getInstance().loadAppComponentRole(Convertion.toLong(keyParts[0]),
					Convertion.toLong(keyParts[1]), clientTag);
		} else if (daoClass.equals(MarketComparatorDetailClient.class.getCanonicalName())) {
			return MarketFactory.getInstance().loadComparator(Long.parseLong(daoKey), clientTag);
		} else if (daoClass.equals(MarketMarcomDrtfClient.class.getCanonicalName())) {
			// This marketing record is loaded by its string key as given, unlike the group and
			// event records beside it, which parse a long.
			return MarketFactory.getInstance().loadMarketMarcomDrtf(daoKey, clientTag);
		} else if (daoClass.equals(MarketMarcomDrtfGroupClient.class.getCanonicalName())) {
			return MarketFactory.getInstance().loadMarketMarcomDrtfGroup(Long.parseLong(daoKey), clientTag);
			
		}else if (daoClass.equals(MarketMarcomEventClient.class.getCanonicalName())) {
			return MarketFactory.getInstance().loadMarcomEvent(Long.parseLong(daoKey), clientTag);
			
		} else if (daoClass.equals(OmBankOperationClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmBankOperation(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(OmBuyOrderClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmBuyOrder(Convertion.toLong(daoKey), clientTag);

		} else if (daoClass.equals(OmBuyOrderDetailClient.class.getCanonicalName())) {
			// After loading, both pending quantities are set to 0L, so a reloaded buy-order detail
			// starts with no canceled or delivered amount of its own. A null from the loader would
			// make these setters throw NullPointerException.
			OmBuyOrderDetailClient omBuyOrderDetail = OmFactory.getInstance().loadOmBuyOrderDetail(Convertion.toLong(daoKey), clientTag);
			omBuyOrderDetail.setNewQuantityCanceled(0L);
			omBuyOrderDetail.setNewQuantityDelivered(0L);
			return omBuyOrderDetail;
			
		} else if (daoClass.equals(OmDeliveryClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmDelivery(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(OmGroupDepositClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmGroupDeposit(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(OmInvoiceClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmInvoice(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(OmInvoiceDetailClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmInvoiceDetail(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(OmOrderClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmOrder(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(OmOrderDetailClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmOrderDetail(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(OmOrderValidationClient.class.getCanonicalName())) {
			// Order validation records are not reloaded here; the caller gets null.
			return null;
		} else if (daoClass.equals(OmPaymentReceivedClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmPaymentReceived(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(OmProjectContainerClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmProjectContainer(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(OmQuoteClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmQuote(Convertion.toLong(daoKey), clientTag);

		} else if (daoClass.equals(OmSupplierInvoiceClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmSupplierInvoice(Convertion.toLong(daoKey), clientTag);
			
		} else if (daoClass.equals(OmSupplierInvoiceBuyOrderMapClient.class.getCanonicalName())) {
			String[] keyParts = daoKey.split(Separator.BETWEEN_VALUES.getSepName());
			// The key parts are passed in reverse: part 1 goes first and part 0 second. For a key
			// "A<sep>B" the loader receives B then A.
			return OmFactory.getInstance().loadOmSupplierInvoiceBuyOrderMap(Convertion.toLong(keyParts[1]), Convertion.toLong(keyParts[0]),clientTag);
			
		} else if (daoClass.equals(OmSupplierInvoiceDetailClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmSupplierInvoiceDetail(Convertion.toLong(daoKey), clientTag);
			
		} else if (daoClass.equals(OmValidationRuleClient.class.getCanonicalName())) {
			return OmFactory.getInstance().loadOmValidationRule(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(OmPostInvoiceDetailClient.class.getCanonicalName())) {
			// Careful; here it is a real Metier and not a Client
			return OmFactory.getInstance().loadOmPostInvoiceDetailMetier(Convertion.toLong(daoKey), clientTag);
			
		} else if (daoClass.equals(SitePageClient.class.getCanonicalName())) {
			// Pages are keyed by their string page identifier, which getParentKey also returns
			// as-is for template-page maps.
			return SiteFactory.getInstance().loadPage(daoKey, clientTag);
		} else if (daoClass.equals(SitePubFlashClient.class.getCanonicalName())) {
			return SiteFactory.getInstance().loadSitePubFlash(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(SitePublicationClient.class.getCanonicalName())) {
			return SiteFactory.getInstance().loadSitePublication(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(SitePubMenuClient.class.getCanonicalName())) {
			return SiteFactory.getInstance().loadSitePubMenu(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(SitePubRssClient.class.getCanonicalName())) {
			return SiteFactory.getInstance().loadSitePubRss(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(SitePubHqlClient.class.getCanonicalName())) {
			return SiteFactory.getInstance().loadSitePubHql(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(SitePubHtmlClient.class.getCanonicalName())) {
			return SiteFactory.getInstance().loadSitePubHtml(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(SiteShopAccountClient.class.getCanonicalName())) {
			return SiteFactory.getInstance().loadSiteShopAccount(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(SiteSiteClient.class.getCanonicalName())) {
			return SiteFactory.getInstance().loadSiteSite(Convertion.toLong(daoKey), clientTag);
		} else if (daoClass.equals(SiteTemplateClient.class.getCanonicalName())) {
			// Templates, like pages, use a string key with no conversion.
			return SiteFactory.getInstance().loadSiteTemplate(daoKey, clientTag);
		} else if (daoClass.equals(SiteTemplatePageMapClient.class.getCanonicalName())) {
			String[] keyParts = daoKey.split(Separator.BETWEEN_VALUES.getSepName());
			// Both halves of this composite key stay strings, unlike the other composite keys,
			// which are converted to longs.
			return SiteFactory.getInstance().loadSiteTemplatePageMap(keyParts[0], keyParts[1], clientTag);
		} else if (daoClass.equals(SiteShopAccessClient.class.getCanonicalName())) {
			String[] keyParts = daoKey.split(Separator.BETWEEN_VALUES.getSepName());
			// As with the supplier-invoice map, part 1 is passed before part 0.
			return SiteFactory.getInstance().loadShopAccess(Convertion.toLong(keyParts[1]), Convertion.toLong(keyParts[0]), clientTag);
		} else if (daoClass.startsWith(LuParameterClient.class.getPackage().getName() + ".")) {
			// the other lookup tables (the lists of ComboDaoData*), loaded by their key
			return LuFactory.load(Class.forName(daoClass).asSubclass(ClientAbstract.class), daoKey, clientTag);
		}

		// Reached for any class name that no branch above matched. Classes in the lookup package
		// of LuParameterClient are matched by the generic lookup branch just before this and never
		// get here.
		throw new ClassNotFoundException(daoClass + " NOT HANDLED by reloadDaoRecord(daoClassString,daoKeyString)");
	}

	/**
	 * Reads the key from the wrapped record object through ReflectUtil: computed from an
	 * identifier when the record has no named key property, taken from a composite id object when
	 * that property is named "id", and otherwise the key value turned into text.
	 */
	public String getKey(IClient nodeObject) throws ClassNotFoundException {

		// The key comes from the wrapped record object, not from the client wrapper itself.
		Object metierObject = nodeObject.getObject();
		String objetDaoKeyName = ReflectUtil.getDaoKeyName(metierObject);

		// A null key name means no named key property was found, so the key is derived from the
		// record's identifier instead.
		if (objetDaoKeyName == null) {
			return ReflectUtil.computeDaoIdKey(metierObject);
		} else {

			// A key property literally named "id" is taken to hold a composite key object, whose
			// parts ReflectUtil.computeDaoKey joins into one string.
			boolean recordPrimaryIsMulti = objetDaoKeyName.equals("id");
			Object objetDaoKeyValue = ReflectUtil.getDaoKeyValue(metierObject);
			String daoClef = "";
			if (recordPrimaryIsMulti) {
				daoClef = ReflectUtil.computeDaoKey(objetDaoKeyValue);
			} else {
				// Single keys become text by concatenation, so a null key value yields the string
				// "null" rather than an exception.
				daoClef = objetDaoKeyValue + "";
			}
			return daoClef;
		}
	}

	/**
	 * Builds a display label by testing the record's class against a chain of instanceof checks;
	 * the first match wins, so a subclass listed after its superclass would get the superclass
	 * label. Labels of related records that fail to fetch are replaced by placeholder text.
	 */
	public String getName(IClient nodeObject) throws ClassNotFoundException {
		// The prefix costs a getKey call only when debug is on. Example: debug on, key "42",
		// product named "Bolt" gives "(42) Bolt"; debug off gives "Bolt".
		String name = debug? "(" + getKey(nodeObject) + ") ": "";
		
		if (nodeObject instanceof CatAppTreeClient) {
			return name + ((CatAppTreeClient) nodeObject).getName();
		}else if (nodeObject instanceof CatAppTreeManufacturerFilterClient) {
			
			// Each part needs a related record; if either fetch throws, the error is logged and
			// the placeholder is appended after any part already added.
			try {
				name = name + ((CatAppTreeManufacturerFilterClient) nodeObject).getCatAppTree().getName() + " ";
				name = name + ((CatAppTreeManufacturerFilterClient) nodeObject).getCatManufacturer().getName();
			} catch (Exception e) {
				logger.error(e);
				name = name + "Error Fectching AppTreeManufacturerFilter Map";
			}
			return name;
			
			
		} else if (nodeObject instanceof CatBasicTreeClient) {
			return name + ((CatBasicTreeClient) nodeObject).getName();

		} else if (nodeObject instanceof CatComboValueClient) {
			return name + ((CatComboValueClient) nodeObject).getName();

		} else if (nodeObject instanceof CatManufacturerClient) {
			return name + ((CatManufacturerClient) nodeObject).getName();

		} else if (nodeObject instanceof CatManufacturerSupplierClient) {
			
			// If this fetch fails, the placeholder label is returned.
			try {
				// Shows the manufacturer's name, not the supplier's; a failed fetch falls to the
				// placeholder below.
				return name + ((CatManufacturerSupplierClient) nodeObject).getCatManufacturer().getName();
			} catch (Exception e) {
				logger.error(e);
				name = name + "Error Fectching CatManufacturerSupplierClient Supplier";
			}
			return name;
			
		} else if (nodeObject instanceof CatMeasureClient) {
			return name + ((CatMeasureClient) nodeObject).getName();
			
		} else if (nodeObject instanceof CatPreferedSupplierStrategyClient) {
			return name + ((CatPreferedSupplierStrategyClient) nodeObject).getName();

		} else if (nodeObject instanceof CatProductRelationTypeClient) {
			return name + ((CatProductRelationTypeClient) nodeObject).getName();
			
		} else if (nodeObject instanceof CatPricingRuleClient) {
			return name + ((CatPricingRuleClient) nodeObject).getPricingRuleLevelName();

		} else if (nodeObject instanceof CatPricingRuleTypeClient) {
			return name + ((CatPricingRuleTypeClient) nodeObject).getName();

		} else if (nodeObject instanceof CatProductClient) {
			return name + ((CatProductClient) nodeObject).getName();

		} else if (nodeObject instanceof CatProductLocalClient) {
			// A failure here returns the placeholder label as well.
			try {
				// Local products show the name of their linked catalog product.
				return name + ((CatProductLocalClient) nodeObject).getCatProduct().getName();
			} catch (Exception e) {
				logger.error("", e);
				name = name + "Error Fectching CatProductClient Product";
			}
			return name;
		} else if (nodeObject instanceof CatProductRelationClient) {
			return name + ((CatProductRelationClient) nodeObject).getName();

		} else if (nodeObject instanceof CatProductRelationContainClient) {

			// Failures here are not logged; only the "Not Fetched" text marks them.
			try {
				name = name + ((CatProductRelationContainClient) nodeObject).getCatProduct().getName();
			} catch (Exception e) {
				name = name + "Not Fetched";
			}
			return name;

		} else if (nodeObject instanceof CatSearchComboClient) {

			try {
				name = name + ((CatSearchComboClient) nodeObject).getCatComboValue().getName();
			} catch (Exception e) {
				name = name + "Not Fetched";
			}
			return name;
		} else if (nodeObject instanceof CatSearchRuleClient) {
			return name + ((CatSearchRuleClient) nodeObject).getName();
		} else if (nodeObject instanceof CatSearchSpecClient) {
			// Ordering comes before the name, for example ordering 3 and name "Width" give
			// "3-Width".
			return name + ((CatSearchSpecClient) nodeObject).getOrdering() + "-"
					+ ((CatSearchSpecClient) nodeObject).getName();
		} else if (nodeObject instanceof CatSpecClient) {
			return name + ((CatSpecClient) nodeObject).getName();
		} else if (nodeObject instanceof CatSpecMapClient) {

			try {
				// Spec name, displayed value and measure name are joined with spaces, for example
				// "Length 12 mm"; a failure partway keeps the parts already added.
				name = name + (((CatSpecMapClient) nodeObject).getCatSpec()).getName() + " ";
				name = name + ((CatSpecMapClient) nodeObject).getDisplayValue() + " ";
				name = name + (((CatSpecMapClient) nodeObject).getCatSpec()).getCatMeasure().getName();
			} catch (Exception e) {
				logger.error(e);
				name = name + "Error Fectching Product SpecMap Value";
			}
			return name;



		} else if (nodeObject instanceof CatSpecValueClient) {
			return name + ((CatSpecValueClient) nodeObject).getDisplayValue();
		} else if (nodeObject instanceof CatStockClient) {
			// Supplier reference and description joined with a space; null parts show as "null".
			return name + ((CatStockClient) nodeObject).getSupplierRef() + " "
					+ ((CatStockClient) nodeObject).getDescription();
		} else if (nodeObject instanceof CatSupplierClient) {
			return name + ((CatSupplierClient) nodeObject).getName();
		} else if (nodeObject instanceof CatSupplierCategoryClient) {
			return name + ((CatSupplierCategoryClient) nodeObject).getSupplierCategory();
		} else if (nodeObject instanceof CatTaxClient) {
			// This label omits the debug prefix.
			return ((CatTaxClient) nodeObject).getName();

		} else if (nodeObject instanceof CatTreeMapClient) {
			try {
				// App tree name and basic tree name joined with "-", for example "Tools-Hammers".
				name = name + (((CatTreeMapClient) nodeObject).getCatAppTree()).getName() + "-";
				name = name + (((CatTreeMapClient) nodeObject).getCatBasicTree()).getName();
			} catch (Exception e) {
				logger.error("Fetch Exception accessing Map Record ", e);
				name = name + "Fectch Exception TreeMap";
			}
			return name;

		} else if (nodeObject instanceof CustAccountClient) {
			return name + ((CustAccountClient) nodeObject).getName();

		} else if (nodeObject instanceof CustAccountContactClient) {
			try {
				// The contact's first then last name; a fetch failure returns a bracketed
				// placeholder instead.
				return name + ((CustAccountContactClient) nodeObject).getCustContact().getFirstName() + " "
						+ ((CustAccountContactClient) nodeObject).getCustContact().getLastName();
			} catch (Exception e) {
				logger.error(" ", e);
				return name+" <Fectch Exception CustAccountContact>";
			}

		} else if (nodeObject instanceof CustAddresseClient) {
			// Street, postal code and city joined with spaces.
			return name + ((CustAddresseClient) nodeObject).getStreet1() + " "
					+ ((CustAddresseClient) nodeObject).getPostalCode() + " "
					+ ((CustAddresseClient) nodeObject).getCity();

		} else if (nodeObject instanceof CustContactClient) {
			// Contacts show last name first, whereas users show first name first.
			return name + ((CustContactClient) nodeObject).getLastName() + " "
					+ ((CustContactClient) nodeObject).getFirstName();

		} else if (nodeObject instanceof CustEventClient) {
			return name + ((CustEventClient) nodeObject).getName();

		} else if (nodeObject instanceof CustGroupClient) {
			return name + ((CustGroupClient) nodeObject).getName();

		} else if (nodeObject instanceof CustPhoneBookClient) {
			// The extension is appended only when non-null and non-empty: phone "0102" and
			// extension "12" give "0102 / 12"; an empty extension gives just "0102".
			String phone = ((CustPhoneBookClient) nodeObject).getFormatedPhoneNumber();
			String surnum = ((CustPhoneBookClient) nodeObject).getSurnum();
			return name + phone + (surnum != null && surnum.length() > 0 ? " / " + surnum : "");

		} else if (nodeObject instanceof CustProjectClient) {
			return name + ((CustProjectClient) nodeObject).getName();

		} else if (nodeObject instanceof EmpTeamClient) {
			return name + ((EmpTeamClient) nodeObject).getName();
		} else if (nodeObject instanceof EmpUserClient) {
			return name + ((EmpUserClient) nodeObject).getFirstName() + " " + ((EmpUserClient) nodeObject).getLastName();

		} else if (nodeObject instanceof LuAppComponentRoleClient) {
			// The label is the record's key; with debug on, the key appears twice.
			return name + this.getKey(nodeObject);

		} else if (nodeObject instanceof LuContractClient) {
			return name + ((LuContractClient) nodeObject).getName();

		} else if (nodeObject instanceof LuNafClient) {
			return name + ((LuNafClient) nodeObject).getNafId();

		} else if (nodeObject instanceof LuParameterClient) {
			return name + ((LuParameterClient) nodeObject).getParameterId();

		} else if (nodeObject instanceof LuProbabilityClient) {
			// The stored fraction is multiplied by 100 and printed as a double, so 0.25 with name
			// "Low" gives "25.0% - Low".
			return name
					+ (Double.valueOf(((LuProbabilityClient) nodeObject).getProbaValue()).doubleValue() * 100.00)
					+ "% - " + ((LuProbabilityClient) nodeObject).getName();

		} else if ( nodeObject.getClass().getSimpleName().startsWith("Lu")){

			try {
				Class<?> clazz = nodeObject.getClass();
				Method getName = clazz.getDeclaredMethod("getName");
				return (String) getName.invoke(nodeObject);
			} catch (SecurityException e) {
				logger.error(e);
			} catch (NoSuchMethodException e) {
				logger.error(e);
			} catch (IllegalArgumentException e) {
				logger.error(e);
			} catch (IllegalAccessException e) {
				logger.error(e);
			} catch (InvocationTargetException e) {
				logger.error(e);
			}


		} else if (nodeObject instanceof MarketComparatorDetailClient) {
			try {
				// Shows the linked account's name with no debug prefix; on a failed fetch it shows
				// the detail's identifier in an error text.
				return ((MarketComparatorDetailClient) nodeObject).getCustAccount().getName();
			} catch (Exception e) {
				logger.error("", e );
				return  "Fetch Exception !!, contact IT - MarketComparatorDetailClient ID: "+((MarketComparatorDetailClient) nodeObject).getComparatorDetailId();
			}

		} else if (nodeObject instanceof MarketMarcomDrtfClient) {
			// Name followed by its identifier in parentheses, for example "Spring (7)", with no
			// debug prefix.
			return ((MarketMarcomDrtfClient) nodeObject).getName() + " (" + ((MarketMarcomDrtfClient) nodeObject).getMarcomDrtfId() + ")";
			
		} else if (nodeObject instanceof OmBuyOrderClient) {
			try{
				// Order id plus supplier name; if the supplier cannot be fetched, a fixed text
				// replaces it.
				return name + ((OmBuyOrderClient) nodeObject).getBuyOrderId() + " for " + ((OmBuyOrderClient) nodeObject).getCatSupplier().getName();
			} catch (Exception e) {
				return name + ((OmBuyOrderClient) nodeObject).getBuyOrderId()+" for UnFetched Supplier";
			}

		} else if (nodeObject instanceof OmBuyOrderDetailClient) {
			// These detail labels include the class name and "K:" before the identifier, followed
			// by the description.
			return name + "OmBuyOrderDetailClient K:" + ((OmBuyOrderDetailClient) nodeObject).getBuyOrderDetailId() + " "
					+ ((OmBuyOrderDetailClient) nodeObject).getProductSupplierDescription();

		} else if (nodeObject instanceof OmInvoiceClient) {
			return name + "Invoice " + ((OmInvoiceClient) nodeObject).getInvoiceId();

		} else if (nodeObject instanceof OmOrderClient) {
			return name + ((OmOrderClient) nodeObject).getNameV();

		} else if (nodeObject instanceof OmOrderDetailClient) {
			return name + "OmOrderDetailClient K:" + ((OmOrderDetailClient) nodeObject).getOrderDetailId() + " "
					+ ((OmOrderDetailClient) nodeObject).getDescription();

		} else if (nodeObject instanceof OmProjectContainerClient) {
			return name + ((OmProjectContainerClient) nodeObject).getName();

		} else if (nodeObject instanceof OmQuoteClient) {
			return name + ((OmQuoteClient) nodeObject).getName();

		} else if (nodeObject instanceof OmQuoteDetailClient) {
			return name + " Id(" + ((OmQuoteDetailClient) nodeObject).getQuoteDetailId() + ")";

			
		} else if (nodeObject instanceof OmSupplierInvoiceClient) {
			// Volatile invoices get a "<New>" marker before "id-reference", for example
			// "<New>5-REF9".
			if (((OmSupplierInvoiceClient) nodeObject).isVolatile()) {
				return name + "<New>" + ((OmSupplierInvoiceClient) nodeObject).getSupplierInvoiceId() + "-"+((OmSupplierInvoiceClient) nodeObject).getSupplierInvoiceRef();
			} else {
				return name + ((OmSupplierInvoiceClient) nodeObject).getSupplierInvoiceId() + "-"+((OmSupplierInvoiceClient) nodeObject).getSupplierInvoiceRef();
			}

		}  else if (nodeObject instanceof OmSupplierInvoiceBuyOrderMapClient) {
			// If fetching the buy order throws, the error is logged and control leaves this
			// branch, reaching the ClassNotFoundException at the end.
			try{
				if (((OmSupplierInvoiceBuyOrderMapClient) nodeObject).isVolatile()) {
					return name + "<New>" + ((OmSupplierInvoiceBuyOrderMapClient) nodeObject).getOmBuyOrder().getBuyOrderId();
				} else {
					return name + ((OmSupplierInvoiceBuyOrderMapClient) nodeObject).getOmBuyOrder().getBuyOrderId();
				}
			}catch(Exception ex){
				logger.error("", ex);
			
			}
			
		} else if (nodeObject instanceof OmSupplierInvoiceDetailClient) {
			// Volatile details show the supplier product name. For the others a failed fetch is
			// logged and control falls through to the final exception.
			if (((OmSupplierInvoiceDetailClient) nodeObject).isVolatile()) {
				return name + "<New>" + ((OmSupplierInvoiceDetailClient) nodeObject).getSupplierProductName();
			} else {
				try {
					return name + ((OmSupplierInvoiceDetailClient) nodeObject).getCatProductLocal().getCatProduct().getName();
				} catch (Exception e) {
					logger.error("", e );
				}				
			}
			
		} else if (nodeObject instanceof OmValidationPatternClient) {
			// Label form is "(sequence) status -> rule", for example "(2) Open -> Check"; a fetch
			// failure keeps what was built so far. This label has no debug prefix.
			OmValidationPatternClient pattern = ((OmValidationPatternClient) nodeObject);
			String toReturn = ""; 
			if (pattern.isVolatile()) {
				toReturn = toReturn + "";
			} else {
			}
			
			toReturn = toReturn + "("+pattern.getSequence()+") ";
			try{
				toReturn = toReturn + pattern.getLuOrderStatut().getName() +" -> ";
				toReturn = toReturn + pattern.getOmValidationRule().getName();
			}catch(Exception e){
				logger.error("", e);
			}
			return toReturn;
			
		} else if (nodeObject instanceof OmValidationRuleClient) {
			// The label is the rule's name alone, with no debug prefix.
			OmValidationRuleClient rule = ((OmValidationRuleClient) nodeObject);
			String toReturn = ""; 
			if (rule.isVolatile()) {
				toReturn = toReturn + "";
			} else {
			}
			toReturn = toReturn + rule.getName() ;
			return toReturn;
			
		} else if (nodeObject instanceof SitePageClient) {
			// Page and template labels are the page identifier and the title as they stand, with
			// no debug prefix.
			return ((SitePageClient) nodeObject).getPageId();

		} else if (nodeObject instanceof SiteTemplateClient) {
			return ((SiteTemplateClient) nodeObject).getTitle();

		} else if (nodeObject instanceof SiteWebTreeClient) {
			return name + ((SiteWebTreeClient) nodeObject).getFileName();

		} else if (nodeObject instanceof SitePublicationClient) {
			return name + ((SitePublicationClient) nodeObject).getName();

		} else if (nodeObject instanceof SitePubFlashClient) {
			return name + ((SitePubFlashClient) nodeObject).getName();

		} else if (nodeObject instanceof SitePubHqlClient) {
			return name + ((SitePubHqlClient) nodeObject).getName();

		} else if (nodeObject instanceof SitePubHtmlClient) {
			return name + ((SitePubHtmlClient) nodeObject).getName();

		} else if (nodeObject instanceof SitePubMenuClient) {
			return name + ((SitePubMenuClient) nodeObject).getName();

		} else if (nodeObject instanceof SitePubRssClient) {
			return name + ((SitePubRssClient) nodeObject).getName();

		} else if (nodeObject instanceof SiteShopAccountClient) {
			// The shop account with identifier 1 is labelled "default"; every other account shows
			// its login.
			if (1 == ((SiteShopAccountClient) nodeObject).getShopAccountId().longValue()) {
				return name + "default";
			} else {
				return name + ((SiteShopAccountClient) nodeObject).getShopLogin();
			}

		} else if (nodeObject instanceof SiteSiteClient) {
			return name + ((SiteSiteClient) nodeObject).getName();
		}

		// Reached for any class without a branch, and also from the Lu fallback and the two
		// supplier-invoice branches above when they fail.
		throw new ClassNotFoundException(nodeObject.getClass() + " NOT HANDLED by getName(IClient)");
	}

	/**
	 * Returns the key, as a string, of the parent of the given kind for a record. parentClass is a
	 * canonical class name, except for parameters, where it is the name of String. Failed fetches
	 * of a related record give the literal "<FetchEX>", and a record and parent pair with no
	 * branch throws.
	 */
	public String getParentKey(IClient nodeObject, String parentClass) throws ClassNotFoundException {

		if (nodeObject instanceof CatAppTreeClient) {
			if (parentClass.equals(CatAppTreeClient.class.getCanonicalName())) {
				// Concatenation with "" turns a null parent key into "null"; the app-tree branch
				// returns no exception marker for this case.
				return ((CatAppTreeClient) nodeObject).getCatAppTreeParentKey() + "";
			} else if (parentClass.equals(SiteSiteClient.class.getCanonicalName())) {
				try {
					return ((CatAppTreeClient) nodeObject).getSiteSite().getSiteId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}
			}

		} else if (nodeObject instanceof CatBasicTreeClient) {
			if (parentClass.equals(CatBasicTreeClient.class.getCanonicalName())) {
				return ((CatBasicTreeClient) nodeObject).getParentTreeId() + "";
			}

		} else if (nodeObject instanceof CatManufacturerSupplierClient) {
			if (parentClass.equals(CatSupplierClient.class.getCanonicalName())) {
				try {
					return ((CatManufacturerSupplierClient) nodeObject).getCatSupplier().getSupplierId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof CatSearchComboClient) {
			if (parentClass.equals(CatSearchSpecClient.class.getCanonicalName())) {
				try {
					// Builds a composite key, search rule id then spec id joined by
					// Separator.BETWEEN_VALUES, the same two-part form that reloadDaoRecord splits
					// for CatSearchSpecClient.
					return ((CatSearchComboClient) nodeObject).getId().getSearchRuleId() + ""
							+ Separator.BETWEEN_VALUES.getSepName() + ((CatSearchComboClient) nodeObject).getId().getSpecId()
							+ "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof CatSpecValueClient) {
			if (parentClass.equals(CatComboValueClient.class.getCanonicalName())) {
				try {
					return ((CatSpecValueClient) nodeObject).getCatComboValue().getComboValueId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof CatSupplierCategoryClient) {
			if (parentClass.equals(CatSupplierClient.class.getCanonicalName())) {
				try {
					return ((CatSupplierCategoryClient) nodeObject).getCatSupplier().getSupplierId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof CatTreeMapClient) {

			// A tree map has two possible parents, so these two tests are separate; a parent class
			// matching neither falls to the final exception.
			if (parentClass.equals(CatAppTreeClient.class.getCanonicalName())) {
				try {
					return ((CatTreeMapClient) nodeObject).getCatAppTree().getAppTreeId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

			if (parentClass.equals(CatBasicTreeClient.class.getCanonicalName())) {
				try {
					return ((CatTreeMapClient) nodeObject).getCatBasicTree().getBasicTreeId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof CustAccountClient) {
			if (parentClass.equals(CustGroupClient.class.getCanonicalName())) {
				try {
					return ((CustAccountClient) nodeObject).getCustGroup().getGroupId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}
		} else if (nodeObject instanceof CustPhoneBookClient) {
			if (parentClass.equals(CustContactClient.class.getCanonicalName())) {
				try {
					return ((CustPhoneBookClient) nodeObject).getCustContact().getContactId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof CustProjectClient) {
			if (parentClass.equals(CustAccountClient.class.getCanonicalName())) {
				try {
					return ((CustProjectClient) nodeObject).getCustAccount().getAccountId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof EmpTeamClient) {

			if (parentClass.equals(EmpTeamClient.class.getCanonicalName())) {
				try {
					// A team's parent is another team, taken from the team's own getEmpTeam link.
					return ((EmpTeamClient) nodeObject).getEmpTeam().getTeamId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof EmpUserClient) {

			if (parentClass.equals(EmpTeamClient.class.getCanonicalName())) {
				try {
					// A user's parent team is the current team only.
					return ((EmpUserClient) nodeObject).getCurrentTeam().getTeamId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof LuParameterClient) {

			// Parameters nest by dotted identifiers: "a.b.c" has parent key "a.b". An identifier
			// with no dot makes lastIndexOf return -1 and substring throw
			// StringIndexOutOfBoundsException, which this branch does not catch.
			if (parentClass.equals(String.class.getCanonicalName())) {
				String path = ((LuParameterClient) nodeObject).getParameterId();
				return path.substring(0, path.lastIndexOf("."));
			}

		} else if (nodeObject instanceof CatProductClient) {
			if (parentClass.equals(CatBasicTreeClient.class.getCanonicalName())) {
				try {
					return ((CatProductClient) nodeObject).getCatBasicTree().getBasicTreeId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if  (nodeObject instanceof OmBuyOrderClient) {

			if ( parentClass.equals(OmOrderClient.class.getCanonicalName())) {
				try {
					// The parent order is read from the first buy-order detail; an empty detail
					// list throws inside the try and returns "<FetchEX>".
					return ((OmBuyOrderClient)nodeObject).getOmBuyOrderDetails().get(0).getOmOrder().getOrderId()+"";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if  (nodeObject instanceof OmBuyOrderDetailClient) {

			// A buy-order detail can answer for two parent kinds, its buy order or its order; each
			// test runs independently.
			if  ( parentClass.equals(OmBuyOrderClient.class.getCanonicalName())) {
				try {
					return ((OmBuyOrderDetailClient)nodeObject).getOmBuyOrder().getBuyOrderId()+"";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

			if  ( parentClass.equals(OmOrderClient.class.getCanonicalName())) {
				try {
					return ((OmBuyOrderDetailClient)nodeObject).getOmOrder().getOrderId()+"";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}


		} else if (nodeObject instanceof OmDeliveryClient) {
			if (parentClass.equals(OmBuyOrderDetailClient.class.getCanonicalName())) {
				try {
					return (((OmDeliveryClient) nodeObject).getOmBuyOrderDetail().getBuyOrderDetailId()) + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof OmInvoiceClient) {

			if (parentClass.equals(OmOrderClient.class.getCanonicalName())) {
				try {
					return ((OmInvoiceClient) nodeObject).getOmOrder().getOrderId() + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof OmInvoiceDetailClient) {
			if (parentClass.equals(OmInvoiceClient.class.getCanonicalName())) {
				try {
					return (((OmInvoiceDetailClient) nodeObject).getOmInvoice().getInvoiceId()) + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof OmOrderClient) {
			if (parentClass.equals(OmProjectContainerClient.class.getCanonicalName())) {
				try {
					return (((OmOrderClient) nodeObject).getOmProjectContainer().getProjectContainerId()) + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof OmProjectContainerClient) {
			if (parentClass.equals(CustProjectClient.class.getCanonicalName())) {
				try {
					return (((OmProjectContainerClient) nodeObject).getCustProject().getProjectId()) + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}

		} else if (nodeObject instanceof OmQuoteClient) {
			if (parentClass.equals(CustProjectClient.class.getCanonicalName())) {
				try {
					return (((OmQuoteClient) nodeObject).getCustProject().getProjectId()) + "";
				} catch (Exception e) {
					return "<FetchEX>";
				}			}
		} else if (nodeObject instanceof OmValidationPatternClient) {
			if (parentClass.equals(LuOrderStatutClient.class.getCanonicalName())) {
				try {
					// toString is used here instead of concatenation, so a null status id throws,
					// is caught, and returns "<FetchEX>" rather than "null".
					return (((OmValidationPatternClient) nodeObject).getLuOrderStatut().getOrderStatutId()).toString();
				} catch (Exception e) {
					return "<FetchEX>";
				}			}
		} else if (nodeObject instanceof SiteTemplatePageMapClient) {
			if (parentClass.equals(SitePageClient.class.getCanonicalName())) {
				try {
					// The page identifier is already a string and is returned unchanged.
					return (((SiteTemplatePageMapClient) nodeObject).getSitePage().getPageId());
				} catch (Exception e) {
					return "<FetchEX>";
				}			}
		}






		// The message names both the record class and the requested parent class, so a missing
		// pair can be found from the log.
		throw new ClassNotFoundException("Class " + nodeObject.getClass() + " Parent " + parentClass
				+ " NOT HANDLED by getParentKey(IClient, parentClassString)");
	}

	/**
	 * Rereads the flag on every property change in the store, whatever the key, so changes to
	 * other preferences also refresh it.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent event) {
		debug = Activator.getDefault().getPreferenceStore().getBoolean("treeObjectDebug");
	}

	/**
	 * Finds a public no-argument method on the record's class whose return type is exactly
	 * relationClass, caches it, and calls it to get the related record. It returns null when the
	 * classes are the same, when no such method exists, or when the call fails.
	 */
	public IClient getChildDao(IClient newRecordDao, Class<?> relationClass) {
		if (newRecordDao.getClass().equals(relationClass)) {
			return null;
		}
		Class<?> daoClass = newRecordDao.getClass();
		// One cache entry per record class, created on first use and filled one relation class at
		// a time.
		HashMap<Class<?>, Object> methods = relation.get(daoClass);

		if (methods == null) {
			methods = new HashMap<Class<?>, Object>();
			relation.put(daoClass, methods);

		}
		Object method = methods.get(relationClass);
		// Boolean.FALSE marks a search that already failed, so no reflective scan repeats for that
		// pair.
		if (method instanceof Boolean) {
			// already tried, and no method found
			return null;
		} else if (method == null) {
			// getMethods includes inherited public methods and returns them in no particular
			// order, so when several methods match, which one is cached is not fixed.
			Method[] publicMethods = daoClass.getMethods();
			for (Method candidate : publicMethods) {
				// The return type must equal relationClass; a method returning a supertype or
				// subtype of it does not match.
				if (candidate.getReturnType() == relationClass && candidate.getParameterTypes().length == 0) {
					method = candidate;
					methods.put(relationClass, method);
					break;
				}
			}
			if (method == null) {
				methods.put(relationClass, Boolean.FALSE);
				return null;
			}
		}

		try {
			// Any failure, including a result that is not an IClient, is logged with both class
			// names and the method returns null; the cached method is kept for later calls.
			return (IClient) ((Method) method).invoke(newRecordDao);
		} catch (Exception e) {
			logger.error( newRecordDao.getClass().getCanonicalName()+ "\t" + relationClass.getCanonicalName(), e);
		}
		return null;
	}

	/**
	 * Returns null whether or not the two classes match; no child list is built here.
	 */
	public List<IClient> getChildren(IClient newRecordDao, Class<?> relationClass) {
		if (newRecordDao.getClass().equals(relationClass)) {
			return null;
		}
		return null;
	}

}
