/*
 * Exposes a CatTaxClient as a PdfDataTax. getValue returns the tax amount, which
 * PdfHeaderProvider.getVat divides by 100 as a percentage.
 */
package com.belrorex.main.tool.pdf.order;

import com.belrorex.data.cat.CatTaxClient;
import com.belrorex.pdf.PdfDataTax;

public class PdfTaxProvider implements PdfDataTax {
	CatTaxClient tax;

	public PdfTaxProvider(final CatTaxClient _tax) {
		tax = _tax;
	}

	@Override
	public long getId() {
		return tax.getTaxId();
	}

	@Override
	public String getName() {
		return tax.getName();
	}

	@Override
	public double getValue() {
		return tax.getTaxAmount();
	}

}
