package com.belrorex.data.factory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.log4j.Logger;

import com.belrorex.data.ClientAbstract;
import com.belrorex.data.lu.LuAccountCategoryClient;
import com.belrorex.data.lu.LuAccountEntityClient;
import com.belrorex.data.lu.LuAccountSegmentClient;
import com.belrorex.data.lu.LuAccountSourceClient;
import com.belrorex.data.lu.LuAccountTypeClient;
import com.belrorex.data.lu.LuAppComponentClient;
import com.belrorex.data.lu.LuAppComponentRoleClient;
import com.belrorex.data.lu.LuAppRoleClient;
import com.belrorex.data.lu.LuBankClient;
import com.belrorex.data.lu.LuBankOperationTypeClient;
import com.belrorex.data.lu.LuBuyStatutClient;
import com.belrorex.data.lu.LuConcurrenceClient;
import com.belrorex.data.lu.LuCountryClient;
import com.belrorex.data.lu.LuEmpSizingClient;
import com.belrorex.data.lu.LuEventTypeClient;
import com.belrorex.data.lu.LuInvoiceStatutClient;
import com.belrorex.data.lu.LuLostReasonClient;
import com.belrorex.data.lu.LuMacroNafClient;
import com.belrorex.data.lu.LuNafClient;
import com.belrorex.data.lu.LuOrderStatutClient;
import com.belrorex.data.lu.LuParameterClient;
import com.belrorex.data.lu.LuPaymentModeClient;
import com.belrorex.data.lu.LuPaymentTermClient;
import com.belrorex.data.lu.LuPaymentTermDelayClient;
import com.belrorex.data.lu.LuPaymentTriggerClient;
import com.belrorex.data.lu.LuPhoneTypeNumberClient;
import com.belrorex.data.lu.LuProbabilityClient;
import com.belrorex.data.lu.LuProjectStatutClient;
import com.belrorex.data.lu.LuReoccurPeriodClient;
import com.belrorex.data.lu.LuRoleClient;
import com.belrorex.data.lu.LuSearchQueryClient;
import com.belrorex.data.lu.LuServiceClient;
import com.belrorex.data.lu.LuSourceClient;
import com.belrorex.data.lu.LuTitleClient;
import com.belrorex.data.pool.ClientPool;
import com.belrorex.data.pool.ClientPoolManager;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.enumeration.Separator;
import com.belrorex.service.metier.MetierRecord;
import com.belrorex.service.metier.MetierRef;
import com.belrorex.service.metier.exception.UserException;
import com.belrorex.service.metier.exception.UserException_Exception;

/**
 * The lookup tables (statuses, types, countries, payment terms...), the application roles and
 * components, the server parameters, the saved searches and the date ranges of the date presets.
 */
public class LuFactory extends FactoryAbstract {

	private static final Logger logger = Logger.getLogger(LuFactory.class);

	/** Account category of prospects. */
	private static final long ACCOUNT_CATEGORY_PROSPECT = 1L;
	/** Account category of leasers. */
	private static final long ACCOUNT_CATEGORY_LEASER = 3L;
	/** Buy order statuses. */
	private static final long BUY_STATUT_READY_TO_PRINT = 1L;
	private static final long BUY_STATUT_SOURCED = 2L;
	private static final long BUY_STATUT_SUPPLIER_RECEIVED = 3L;
	private static final long BUY_STATUT_DELIVERED = 4L;
	/** The event type standing for "no type chosen yet". */
	private static final long EVENT_TYPE_DEFAULT = 0L;
	/** The event type of the events holding documents. */
	private static final long EVENT_TYPE_DOCUMENT = 7L;
	/** The description mark from which a product's description is complete (IceCat level). */
	private static final int DESCRIPTION_MARK_ICECAT = 5;

	/** The day format of the date ranges: "yyyyMMdd;yyyyMMdd". */
	private static final String RANGE_DAY_PATTERN = "yyyyMMdd";

	private static LuFactory instance = null;

	/** Tag of the saved searches created here until they are saved. */
	private final ClientTag newQueryTag = ClientPoolTagger.getInstance().createClientTag(LuFactory.class.getName() + " new queries");

	private LuFactory() {
	}

	public static synchronized LuFactory getInstance() {
		if (instance == null) {
			instance = new LuFactory();
		}
		return instance;
	}

