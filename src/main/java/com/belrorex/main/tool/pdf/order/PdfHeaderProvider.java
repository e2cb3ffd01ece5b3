/*
 * Supplies the header, totals and footer data for a quote, order or proforma PDF built from one
 * OmOrderClient. The constructor picks the document kind from the proforma flag and the order's
 * status id, then reads company details, bank-account lines and display switches from parameters.
 * Getters read the order on demand. Addresses, lines and VAT totals are built on first call and
 * cached. getVat and getEcoTax both go through getLines, which fills the eco-tax total as a side
 * effect. Fetch failures are logged and turned into placeholder values such as "ERROR", null or -1
 * instead of being thrown.
 */
package com.belrorex.main.tool.pdf.order;

import com.belrorex.data.factory.LuFactory;
import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.factory.ParameterFactory;
import com.belrorex.data.om.OmDeliveryClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.om.OmOrderDetailClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.pdf.PdfDataAddress;
import com.belrorex.pdf.PdfDataHeader;
import com.belrorex.pdf.PdfDataLine;
import com.belrorex.pdf.PdfDataTax;
import com.belrorex.service.exception.FetchException;
import com.belrorex.utils.Convertion;
import com.belrorex.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class PdfHeaderProvider extends PdfDataHeader {
	private enum type {
		QUOTE, ORDER, PROFORMA
	};

	private final OmOrderClient order;
	private List<PdfDataLine> lines = null;

	private PdfDataAddress deliveryAddress;
	private PdfDataAddress invoiceAddress;
	private type docType;
	/**
	 * Per-rate totals keyed by taxKey, built once by getVat from the cached lines.
	 */
	private HashMap<PdfDataTax, HashMap<taxKey, Double>> taxes = null;
	/**
	 * Summed only while getLines builds its list, so repeated calls never count a line twice.
	 */
	private double ecoTax = 0;
	private boolean displayBL;

	private static final Logger logger = Logger.getLogger(PdfHeaderProvider.class);

	private String libFret;
	private String libEscompte;
	private String line1;
	private String line2;
	private String line4;
	private String line3;
	private String tel;
	private String fax;
	private String mail;
	private String pdfWarning;
	private String pdfSiret;
	private String rib1;
	private String libRib1;
	private String rib2;
	private String libRib2;
	private String line5;
	private boolean displayManufRef;
	private boolean displayQuoteRef;
	private boolean deliveryComments;
	private String reserve;

	public PdfHeaderProvider(final OmOrderClient _order, final boolean proforma) {
		order = _order;
		// This is read before the try and from ParameterFactory, not LuFactory. Only the exact
		// string "true" makes getBL list delivery-note numbers.
		displayBL = ParameterFactory.getInstance().getStringParam("pdf.order.displaydeliverynote").equals("true");
		try {
			// statuses 200-299 are quotes, 300 and above are orders
			docType = type.QUOTE;
			if (proforma)
				docType = type.PROFORMA;
			else if (_order.getCurrentStatut().getOrderStatutId() > 199 && _order.getCurrentStatut().getOrderStatutId() < 300)
				docType = type.QUOTE;
			else if (_order.getCurrentStatut().getOrderStatutId() > 299)
				docType = type.ORDER;

			libFret = LuFactory.getInstance().loadParameter("pdf.order.libfret");
			libEscompte = LuFactory.getInstance().loadParameter("pdf.order.escompte");
			final String leftHeaderSite = LuFactory.getInstance().loadParameter("pdf.order.coordonnees");
			// "A;B;C" fills line1 to line3 and leaves line4, line5, tel, fax and mail null.
			// Elements 6 to 8 are split on ':' and occurrence 1 is kept.
			final String[] lines = leftHeaderSite.split(";");
			if (lines.length > 0)
				line1 = lines[0];
			if (lines.length > 1)
				line2 = lines[1];
			if (lines.length > 2)
				line3 = lines[2];
			if (lines.length > 3)
				line4 = lines[3];
			if (lines.length > 4)
				line5 = lines[4];
			if (lines.length > 5)
				tel = Convertion.getSplitOccurrence(lines[5], ":", 1);
			if (lines.length > 6)
				fax = Convertion.getSplitOccurrence(lines[6], ":", 1);
			if (lines.length > 7)
				mail = Convertion.getSplitOccurrence(lines[7], ":", 1);

			pdfWarning = LuFactory.getInstance().loadParameter("pdf.order.warning");
			pdfSiret = LuFactory.getInstance().loadParameter("pdf.order.identifiant");

			// With both rib1 and rib2 set, the labels become "RIB 1" and "RIB2 Administration".
			// With only rib2 set, libRib1 stays null.
			rib1 = LuFactory.getInstance().loadParameter("pdf.order.rib1");
			if ((rib1 != null) && !rib1.isEmpty())
				libRib1 = "RIB";
			rib2 = LuFactory.getInstance().loadParameter("pdf.order.rib2");
			if ((rib2 != null) && !rib2.isEmpty()) {
				// Numbered only when the first bank account has a label.
				if (libRib1 != null)
					libRib1 += " 1";
				libRib2 = "RIB2 Administration";
			}

			// When payment terms carry a nonzero day count and factor export is on, rib4 replaces
			// rib1. The rib1 label was already chosen from the original value and is not changed.
			final String rib4 = LuFactory.getInstance().loadParameter("pdf.order.rib4");
			final boolean isUseFactor = "true".equals(LuFactory.getInstance().loadParameter("export.factor.usefactor"));
			if (this.enCondition() && isUseFactor) {
				rib1 = rib4;
			}

			displayManufRef = "true".equals(LuFactory.getInstance().loadParameter("pdf.order.displaymanufref"));
			displayQuoteRef = "true".equals(LuFactory.getInstance().loadParameter("pdf.order.displayquote"));
			deliveryComments = "true".equals(LuFactory.getInstance().loadParameter("pdf.order.displaydeliverycomment"));
			reserve = LuFactory.getInstance().loadParameter("pdf.order.reserve");
		} catch (final Exception e) {
			// Any failure above leaves docType null; the getters switching on it then return null.
			docType = null;
			// These two are reset so their getters return "" after a failure. Fields read before
			// the failing step keep their values, and the rest stay null.
			libFret = "";
			libEscompte = "";
			logger.fatal("OmOrderClient not properly fetched", e);
		}
	}

	@Override
	public String getClientNumber() {
		try {
			return String.valueOf(order.getCustAccountBusiness().getAccountId());
		} catch (final FetchException e) {
			logger.fatal("OmOrderClient not properly fetched", e);
			return "ERROR";
		}
	}

	@Override
	public String getClientRef() {
		return order.getCustOrderReference();
	}

	@Override
	public PdfDataAddress getTopAddress() {
		if (deliveryAddress == null)
			try {
				// Cached once built. On a fetch failure the field stays null, so the next call
				// tries again.
				deliveryAddress = new PdfAddressProvider(order.getDeliveryAddresse(), "Livraison", true);
			} catch (final FetchException e) {
				logger.fatal("OmOrderClient not properly fetched", e);
			}
		return deliveryAddress;
	}

	@Override
	public Date getDocDate() {
		// Quotes and proformas are dated by creation, orders by booking date.
		if (docType == null)
			return null;
		switch (docType) {
			case QUOTE:
			case PROFORMA:
				return order.getCreatedDate();
			case ORDER:
				return order.getBookDate();
			default:
				return null;
		}
	}

	@Override
	public String getDocRef() {
		return order.getDocRef();
	}

	@Override
	public String getDocType() {
		if (docType == null)
			return null;
		switch (docType) {
			case QUOTE:
				return "DEVIS";
			case ORDER:
				return "COMMANDE";
			case PROFORMA:
				return "PROFORMA";
			default:
				return null;
		}
	}

	@Override
	public PdfDataAddress getBottomAddress() {
		if (invoiceAddress == null)
			try {
				// The invoice block is cached the same way as the delivery block and is retried
				// while null.
				invoiceAddress = new PdfAddressProvider(order.getInvoiceAddresse(), "Facturation", false);
			} catch (final FetchException e) {
				logger.fatal("OmOrderClient not properly fetched", e);
			}
		return invoiceAddress;
	}

	@Override
	public Date getLimitDate() {
		if (docType == null)
			return null;
		// Only quotes and proformas carry a validity limit. Orders and a failed constructor give
		// null.
		switch (docType) {
			case QUOTE:
			case PROFORMA:
				return order.getQuoteValidLimit();
			default:
				return null;
		}
	}

	@Override
	public List<PdfDataLine> getLines() {
		if (lines == null) {
			lines = new ArrayList<PdfDataLine>();
			List<OmOrderDetailClient> details = null;
			try {
				details = order.getOmOrderDetails();
			} catch (final FetchException e) {
				logger.fatal("OmOrderClient not properly fetched", e);
				// Nothing is kept, so the next call fetches the lines again.
				lines = null;
				return null;
			}
			// Each detail becomes one PdfLineProvider, in the order the details are returned.
			for (final OmOrderDetailClient detail : details) {
				// The per-unit para-fiscal tax times quantity, as PdfLineProvider.getEcoTax.
				ecoTax += detail.getParaFiscalTax() * detail.getQuantity();
				lines.add(new PdfLineProvider(detail));
			}
		}
		return lines;
	}

	@Override
	public Date getPaymentDate() {
		try {
			// This tests the status id directly, not docType, so a proforma of a booked order
			// (status 300 or more) still gets a due date. The date is computed from the booking
			// date, the term's day count and the delay's on-day.
			if (order.getCurrentStatut().getOrderStatutId() <= 299)
				return null;
			return Convertion.computeEcheance(order.getBookDate(), order.getLuPaymentTerm().getDays(), order.getLuPaymentTermDelay().getOnDay());
		} catch (final FetchException e) {
			logger.error("", e);
			return null;
		}
	}

	@Override
	public String getPaymentRule() {
		try {
			return order.getLuPaymentTerm().getName() + " " + order.getLuPaymentTermDelay().getName();
		} catch (final FetchException e) {
			logger.error("", e);
			return "<----Fetch-Exception----->";
		}
	}

	@Override
	public String getSalesManMail() {
		try {
			return order.getSalesMan().getWorkEmail();
		} catch (final FetchException e) {
			logger.fatal("OmOrderClient not properly fetched", e);
			return "ERROR";
		}
	}

	@Override
	public String getSalesManPhone() {
		try {
			return order.getSalesMan().getPhoneWork();
		} catch (final FetchException e) {
			logger.fatal("OmOrderClient not properly fetched", e);
			return "ERROR";
		}
	}

	@Override
	public boolean isWebUser() {
		try {
			// The boxed user id is compared with the Long 2. Any other id, or a fetch failure,
			// gives false.
			if (!order.getSalesMan().getUserId().equals(2l)) {
				return false;
			}
		} catch (FetchException e) {
			logger.fatal("OmOrderClient not properly fetched", e);
			return false;
		}
		return true;
	}

	@Override
	public String getSalesMan() {
		try {
			return StringUtil.upFirstChar(order.getSalesMan().getFirstName()) + " " + StringUtil.upFirstChar(order.getSalesMan().getLastName());
		} catch (final FetchException e) {
			logger.fatal("OmOrderClient not properly fetched", e);
			return "ERROR";
		}
	}

	@Override
	public double getTotalHT() {
		return order.getCustomerPrice();
	}

	@Override
	public double getTotalTTC() {
		return order.getTotalPriceTtc();
	}

	@Override
	public double getTotalVAT() {
		return order.getVat();
	}

	@Override
	public HashMap<PdfDataTax, HashMap<taxKey, Double>> getVat() {
		// Lines are grouped by their PdfDataTax. For example, two 20% lines priced 100 and 50 give
		// TotalHt 150, TotalTva 30 and TotalTtc 180 under that rate.
		if (taxes == null) {
			final List<PdfDataLine> lines = getLines();
			// Lines that could not be fetched give no totals; the next call tries again.
			if (lines == null)
				return null;
			taxes = new HashMap<PdfDataTax, HashMap<taxKey, Double>>();
			for (int i = 0; i < lines.size(); ++i) {
				final PdfDataLine od = lines.get(i);
				final PdfDataTax key = od.getTax();
				HashMap<taxKey, Double> vals;
				if ((vals = taxes.get(key)) != null) {
					vals.put(taxKey.TotalTva, vals.get(taxKey.TotalTva) + (od.getTotalPrice() * od.getTax().getValue()) / 100);
					vals.put(taxKey.TotalHt, vals.get(taxKey.TotalHt) + od.getTotalPrice());
					vals.put(taxKey.TotalTtc, vals.get(taxKey.TotalTtc) + od.getTotalPrice() + (od.getTotalPrice() * od.getTax().getValue()) / 100);
				} else {
					vals = new HashMap<taxKey, Double>();
					vals.put(taxKey.TotalTva, (od.getTotalPrice() * od.getTax().getValue()) / 100);
					vals.put(taxKey.TotalHt, od.getTotalPrice());
					vals.put(taxKey.TotalTtc, od.getTotalPrice() + (od.getTotalPrice() * od.getTax().getValue()) / 100);
					taxes.put(key, vals);
				}
			}
		}
		return taxes;
	}

	@Override
	public double getEcoTax() {
		// Calling getLines first makes sure the eco-tax sum exists. If the lines cannot be
		// fetched, the sum stays 0.
		getLines();
		return ecoTax;
	}

	@Override
	public double getFretHT() {
		return order.getFreightPrice();
	}

	@Override
	public double getFretRate() {
		try {
			return order.getCatTaxFreight().getTaxAmount();
		} catch (final FetchException e) {
			logger.error("", e);
			// -1 tells the caller the freight rate could not be read.
			return -1;
		}
	}

	@Override
	public String getComments() {
		// matches needs the whole name to match, so only an order named exactly "New Opportunity"
		// gives an empty comment.
		if ((order.getName() != null) && !order.getName().matches("New Opportunity")) {
			return order.getName();
		}
		return "";
	}

	@Override
	public String getDeliveryComments() {
		return OmFactory.getInstance().loadWebOrderComment(order.getOrderId());
	}

	@Override
	public double getInvoicePaymentValue() {
		return 0;
	}

	@Override
	public Date getInvoicePaymentDate() {
		return null;
	}

	@Override
	public boolean enCondition() {
		try {
			// Terms with a nonzero day count count as payment on terms. A fetch failure counts as
			// not.
			if (order.getLuPaymentTerm().getDays() != 0) {
				return true;
			}
		} catch (final FetchException e) {
			logger.error("", e);
			return false;
		}
		return false;
	}

	@Override
	public List<String> getDocRefs() {
		return null;
	}

	@Override
	public String getBL() {
		// Null is returned when the switch is off or no delivery list comes back. An empty list
		// gives "".
		if (displayBL) {
			final List<OmDeliveryClient> dels = OmFactory.getInstance().loadOmDeliveryForOrder(order.getOrderId(),
					ClientPoolTagger.getInstance().getGenericTag());
			if (dels != null) {
				String bls = "";
				for (final OmDeliveryClient del : dels) {
					// Duplicates are skipped by a substring test on the text built so far. For
					// example, "A1", "A1", "B2" give "A1 B2 ", with a trailing space.
					if (!bls.contains(del.getSupplierTrackingNumber()))
						bls += del.getSupplierTrackingNumber() + " ";
				}
				return bls;
			}
		}
		return null;
	}

	@Override
	public String getLibFret() {
		return libFret;
	}

	@Override
	public String getLibEscompte() {
		return libEscompte;
	}

	@Override
	public String getLine1() {
		return line1;
	}

	@Override
	public String getLine2() {
		return line2;
	}

	@Override
	public String getLine3() {
		return line3;
	}

	@Override
	public String getLine4() {
		return line4;
	}

	@Override
	public String getLine5() {
		return line5;
	}

	@Override
	public String getTelephone() {
		return tel;
	}

	@Override
	public String getTelecopie() {
		return fax;
	}

	@Override
	public String getEmail() {
		return mail;
	}

	@Override
	public String getFooterSiret() {
		return pdfSiret;
	}

	@Override
	public String getWarning() {
		return pdfWarning;
	}

	@Override
	public String getRib1Lib() {
		return libRib1;
	}

	@Override
	public String getRib2Lib() {
		return libRib2;
	}

	@Override
	public String getRib1() {
		return cleanRib(rib1);
	}

	@Override
	public String getRib2() {
		return cleanRib(rib2);
	}

	// keeps the value after the first ':' label when there is one
	private String cleanRib(final String _rib) {
		// "Bank: 123" gives "123", "123" gives "123", and "A:B:C" gives "B". A string of only ':'
		// splits to nothing and gives "".
		final String[] rib = _rib.split(":");
		if (rib.length == 1)
			return rib[0];
		else if (rib.length > 1)
			return rib[1].trim();
		else
			return "";
	}

	@Override
	public boolean displayManufRef() {
		return displayManufRef;
	}

	@Override
	public boolean displayQuoteRef() {
		return displayQuoteRef;
	}

	@Override
	public boolean addDeliveryComments() {
		return deliveryComments;
	}

	@Override
	public String getPaymentMode() {
		try {
			return order.getLuPaymentMode().getName();
		} catch (final FetchException e) {
			logger.error("", e);
			return null;
		}
	}

	@Override
	public String getReserve() {
		return reserve;
	}

}
