/*
 * Provides shared, ready-made Comparator constants for the application's client data objects, tree
 * objects and classes, each for sorting lists by one key or a short chain of keys. Many compare
 * names case-insensitively by upper-casing both sides, and several swap their arguments so that
 * higher ids or later dates come first. Comparators that must fetch a related object catch
 * FetchException, log it through the shared logger, and return a fallback result instead of
 * failing the sort. The constants hold no state of their own, and omPaymentReceivedClient
 * delegates to omPaymentReceivedClientById.
 */
package com.belrorex.main.tool;

import com.belrorex.data.cat.CatAppTreeClient;
import com.belrorex.data.cat.CatBasicTreeClient;
import com.belrorex.data.cat.CatManufacturerClient;
import com.belrorex.data.cat.CatProductRelationClient;
import com.belrorex.data.cat.CatSearchComboClient;
import com.belrorex.data.cat.CatSearchSpecClient;
import com.belrorex.data.cat.CatTaxClient;
import com.belrorex.data.cust.CustAccountClient;
import com.belrorex.data.cust.CustContactClient;
import com.belrorex.data.cust.CustEventClient;
import com.belrorex.data.cust.CustPhoneBookClient;
import com.belrorex.data.cust.CustProjectClient;
import com.belrorex.data.emp.EmpUserClient;
import com.belrorex.data.lu.LuAccountEntityClient;
import com.belrorex.data.lu.LuAccountSegmentClient;
import com.belrorex.data.lu.LuAccountSourceClient;
import com.belrorex.data.lu.LuAccountTypeClient;
import com.belrorex.data.lu.LuCountryClient;
import com.belrorex.data.lu.LuEmpSizingClient;
import com.belrorex.data.lu.LuEventTypeClient;
import com.belrorex.data.lu.LuLostReasonClient;
import com.belrorex.data.lu.LuMacroNafClient;
import com.belrorex.data.lu.LuNafClient;
import com.belrorex.data.lu.LuPaymentModeClient;
import com.belrorex.data.lu.LuPaymentTermClient;
import com.belrorex.data.lu.LuPaymentTermDelayClient;
import com.belrorex.data.lu.LuPaymentTriggerClient;
import com.belrorex.data.lu.LuPhoneTypeNumberClient;
import com.belrorex.data.lu.LuProbabilityClient;
import com.belrorex.data.lu.LuProjectStatutClient;
import com.belrorex.data.lu.LuRoleClient;
import com.belrorex.data.lu.LuSearchQueryClient;
import com.belrorex.data.lu.LuServiceClient;
import com.belrorex.data.lu.LuSourceClient;
import com.belrorex.data.lu.LuTitleClient;
import com.belrorex.data.om.OmBankOperationClient;
import com.belrorex.data.om.OmGroupDepositClient;
import com.belrorex.data.om.OmInvoiceClient;
import com.belrorex.data.om.OmInvoiceDetailClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.om.OmOrderDetailClient;
import com.belrorex.data.om.OmPaymentMapClient;
import com.belrorex.data.om.OmPaymentReceivedClient;
import com.belrorex.data.om.OmProjectContainerClient;
import com.belrorex.data.om.OmQuoteDetailClient;
import com.belrorex.data.om.OmSupplierInvoiceBuyOrderMapClient;
import com.belrorex.data.om.OmSupplierInvoiceDetailClient;
import com.belrorex.data.site.SitePublicationClient;
import com.belrorex.data.site.SiteTemplateClient;
import com.belrorex.interfaces.IClient;
import com.belrorex.main.treetools.ITreeObject;
import com.belrorex.service.exception.FetchException;

import java.util.Comparator;

import org.apache.log4j.Logger;

/**
 * Holds only public static final comparators, so callers use them directly, for example
 * ComparatorProvider.luCountryClient, without creating an instance.
 */
public final class ComparatorProvider {

	/**
	 * Shared by every comparator here that catches an exception, so fetch failures during sorting
	 * show up in the log rather than interrupting the sort.
	 */
	static final Logger logger = Logger.getLogger(ComparatorProvider.class);

	public static final Comparator<CatAppTreeClient> catAppTreeClientByOrderElseById = new Comparator<CatAppTreeClient>() {
		public int compare(CatAppTreeClient o1, CatAppTreeClient o2) {
			// Primary key is the order number, ascending; a plain difference gives the sign, for
			// example orders 2 and 5 give -3.
			int dif = o1.getOrderNumber() - o2.getOrderNumber();
			// Ties on order number fall back to the tree id, so orders 2 and 2 with ids 5 and 9
			// give -4 and id 5 comes first.
			return dif == 0 ? (o1.getAppTreeId() - o2.getAppTreeId()) : dif;
		}
	};

