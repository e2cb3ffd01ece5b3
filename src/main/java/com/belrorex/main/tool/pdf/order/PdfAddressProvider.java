/*
 * Adapts an OmAddresseClient to the PdfDataAddress interface. Most getters pass the wrapped
 * address's fields straight through, while the block title and the contact switch are fixed when
 * the object is built. Email and fax are always returned as empty strings, whatever the address
 * holds.
 */
package com.belrorex.main.tool.pdf.order;

import com.belrorex.data.om.OmAddresseClient;
import com.belrorex.pdf.PdfDataAddress;

public class PdfAddressProvider implements PdfDataAddress {
	private OmAddresseClient address;
	private String title;
	private boolean showContact;

	/**
	 * PdfHeaderProvider builds delivery blocks titled "Livraison" with the contact shown, and
	 * invoice blocks titled "Facturation" without it.
	 */
	public PdfAddressProvider(final OmAddresseClient _address, final String _title, final boolean _showContact) {
		address = _address;
		title = _title;
		showContact = _showContact;
	}

	@Override
	public String getCity() {
		return address.getCity();
	}

	@Override
	public String getCompany() {
		return address.getCompanyName();
	}

	@Override
	public String getContact() {
		return address.getContactName();
	}

	@Override
	public String getCountry() {
		return address.getCountry();
	}

	@Override
	public String getEmail() {
		return "";
	}

	@Override
	public String getFax() {
		return "";
	}

	@Override
	public String getPhone() {
		return address.getPhoneNumber();
	}

	@Override
	public String getPostal() {
		return address.getPostalCode();
	}

	@Override
	public String getStreet1() {
		return address.getStreet1();
	}

	@Override
	public String getStreet2() {
		return address.getStreet2();
	}

	@Override
	public String getStreet3() {
		return address.getStreet3();
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public boolean showContact() {
		return showContact;
	}

}
