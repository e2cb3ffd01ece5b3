package com.belrorex.pdf;

/**
 * An address printed on a PDF document.
 */
public interface PdfDataAddress {

	String getCity();

	String getCompany();

	String getContact();

	String getCountry();

	String getEmail();

	String getFax();

	String getPhone();

	String getPostal();

	String getStreet1();

	String getStreet2();

	String getStreet3();

	/** The heading printed above the address, e.g. "Livraison". */
	String getTitle();

	/** Whether the contact name is printed. */
	boolean showContact();
}