	public static final Comparator<CatBasicTreeClient> catBasicTreeClient = new Comparator<CatBasicTreeClient>() {
		public int compare(CatBasicTreeClient o1, CatBasicTreeClient o2) {
			// Upper-casing both names makes the order case-insensitive: "apple" and "Banana"
			// become "APPLE" and "BANANA", so apple comes first, while a plain compareTo would put
			// "Banana" first because upper-case letters precede lower-case ones.
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<CatManufacturerClient> catManufacturerClient = new Comparator<CatManufacturerClient>() {
		public int compare(CatManufacturerClient o1, CatManufacturerClient o2) {
			// the manufacturer with id 1 always sorts first
			if (o1.getManufacturerId() == 1L)
				return -1;
			// Reached only when o1 is not id 1, so an o2 with id 1 places o1 after it.
			if (o2.getManufacturerId() == 1L)
				return 1;
			// All other manufacturers fall back to the same case-insensitive name order used
			// elsewhere in this class.
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<CatProductRelationClient> catProductRelationClient = new Comparator<CatProductRelationClient>() {
		public int compare(CatProductRelationClient o1, CatProductRelationClient o2) {
			// Compares names as they are, so the order is case-sensitive and "Zinc" sorts before
			// "alloy".
			return o1.getName().compareTo(o2.getName());
		}
	};

	public static final Comparator<CatSearchComboClient> catSearchComboClient = new Comparator<CatSearchComboClient>() {
		public int compare(CatSearchComboClient o1, CatSearchComboClient o2) {
			try {
				// Each side's combo value is fetched and the two names are compared
				// case-sensitively.
				return o1.getCatComboValue().getName().compareTo(o2.getCatComboValue().getName());
			} catch (FetchException e) {
				logger.error(e);
				// A failed fetch makes the pair equal, so the sort finishes with these two left in
				// whatever relative order the sort algorithm gives.
				return 0;
			}
		}
	};

	public static final Comparator<CatSearchSpecClient> catSearchSpecClient = new Comparator<CatSearchSpecClient>() {
		public int compare(CatSearchSpecClient o1, CatSearchSpecClient o2) {
			// Ascending by the ordering value, using its own compareTo.
			return o1.getOrdering().compareTo(o2.getOrdering());
		}
	};

	public static final Comparator<CatTaxClient> catTaxClient = new Comparator<CatTaxClient>() {
		public int compare(CatTaxClient o1, CatTaxClient o2) {
			// Ascending by tax id through a difference; ids 3 and 8 give -5, so tax 3 comes first.
			return o1.getTaxId() - o2.getTaxId();
		}
	};

	public static final Comparator<Class<?>> clazz = new Comparator<Class<?>>() {
		public int compare(Class<?> o1, Class<?> o2) {
			// The full canonical names are compared, so the package path decides the order before
			// the simple class name is reached.
			return o1.getCanonicalName().toUpperCase().compareTo(o2.getCanonicalName().toUpperCase());
		}
	};

	public static final Comparator<CustAccountClient> custAccountClient = new Comparator<CustAccountClient>() {
		public int compare(CustAccountClient acc1, CustAccountClient acc2) {
			// Account names compare case-sensitively, unlike the many upper-cased name comparators
			// in this class.
			return acc1.getName().compareTo(acc2.getName());
		}
	};

	public static final Comparator<CustAccountClient> custAccountClientByCustGroupName = new Comparator<CustAccountClient>() {
		public int compare(CustAccountClient o1, CustAccountClient o2) {
			try {
				// Accounts are ordered by the name of their customer group, fetched for each side
				// and compared case-insensitively.
				return o1.getCustGroup().getName().toUpperCase().compareTo(o2.getCustGroup().getName().toUpperCase());
			} catch (FetchException e) {
				logger.error("", e);
				// A failed group fetch leaves the pair equal after logging.
				return 0;
			}
		}
	};

	public static final Comparator<CustContactClient> custContactClientByLastName = new Comparator<CustContactClient>() {
		public int compare(CustContactClient acc1, CustContactClient acc2) {
			// Last names compare case-sensitively.
			return acc1.getLastName().compareTo(acc2.getLastName());
		}
	};

	public static final Comparator<CustEventClient> custEventClientByEventDate = new Comparator<CustEventClient>() {
		public int compare(CustEventClient o1, CustEventClient o2) {
			// Arguments are swapped, so the newest event date comes first.
			return o2.getEventDate().compareTo(o1.getEventDate());
		}
	};

	public static final Comparator<CustEventClient> custEventClientByCreationDate = new Comparator<CustEventClient>() {
		public int compare(CustEventClient o1, CustEventClient o2) {
			// Same swapped order as custEventClientByEventDate, but on the creation date, so the
			// most recently created events lead.
			return o2.getCreatedDate().compareTo(o1.getCreatedDate());
		}
	};

	public static final Comparator<CustPhoneBookClient> custPhoneBookClient = new Comparator<CustPhoneBookClient>() {
		public int compare(CustPhoneBookClient o1, CustPhoneBookClient o2) {
			// Ascending by phone number, using the number's own compareTo.
			return o1.getPhoneNumber().compareTo(o2.getPhoneNumber());
		}
	};

	public static final Comparator<CustPhoneBookClient> custPhoneBookClientByPhoneTypeId = new Comparator<CustPhoneBookClient>() {
		public int compare(CustPhoneBookClient o1, CustPhoneBookClient o2) {
			try {
				// Entries are ordered by the id of their fetched phone type, ascending; type ids 1
				// and 4 give -3. A failed fetch makes the pair equal.
				return o1.getLuPhoneTypeNumber().getPhoneTypeNumberId() - o2.getLuPhoneTypeNumber().getPhoneTypeNumberId();
			} catch (FetchException e) {
				logger.error("", e);
				return 0;
			}

		}
	};

	public static final Comparator<CustProjectClient> custProjectClientByEstimatedDate = new Comparator<CustProjectClient>() {
		public int compare(CustProjectClient o1, CustProjectClient o2) {
			// Ascending, so the earliest estimated date comes first.
			return o1.getEstimatedDate().compareTo(o2.getEstimatedDate());
		}
	};

	public static final Comparator<EmpUserClient> empUserClient = new Comparator<EmpUserClient>() {
		@Override
		public int compare(EmpUserClient o1, EmpUserClient o2) {
			// A null user or null login on the left sorts first; this check runs before the right
			// side is looked at.
			if (o1 == null || o1.getLogin() == null)
				return -1;
			// Only reached when o1 has a login, so a null user or login on the right places o1
			// after it.
			if (o2 == null || o2.getLogin() == null)
				return 1;
			// Logins compare case-insensitively.
			return o1.getLogin().toUpperCase().compareTo(o2.getLogin().toUpperCase());
		}
	};

	public static final Comparator<LuAccountEntityClient> luAccountEntityClient = new Comparator<LuAccountEntityClient>() {
		@Override
		public int compare(LuAccountEntityClient o1, LuAccountEntityClient o2) {
			// Lookup entries in this and the following name-based comparators sort by name
			// case-insensitively, as in catBasicTreeClient.
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuAccountSegmentClient> luAccountSegmentClient = new Comparator<LuAccountSegmentClient>() {
		@Override
		public int compare(LuAccountSegmentClient o1, LuAccountSegmentClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuAccountSourceClient> luAccountSourceClient = new Comparator<LuAccountSourceClient>() {
		@Override
		public int compare(LuAccountSourceClient o1, LuAccountSourceClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuAccountTypeClient> luAccountTypeClient = new Comparator<LuAccountTypeClient>() {
		@Override
		public int compare(LuAccountTypeClient o1, LuAccountTypeClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuCountryClient> luCountryClient = new Comparator<LuCountryClient>() {
		@Override
		public int compare(LuCountryClient o1, LuCountryClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuEmpSizingClient> luEmpSizingClient = new Comparator<LuEmpSizingClient>() {
		@Override
		public int compare(LuEmpSizingClient o1, LuEmpSizingClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuEventTypeClient> luEventTypeClient = new Comparator<LuEventTypeClient>() {
		@Override
		public int compare(LuEventTypeClient o1, LuEventTypeClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuLostReasonClient> luLostReasonClient = new Comparator<LuLostReasonClient>() {
		@Override
		public int compare(LuLostReasonClient o1, LuLostReasonClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuMacroNafClient> luMacroNafClient = new Comparator<LuMacroNafClient>() {
		@Override
		public int compare(LuMacroNafClient o1, LuMacroNafClient o2) {
			// Each side becomes text of the form min-max, for example min 10 and max 20 give
			// "10-20", and the two texts compare character by character, so min decides first and
			// max only breaks ties on identical text before the dash.
			return (new StringBuilder(o1.getNafMin() + "").append("-").append(o1.getNafMax())).toString()
					.compareTo((new StringBuilder(o2.getNafMin() + "").append("-").append(o2.getNafMax())).toString());
		}
	};

	public static final Comparator<LuNafClient> luNafClient = new Comparator<LuNafClient>() {
		@Override
		public int compare(LuNafClient o1, LuNafClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuNafClient> luNafClientById = new Comparator<LuNafClient>() {
		@Override
		public int compare(LuNafClient o1, LuNafClient o2) {
			// Orders NAF entries by id using the id's own compareTo, whereas luNafClient orders
			// the same type by name.
			return o1.getNafId().compareTo(o2.getNafId());
		}
	};

	public static final Comparator<LuPaymentModeClient> luPaymentModeClient = new Comparator<LuPaymentModeClient>() {
		@Override
		public int compare(LuPaymentModeClient o1, LuPaymentModeClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuPaymentTermClient> luPaymentTermClient = new Comparator<LuPaymentTermClient>() {
		@Override
		public int compare(LuPaymentTermClient o1, LuPaymentTermClient o2) {
			// Ascending by payment term id through a difference; ids 2 and 7 give -5.
			return o1.getPaymentTermId() - o2.getPaymentTermId();
		}
	};

	public static final Comparator<LuPaymentTermClient> luPaymentTermClientByDays = new Comparator<LuPaymentTermClient>() {
		@Override
		public int compare(LuPaymentTermClient o1, LuPaymentTermClient o2) {
			// Ascending by the term's number of days.
			return o1.getDays().compareTo(o2.getDays());
		}
	};

	public static final Comparator<LuPaymentTermDelayClient> luPaymentTermDelayClient = new Comparator<LuPaymentTermDelayClient>() {
		@Override
		public int compare(LuPaymentTermDelayClient o1, LuPaymentTermDelayClient o2) {
			// Ascending by delay id, computed the same way as the payment term id.
			return o1.getPaymentTermDelayId() - o2.getPaymentTermDelayId();
		}
	};

	public static final Comparator<LuPaymentTriggerClient> luPaymentTriggerClient = new Comparator<LuPaymentTriggerClient>() {
		@Override
		public int compare(LuPaymentTriggerClient o1, LuPaymentTriggerClient o2) {
			// Ascending by trigger id through a difference.
			return o1.getPaymentTriggerId() - o2.getPaymentTriggerId();
		}
	};

	public static final Comparator<LuPhoneTypeNumberClient> luPhoneTypeNumberClient = new Comparator<LuPhoneTypeNumberClient>() {
		@Override
		public int compare(LuPhoneTypeNumberClient o1, LuPhoneTypeNumberClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuProbabilityClient> luProbabilityClientByName = new Comparator<LuProbabilityClient>() {
		@Override
		public int compare(LuProbabilityClient o1, LuProbabilityClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuProbabilityClient> luProbabilityClientByValue = new Comparator<LuProbabilityClient>() {
		@Override
		public int compare(LuProbabilityClient o1, LuProbabilityClient o2) {
			// a zero probability always sorts last; two zero probabilities are equal
			if (o1.getProbaValue() == 0)
				return o2.getProbaValue() == 0 ? 0 : 1;
			// Reached only when o1 is non-zero, so a zero o2 keeps o1 ahead; values 0, 0.5 and 0.2
			// end up as 0.2, 0.5, 0.
			if (o2.getProbaValue() == 0)
				return -1;
			// Ascending value.
			return Double.compare(o1.getProbaValue(), o2.getProbaValue());
		}
	};

	public static final Comparator<LuProjectStatutClient> luProjectStatutClient = new Comparator<LuProjectStatutClient>() {
		@Override
		public int compare(LuProjectStatutClient o1, LuProjectStatutClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuRoleClient> luRoleClient = new Comparator<LuRoleClient>() {
		@Override
		public int compare(LuRoleClient o1, LuRoleClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuSearchQueryClient> luSearchQueryClient = new Comparator<LuSearchQueryClient>() {
		@Override
		public int compare(LuSearchQueryClient o1, LuSearchQueryClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuServiceClient> luServiceClient = new Comparator<LuServiceClient>() {
		@Override
		public int compare(LuServiceClient o1, LuServiceClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuSourceClient> luSourceClient = new Comparator<LuSourceClient>() {
		@Override
		public int compare(LuSourceClient o1, LuSourceClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<LuTitleClient> luTitleClient = new Comparator<LuTitleClient>() {
		@Override
		public int compare(LuTitleClient o1, LuTitleClient o2) {
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<OmBankOperationClient> omBankOperationClient = new Comparator<OmBankOperationClient>() {
		public int compare(OmBankOperationClient o1, OmBankOperationClient o2) {
			// Arguments are swapped, so the highest bank operation id comes first.
			return o2.getBankOperationId().compareTo(o1.getBankOperationId());
		}
	};

	public static final Comparator<OmGroupDepositClient> omGroupDepositClient = new Comparator<OmGroupDepositClient>() {
		public int compare(OmGroupDepositClient o1, OmGroupDepositClient o2) {
			// Swapped arguments put the highest group deposit id first.
			return o2.getGroupDepositId().compareTo(o1.getGroupDepositId());
		}
	};
	
	public static final Comparator<OmInvoiceClient> omInvoice_InvoiceDate = new Comparator<OmInvoiceClient>() {
		public int compare(OmInvoiceClient o1, OmInvoiceClient o2) {
			// Ascending, so the oldest invoice date comes first.
			return o1.getInvoiceDate().compareTo(o2.getInvoiceDate());
		}
	};

	public static final Comparator<OmInvoiceDetailClient> omInvoiceDetail = new Comparator<OmInvoiceDetailClient>() {
		public int compare(OmInvoiceDetailClient o1, OmInvoiceDetailClient o2) {
			// A null sort key on either side makes the pair equal.
			if (o1.getOrderingLineSorting() == null || o2.getOrderingLineSorting() == null)
				return 0;
			// With both keys present, lines follow their sort key in ascending order.
			return o1.getOrderingLineSorting().compareTo(o2.getOrderingLineSorting());
		}
	};

	public static final Comparator<OmOrderClient> omOrderClientByOrderId = new Comparator<OmOrderClient>() {
		public int compare(OmOrderClient o1, OmOrderClient o2) {
			// Swapped arguments put the highest order id first.
			return o2.getOrderId().compareTo(o1.getOrderId());
		}
	};

	public static final Comparator<OmOrderDetailClient> omOrderDetailClientByLineSorting = new Comparator<OmOrderDetailClient>() {
		public int compare(OmOrderDetailClient o1, OmOrderDetailClient o2) {
			// Ascending by the line's sort value.
			return o1.getOrderLineSorting().compareTo(o2.getOrderLineSorting());
		}
	};

	public static final Comparator<OmPaymentMapClient> omPaymentMapClient = new Comparator<OmPaymentMapClient>() {
		public int compare(OmPaymentMapClient o1, OmPaymentMapClient o2) {
			// Keys start empty, so a fetch that fails leaves its key as the empty string.
			String o1Key = "", o2Key = "";
			try {
				// The key is the payment id followed directly by the order id, so payment 12 and
				// order 345 give "12345".
				o1Key = new StringBuilder(String.valueOf(o1.getOmPaymentReceived().getPaymentReceivedId()))
						.append(String.valueOf(o1.getOmOrder().getOrderId())).toString();
				o2Key = new StringBuilder(String.valueOf(o2.getOmPaymentReceived().getPaymentReceivedId()))
						.append(String.valueOf(o2.getOmOrder().getOrderId())).toString();
			} catch (FetchException e) {
				logger.error("", e);
			}
			// The keys compare as text; if o1's fetch failed both are empty and the result is 0,
			// while a failure on o2 alone leaves o1 sorting after o2.
			return o1Key.compareTo(o2Key);
		}
	};

	public static final Comparator<OmPaymentReceivedClient> omPaymentReceivedClientById = new Comparator<OmPaymentReceivedClient>() {
		public int compare(OmPaymentReceivedClient o1, OmPaymentReceivedClient o2) {
			// Arguments are swapped, so the highest id comes first. omPaymentReceivedClient relies
			// on this direction.
			return o2.getPaymentReceivedId().compareTo(o1.getPaymentReceivedId());
		}
	};

	public static final Comparator<OmProjectContainerClient> omProjectContainerClientById = new Comparator<OmProjectContainerClient>() {
		public int compare(OmProjectContainerClient o1, OmProjectContainerClient o2) {
			// Ascending by project container id.
			return o1.getProjectContainerId().compareTo(o2.getProjectContainerId());
		}
	};

	public static final Comparator<OmPaymentReceivedClient> omPaymentReceivedClient = new Comparator<OmPaymentReceivedClient>() {
		public int compare(OmPaymentReceivedClient o1, OmPaymentReceivedClient o2) {
			// The id order is used only when both payments already have an id.
			if (o1.getPaymentReceivedId() != null && o2.getPaymentReceivedId() != null) {
				// Negating the descending id comparator gives ascending ids: ids 3 and 7 make it
				// return a positive value, negated to a negative one, so 3 comes first.
				return -omPaymentReceivedClientById.compare(o1, o2);
			} else {
				// Without an id on either side, the pair is ordered by text built from the payment
				// amount and the holder name.
				return (new StringBuilder(o1.getMontantPayment() + o1.getPorteurName()))
						.toString()
						.compareTo((new StringBuilder(o2.getMontantPayment() + o2.getPorteurName()).toString()));
			}
		}
	};

	public static final Comparator<OmQuoteDetailClient> omQuoteDetailClient = new Comparator<OmQuoteDetailClient>() {
		public int compare(OmQuoteDetailClient o1, OmQuoteDetailClient o2) {
			// Ascending by quantity.
			return o1.getQuantity().compareTo(o2.getQuantity());
		}
	};

	public static final Comparator<OmSupplierInvoiceBuyOrderMapClient> omSupplierInvoiceBuyOrderMapClientBuyBuyOrderId = new Comparator<OmSupplierInvoiceBuyOrderMapClient>() {
		public int compare(OmSupplierInvoiceBuyOrderMapClient o1, OmSupplierInvoiceBuyOrderMapClient o2) {
			try {
				// A null map or a map without a buy order on either side makes the pair equal.
				if (o1 == null || o2 == null || o1.getOmBuyOrder() == null || o2.getOmBuyOrder() == null)
					return 0;
				else
					return o1.getOmBuyOrder().getBuyOrderId().compareTo(o2.getOmBuyOrder().getBuyOrderId());
			} catch (FetchException e) {
				// A fetch failure is logged, and control falls through to the final return.
				logger.error("", e);
			}
			// Both the logged failure and any other path end here, treating the pair as equal.
			return 0;
		}
	};

	public static final Comparator<OmSupplierInvoiceDetailClient> omSupplierInvoiceDetailBuyLineSorting = new Comparator<OmSupplierInvoiceDetailClient>() {
		public int compare(OmSupplierInvoiceDetailClient o1, OmSupplierInvoiceDetailClient o2) {
			// Ascending by the detail's line sort value.
			return o1.getLineSorting().compareTo(o2.getLineSorting());
		}
	};

	public static final Comparator<SitePublicationClient> sitePublicationClient = new Comparator<SitePublicationClient>() {
		@Override
		public int compare(SitePublicationClient o1, SitePublicationClient o2) {
			// Ascending by the publication's ordering value.
			return o1.getOrdering().compareTo(o2.getOrdering());
		}
	};

	public static final Comparator<SiteTemplateClient> siteTemplateClient = new Comparator<SiteTemplateClient>() {
		@Override
		public int compare(SiteTemplateClient o1, SiteTemplateClient o2) {
			// Ascending by template id.
			return o1.getTemplateId().compareTo(o2.getTemplateId());
		}
	};

	public static final Comparator<ITreeObject> treeObjectByName = new Comparator<ITreeObject>() {
		public int compare(ITreeObject o1, ITreeObject o2) {
			// Tree nodes sort by name case-insensitively.
			return o1.getName().toUpperCase().compareTo(o2.getName().toUpperCase());
		}
	};

	public static final Comparator<IClient> iClientName = new Comparator<IClient>() {
		public int compare(IClient o1, IClient o2) {
			try {
				// Names come from the DaoClientProvider instance for each client and compare
				// case-sensitively.
				return DaoClientProvider.getInstance().getName(o1).compareTo(DaoClientProvider.getInstance().getName(o2));
			} catch (ClassNotFoundException e) {
				logger.error("", e);
				// If getName throws ClassNotFoundException, the error is logged and o1 is placed
				// before o2.
				return -1;
			}
		}
	};

}