	/** Every record of a lookup table, by id. */
	private static <T extends ClientAbstract> List<T> all(Class<T> _clazz, String _idField, ClientTag _tag) {
		return query(_clazz, new ArrayList<String>(), sorts("asc", _idField), 0, 0, _tag);
	}

	/**
	 * A lookup record kept for the whole session, so that it stays the pooled instance; taken from
	 * its pool when it is there (the tree painters ask for them often).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends ClientAbstract> T constant(Class<T> _clazz, long _id) {
		String key = String.valueOf(_id);
		ClientPool pool = ClientPoolManager.getInstance().getClientPool(_clazz);
		T pooled = pool == null ? null : (T) pool.getClient(key);
		if (pooled != null) {
			ClientPoolTagger.getInstance().addClientTag(pooled, ClientPoolTagger.getInstance().getGenericTag());
			return pooled;
		}
		return load(_clazz, key, ClientPoolTagger.getInstance().getGenericTag());
	}

	// ---- parameters

	/** The text of a server parameter (null when there is none). */
	public String loadParameter(String _name) {
		return (String) server().call("parameter", _name);
	}

	public LuParameterClient loadLuParameter(String _parameterId, ClientTag _tag) {
		return load(LuParameterClient.class, _parameterId, _tag);
	}

	// ---- fixed records

	public LuAccountCategoryClient getAccountCategoryProspect() {
		return constant(LuAccountCategoryClient.class, ACCOUNT_CATEGORY_PROSPECT);
	}

	public LuAccountCategoryClient getAccountCategoryLeaser() {
		return constant(LuAccountCategoryClient.class, ACCOUNT_CATEGORY_LEASER);
	}

	public LuBuyStatutClient getBuyOrderStatutReadyToPrint() {
		return constant(LuBuyStatutClient.class, BUY_STATUT_READY_TO_PRINT);
	}

	public LuBuyStatutClient getBuyOrderStatutSourced() {
		return constant(LuBuyStatutClient.class, BUY_STATUT_SOURCED);
	}

	public LuBuyStatutClient getBuyOrderStatutSupplierReceived() {
		return constant(LuBuyStatutClient.class, BUY_STATUT_SUPPLIER_RECEIVED);
	}

	public LuBuyStatutClient getBuyOrderStatutDelivered() {
		return constant(LuBuyStatutClient.class, BUY_STATUT_DELIVERED);
	}

	public LuEventTypeClient getDefaultEventType() {
		return constant(LuEventTypeClient.class, EVENT_TYPE_DEFAULT);
	}

	public LuEventTypeClient getDocEventType() {
		return constant(LuEventTypeClient.class, EVENT_TYPE_DOCUMENT);
	}

	public int getDescriptionMarkIceCat() {
		return DESCRIPTION_MARK_ICECAT;
	}

	// ---- date presets

	/** The first and last day of the month of an xsd:dateTime, as "yyyyMMdd;yyyyMMdd"; null for null. */
	public String getDatesMonth(String _xmlDate) {
		Calendar day = parseXmlDay(_xmlDate);
		if (day == null) {
			return null;
		}
		day.set(Calendar.DAY_OF_MONTH, 1);
		return range(day, 1);
	}

	/** The first and last day of the quarter of an xsd:dateTime, as "yyyyMMdd;yyyyMMdd"; null for null. */
	public String getDatesQuarter(String _xmlDate) {
		Calendar day = parseXmlDay(_xmlDate);
		if (day == null) {
			return null;
		}
		day.set(Calendar.DAY_OF_MONTH, 1);
		day.set(Calendar.MONTH, day.get(Calendar.MONTH) / 3 * 3);
		return range(day, 3);
	}

	/** The first and last day of the year of an xsd:dateTime, as "yyyyMMdd;yyyyMMdd"; null for null. */
	public String getDatesYear(String _xmlDate) {
		Calendar day = parseXmlDay(_xmlDate);
		if (day == null) {
			return null;
		}
		day.set(Calendar.DAY_OF_MONTH, 1);
		day.set(Calendar.MONTH, Calendar.JANUARY);
		return range(day, 12);
	}

