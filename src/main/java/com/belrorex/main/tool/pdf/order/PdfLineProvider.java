/*
 * Presents one OmOrderDetailClient as a PDF line. Prices and eco-tax are unit values times
 * quantity, and the product and quote references are read through the detail's related objects.
 * The VAT rate is turned once into a PdfTaxProvider through PdfTaxFactory and cached. Serial
 * numbers are loaded from OmFactory on every call.
 */
package com.belrorex.main.tool.pdf.order;

import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.om.OmOrderDetailClient;
import com.belrorex.data.om.OmSerialClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.pdf.PdfDataLine;
import com.belrorex.pdf.PdfDataTax;
import com.belrorex.pdf.PdfTaxFactory;
import com.belrorex.service.exception.FetchException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PdfLineProvider implements PdfDataLine {
	OmOrderDetailClient detail;
	PdfDataTax tax;

	private static final Logger logger = Logger.getLogger(PdfLineProvider.class);

	public PdfLineProvider(final OmOrderDetailClient _detail) {
		detail = _detail;
	}

	@Override
	public double getEcoTax() {
		// A para-fiscal tax of 0.5 with quantity 4 gives 2.0. PdfHeaderProvider.getLines adds the
		// same product to its total.
		return detail.getParaFiscalTax() * detail.getQuantity();
	}

	@Override
	public long getLineNumber() {
		return detail.getOrderLineSorting();
	}

	@Override
	public String getName() {
		return detail.getDescription();
	}

	@Override
	public long getQuantity() {
		return detail.getQuantity();
	}

	@Override
	public String getRef() {
		try {
			return detail.getCatProductLocal().getCatProduct().getManufacturerRef();
		} catch (final FetchException e) {
			logger.fatal("OmOrderClient not properly fetched", e);
			return "ERROR";
		}
	}

	@Override
	public PdfDataTax getTax() {
		// The tax stays null after a fetch failure, so a later call retries, and getVat receives
		// null for that line.
		if (tax == null)
			try {
				tax = PdfTaxFactory.getInstance().getPdfTax(detail.getCatTaxVat(), PdfTaxProvider.class);
			} catch (final FetchException e) {
				logger.fatal("OmOrderClient not properly fetched", e);
			}
		return tax;
	}

	@Override
	public double getTotalPrice() {
		return detail.getCustomerPrice() * detail.getQuantity();
	}

	@Override
	public double getUnitPrice() {
		return detail.getCustomerPrice();
	}

	@Override
	public long getProductIdentifier() {
		try {
			return detail.getCatProductLocal().getProductLocalId();
		} catch (final FetchException e) {
			// Unlike the other getters, a fetch failure here is rethrown unchecked instead of
			// returning a placeholder.
			throw new RuntimeException(e);
		}
	}

	@Override
	public String getQuoteReference() {
		try {
			// A quote detail with id 1 gives an empty reference. Any other id reads the linked
			// quote's manufacturer internal reference.
			if (detail.getOmQuoteDetail().getQuoteDetailId().equals(1l))
				return "";
			else
				return detail.getOmQuoteDetail().getOmQuote().getManufacturerInternalQuoteRef();
		} catch (final FetchException e) {
			logger.fatal("OmOrderClient not properly fetched", e);
			return "ERROR";
		}
	}

	@Override
	public List<String> getSerialNumbers() {
		// A fresh list is loaded each call, with no caching.
		final List<String> serials = new ArrayList<String>();
		List<OmSerialClient> omSerials;
		omSerials = OmFactory.getInstance().loadOmSerial4OrderDetail(detail.getOrderDetailId(), ClientPoolTagger.getInstance().getGenericTag());
		for (final OmSerialClient serial : omSerials) {
			serials.add(serial.getSerialName());
		}
		return serials;
	}
}
