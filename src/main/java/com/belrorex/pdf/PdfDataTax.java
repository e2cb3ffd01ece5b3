package com.belrorex.pdf;

/**
 * A tax rate printed on a PDF document. Lines sharing a tax share one instance (see
 * PdfTaxFactory), so that the totals can be grouped by tax.
 */
public interface PdfDataTax {

	long getId();

	String getName();

	/** The rate in percent, e.g. 20.0. */
	double getValue();
}