	/** The day of an xsd:dateTime (its yyyy-MM-dd part, as written), or null. */
	private static Calendar parseXmlDay(String _xmlDate) {
		if (_xmlDate == null || _xmlDate.length() < 10) {
			return null;
		}
		try {
			Calendar day = Calendar.getInstance();
			day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(_xmlDate.substring(0, 10)));
			return day;
		} catch (ParseException e) {
			logger.error("Not an xsd:dateTime: " + _xmlDate, e);
			return null;
		}
	}

	/** "first;last" from a first day and a length in months, the last day included. */
	private static String range(Calendar _first, int _months) {
		SimpleDateFormat format = new SimpleDateFormat(RANGE_DAY_PATTERN);
		String first = format.format(_first.getTime());
		Calendar last = (Calendar) _first.clone();
		last.add(Calendar.MONTH, _months);
		last.add(Calendar.DATE, -1);
		return first + ";" + format.format(last.getTime());
	}

	// ---- application roles and components

	public List<LuAppRoleClient> loadAllLuAppRole(ClientTag _tag) {
		return all(LuAppRoleClient.class, "appRoleId", _tag);
	}

	public LuAppRoleClient loadLuAppRole(long _appRoleId, ClientTag _tag) {
		return load(LuAppRoleClient.class, String.valueOf(_appRoleId), _tag);
	}

	public LuAppComponentClient loadLuAppComponent(long _appComponentId, ClientTag _tag) {
		return load(LuAppComponentClient.class, String.valueOf(_appComponentId), _tag);
	}

	/** The link of a component (first key part) to a role (second key part). */
	public LuAppComponentRoleClient loadAppComponentRole(long _appComponentId, long _appRoleId, ClientTag _tag) {
		return load(LuAppComponentRoleClient.class, _appComponentId + Separator.BETWEEN_VALUES.getSepName() + _appRoleId, _tag);
	}

	// ---- lookup tables

	public List<LuBankClient> loadAllLuBank(ClientTag _tag) {
		return all(LuBankClient.class, "bankId", _tag);
	}

	public List<LuBankOperationTypeClient> loadAllLuBankOperationType(ClientTag _tag) {
		return all(LuBankOperationTypeClient.class, "bankOperationTypeId", _tag);
	}

	public List<LuAccountCategoryClient> loadLuAccountCategory(ClientTag _tag) {
		return all(LuAccountCategoryClient.class, "accountCategoryId", _tag);
	}

	public List<LuAccountEntityClient> loadLuAccountEntity(ClientTag _tag) {
		return all(LuAccountEntityClient.class, "accountEntityId", _tag);
	}

	public List<LuAccountSegmentClient> loadLuAccountSegment(ClientTag _tag) {
		return all(LuAccountSegmentClient.class, "accountSegmentId", _tag);
	}

	public List<LuAccountSourceClient> loadLuAccountSource(ClientTag _tag) {
		return all(LuAccountSourceClient.class, "accountSourceId", _tag);
	}

	public List<LuAccountTypeClient> loadLuAccountType(ClientTag _tag) {
		return all(LuAccountTypeClient.class, "accountTypeId", _tag);
	}

	public List<LuConcurrenceClient> loadLuConcurrence(ClientTag _tag) {
		return all(LuConcurrenceClient.class, "concurrenceId", _tag);
	}

	public List<LuCountryClient> loadLuCountry(ClientTag _tag) {
		return all(LuCountryClient.class, "countryId", _tag);
	}

	public List<LuEmpSizingClient> loadLuEmpSizing(ClientTag _tag) {
		return all(LuEmpSizingClient.class, "empSizingId", _tag);
	}

	public List<LuEventTypeClient> loadLuEventType(ClientTag _tag) {
		return all(LuEventTypeClient.class, "eventTypeId", _tag);
	}

	public List<LuInvoiceStatutClient> loadLuInvoiceStatut(ClientTag _tag) {
		return all(LuInvoiceStatutClient.class, "invoiceStatutId", _tag);
	}

	public List<LuLostReasonClient> loadLuLostReason(ClientTag _tag) {
		return all(LuLostReasonClient.class, "lostReasonId", _tag);
	}

	public List<LuMacroNafClient> loadLuMacroNaf(ClientTag _tag) {
		return all(LuMacroNafClient.class, "macroNafId", _tag);
	}

	public List<LuNafClient> loadLuNaf(ClientTag _tag) {
		return all(LuNafClient.class, "nafId", _tag);
	}

	public List<LuOrderStatutClient> loadLuOrderStatut(ClientTag _tag) {
		return all(LuOrderStatutClient.class, "orderStatutId", _tag);
	}

	public List<LuPaymentModeClient> loadLuPaymentMode(ClientTag _tag) {
		return all(LuPaymentModeClient.class, "paymentModeId", _tag);
	}

	public List<LuPaymentTermClient> loadLuPaymentTerm(ClientTag _tag) {
		return all(LuPaymentTermClient.class, "paymentTermId", _tag);
	}

	public List<LuPaymentTermDelayClient> loadLuPaymentTermDelay(ClientTag _tag) {
		return all(LuPaymentTermDelayClient.class, "paymentTermDelayId", _tag);
	}

	public List<LuPaymentTriggerClient> loadLuPaymentTrigger(ClientTag _tag) {
		return all(LuPaymentTriggerClient.class, "paymentTriggerId", _tag);
	}

	public List<LuPhoneTypeNumberClient> loadLuPhoneTypeNumber(ClientTag _tag) {
		return all(LuPhoneTypeNumberClient.class, "phoneTypeNumberId", _tag);
	}

	public List<LuProbabilityClient> loadLuProbability(ClientTag _tag) {
		return all(LuProbabilityClient.class, "probabilityId", _tag);
	}

	public List<LuProjectStatutClient> loadLuProjectStatut(ClientTag _tag) {
		return all(LuProjectStatutClient.class, "projectStatutId", _tag);
	}

	public List<LuReoccurPeriodClient> loadLuReoccurPeriod(ClientTag _tag) {
		return all(LuReoccurPeriodClient.class, "reoccurPeriodId", _tag);
	}

	public List<LuRoleClient> loadLuRole(ClientTag _tag) {
		return all(LuRoleClient.class, "roleId", _tag);
	}

	public List<LuServiceClient> loadLuService(ClientTag _tag) {
		return all(LuServiceClient.class, "serviceId", _tag);
	}

	public List<LuSourceClient> loadLuSource(ClientTag _tag) {
		return all(LuSourceClient.class, "sourceId", _tag);
	}

	public List<LuTitleClient> loadLuTitle(ClientTag _tag) {
		return all(LuTitleClient.class, "titleId", _tag);
	}

	// ---- saved searches

	/** A new saved search, not saved yet. */
	public LuSearchQueryClient createVolatileLuSearchQuery() {
		return createVolatile(LuSearchQueryClient.class, newQueryTag);
	}

	/** The saved searches of a searcher (_qtype) that the user owns. */
	public List<LuSearchQueryClient> loadPersonnalQueries(String _qtype, Long _userId, ClientTag _tag) {
		return list(LuSearchQueryClient.class, _tag, "qtype", _qtype, "empOwner", _userId);
	}

	/** The saved searches of a searcher (_qtype) that the user owns or that are shared. */
	public List<LuSearchQueryClient> loadLuQuery(String _qtype, Long _userId, ClientTag _tag) {
		List<String> wheres = new ArrayList<String>();
		wheres.add(where("EQ", "qtype", _qtype));
		wheres.add(where("OR", where("EQ", "empOwner", String.valueOf(_userId)), where("EQ", "shared", "true")));
		return query(LuSearchQueryClient.class, wheres, new ArrayList<String>(), 0, 0, _tag);
	}

	/**
	 * Saves a saved search. Refused (UserException_Exception) when a search of the same searcher
	 * and name belongs to another user. _mode is not used (the callers pass 0).
	 */
	@SuppressWarnings("unchecked")
	public void saveQuery(LuSearchQueryClient _query, int _mode) {
		Object owner = ((MetierRecord) _query.getObject()).get("empOwner");
		List<String> wheres = new ArrayList<String>();
		wheres.add(where("EQ", "qtype", _query.getQtype()));
		wheres.add(where("EQ", "name", _query.getName()));
		List<MetierRecord> sameName = (List<MetierRecord>) server().call("query", ClientAbstract.daoOf(LuSearchQueryClient.class), wheres, new ArrayList<String>(), 0, 0);
		for (MetierRecord other : sameName) {
			Object otherOwner = other.get("empOwner");
			if (otherOwner != null && !otherOwner.equals(owner)) {
				MetierRecord user = (MetierRecord) server().call("find", "EmpUser", ((MetierRef) otherOwner).getKey());
				throw new UserException_Exception("Query " + _query.getName() + " is owned by " + user.get("login"), new UserException(String.valueOf(user.get("login"))));
			}
		}
		ClientTag tag = _query.getClientTag();
		save(_query, tag);
		if (tag == newQueryTag) {
			ClientPoolTagger.getInstance().clearClient(_query, newQueryTag);
		}
	}
}
