package com.belrorex.pdf;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * What a PDF document (quote, order, proforma) prints besides its lines' details: references,
 * dates, addresses, totals, taxes, payment terms and the company's footer.
 */
public abstract class PdfDataHeader {

	/** The totals kept for each tax rate by getVat. */
	public enum taxKey {
		TotalHt, TotalTva, TotalTtc
	}

	public abstract boolean addDeliveryComments();

	public abstract boolean displayManufRef();

	public abstract boolean displayQuoteRef();

	/** Whether the customer pays on credit terms. */
	public abstract boolean enCondition();

	/** The delivery note numbers, or null when they are not printed. */
	public abstract String getBL();

	/** The invoice address. */
	public abstract PdfDataAddress getBottomAddress();

	public abstract String getClientNumber();

	public abstract String getClientRef();

	public abstract String getComments();

	public abstract String getDeliveryComments();

	public abstract Date getDocDate();

	public abstract String getDocRef();

	public abstract List<String> getDocRefs();

	/** The kind of document, e.g. "COMMANDE". */
	public abstract String getDocType();

	public abstract double getEcoTax();

	public abstract String getEmail();

	public abstract String getFooterSiret();

	public abstract double getFretHT();

	public abstract double getFretRate();

	public abstract Date getInvoicePaymentDate();

	public abstract double getInvoicePaymentValue();

	public abstract String getLibEscompte();

	public abstract String getLibFret();

	public abstract Date getLimitDate();

	public abstract String getLine1();

	public abstract String getLine2();

	public abstract String getLine3();

	public abstract String getLine4();

	public abstract String getLine5();

	public abstract List<PdfDataLine> getLines();

	public abstract Date getPaymentDate();

	public abstract String getPaymentMode();

	public abstract String getPaymentRule();

	public abstract String getReserve();

	public abstract String getRib1();

	public abstract String getRib1Lib();

	public abstract String getRib2();

	public abstract String getRib2Lib();

	public abstract String getSalesMan();

	public abstract String getSalesManMail();

	public abstract String getSalesManPhone();

	public abstract String getTelecopie();

	public abstract String getTelephone();

	/** The delivery address. */
	public abstract PdfDataAddress getTopAddress();

	public abstract double getTotalHT();

	public abstract double getTotalTTC();

	public abstract double getTotalVAT();

	/** The totals of the lines for each tax rate. */
	public abstract HashMap<PdfDataTax, HashMap<taxKey, Double>> getVat();

	public abstract String getWarning();

	public abstract boolean isWebUser();
}
