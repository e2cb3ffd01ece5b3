package com.belrorex.pdf;

import java.util.List;

/**
 * A line printed on a PDF document.
 */
public interface PdfDataLine {

	/** The eco tax of the line (unit eco tax times quantity). */
	double getEcoTax();

	long getLineNumber();

	String getName();

	long getProductIdentifier();

	long getQuantity();

	String getQuoteReference();

	String getRef();

	List<String> getSerialNumbers();

	PdfDataTax getTax();

	/** The price of the line before taxes (unit price times quantity). */
	double getTotalPrice();

	double getUnitPrice();
}
