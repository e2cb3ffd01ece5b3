/*
 * Checks PdfHeaderProvider, which presents an order as the PdfDataHeader a PDF plug-in reads. That
 * covers document fields, addresses, lines, eco-tax, per-rate VAT totals and order totals, plus
 * PdfParamProvider's parameter map. The header helper loads a seeded order under a new tag. One
 * test subclasses OmOrderClient so that two fetches throw FetchException. It shows that the
 * failures leave null fields, while the lines are fetched again on a later call.
 */
package com.belrorex.main.tool.pdf.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import com.belrorex.StandIn;
import com.belrorex.data.factory.OmFactory;
import com.belrorex.data.lu.LuOrderStatutClient;
import com.belrorex.data.om.OmOrderClient;
import com.belrorex.data.om.OmOrderDetailClient;
import com.belrorex.data.pool.ClientPoolTagger;
import com.belrorex.data.pool.ClientTag;
import com.belrorex.pdf.PdfDataHeader;
import com.belrorex.pdf.PdfDataHeader.taxKey;
import com.belrorex.pdf.PdfDataLine;
import com.belrorex.pdf.PdfDataTax;
import com.belrorex.service.exception.FetchException;
import com.belrorex.service.metier.MetierRecord;

/**
 * The PDF data of the seeded order 2 (three lines, two tax rates) and quote 3, as a PDF plug-in
 * reads them through the com.belrorex.pdf contracts.
 */
public class PdfHeaderProviderTest {

	private static PdfDataHeader header(long _orderId) throws Exception {
		StandIn.server();
		return new PdfHeaderProvider(OmFactory.getInstance().loadOmOrder(_orderId, ClientPoolTagger.getInstance().createClientTag("pdf-test")),
				false);
	}

	@Test
	public void anOrderGivesItsHeaderLinesTotalsTaxesAndAddresses() throws Exception {
		PdfDataHeader order = header(2);
		// Four getters are joined with spaces, so one assertion checks all of them in order.
		assertEquals("COMMANDE 1-2 PO-ACME-0042 1", order.getDocType() + " " + order.getDocRef() + " " + order.getClientRef() + " " + order.getClientNumber());
		assertEquals("Daniel Roux 30 days end of month Bank transfer", order.getSalesMan() + " " + order.getPaymentRule() + " " + order.getPaymentMode());
		// Each delivery reference is followed by a space, which explains the trailing space.
		assertEquals("6A10023145 6A10023146 XP-200877 ", order.getBL());
		assertEquals("Livraison Marie Durand 12 rue de la Paix Paris", order.getTopAddress().getTitle() + " " + order.getTopAddress().getContact() + " "
				+ order.getTopAddress().getStreet1() + " " + order.getTopAddress().getCity());
		assertEquals("Facturation Paul Martin Service comptabilité", order.getBottomAddress().getTitle() + " " + order.getBottomAddress().getContact() + " "
				+ order.getBottomAddress().getStreet1());
		assertEquals("01 40 00 00 00 / FR76 3000 4000 0100 0012 3456 789 - BNPAFRPP", order.getTelephone() + " / " + order.getRib1());

		List<PdfDataLine> lines = order.getLines();
		assertEquals(3, lines.size());
		// Index 1 is the second line, and its getLineNumber gives "2".
		PdfDataLine desk = lines.get(1);
		assertEquals("2 Desk 160x80 DK-16080-OAK Q-2024-0117 [SN-DK-0457]", desk.getLineNumber() + " " + desk.getName() + " " + desk.getRef() + " "
				+ desk.getQuoteReference() + " " + desk.getSerialNumbers());
		assertEquals(579.8, desk.getTotalPrice(), 1e-9);
		assertEquals("", lines.get(0).getQuoteReference());
		// The expected eco-tax is written as two products: 0.5×4 + 1.2×2 = 4.4.
		assertEquals(0.5 * 4 + 1.2 * 2, order.getEcoTax(), 1e-9);

		// Entries are keyed by a line's tax object, so lines sharing a rate share one entry. Two
		// rates give two entries.
		HashMap<PdfDataTax, HashMap<taxKey, Double>> vat = order.getVat();
		assertEquals(2, vat.size());
		HashMap<taxKey, Double> standard = vat.get(desk.getTax());
		HashMap<taxKey, Double> reduced = vat.get(lines.get(2).getTax());
		// Values are rounded to cents before comparing, to keep floating error out. 1079.8 HT plus
		// 215.96 VAT (20%) gives 1295.76 TTC.
		assertEquals(Arrays.asList(1079.8, 215.96, 1295.76), Arrays.asList(round(standard.get(taxKey.TotalHt)), round(standard.get(taxKey.TotalTva)),
				round(standard.get(taxKey.TotalTtc))));
		assertEquals(0.825, reduced.get(taxKey.TotalTva), 1e-9);
		// the order's own totals: lines, taxes of the lines and of the freight
		assertEquals(1094.8, order.getTotalHT(), 1e-9);
		// Freight VAT is fretHT × fretRate / 100, added to both line taxes. The 0.01 tolerance
		// absorbs rounding.
		assertEquals(standard.get(taxKey.TotalTva) + reduced.get(taxKey.TotalTva) + order.getFretHT() * order.getFretRate() / 100, order.getTotalVAT(), 0.01);
		// TTC adds freight HT to lines HT and VAT.
		assertEquals(order.getTotalHT() + order.getFretHT() + order.getTotalVAT(), order.getTotalTTC(), 1e-9);
	}

	@Test
	public void fetchesThatFailGiveNoTypeNorDatesAndTheLinesComeOnTheNextCall() throws Exception {
		StandIn.server();
		// getCurrentStatut always fails. getOmOrderDetails fails only on its first call, which the
		// failed flag records.
		OmOrderClient order = new OmOrderClient() {
			private boolean failed;

			@Override
			public LuOrderStatutClient getCurrentStatut() throws FetchException {
				throw new FetchException("no answer", null);
			}

			@Override
			public List<OmOrderDetailClient> getOmOrderDetails() throws FetchException {
				if (!failed) {
					failed = true;
					throw new FetchException("no answer", null);
				}
				return super.getOmOrderDetails();
			}
		};
		ClientTag tag = ClientPoolTagger.getInstance().createClientTag("pdf-test");
		// init fills the subclass with seeded order 2's record and the tag.
		order.init((MetierRecord) OmFactory.getInstance().loadOmOrder(2L, tag).getObject(), tag);
		PdfDataHeader header = new PdfHeaderProvider(order, false);
		// With the status fetch failing, the type and both dates stay null.
		assertTrue(header.getDocType() == null && header.getDocDate() == null && header.getLimitDate() == null);
		// VAT is null while the lines are unfetched. The getLines call below fetches them
		// successfully, after which VAT has two entries.
		assertNull(header.getVat());
		assertEquals(3, header.getLines().size());
		assertEquals(0.5 * 4 + 1.2 * 2, header.getEcoTax(), 1e-9);
		assertEquals(2, header.getVat().size());
	}

	@Test
	public void aQuoteHasALimitAndNoDueDate() throws Exception {
		PdfDataHeader quote = header(3);
		assertEquals("DEVIS 3-1", quote.getDocType() + " " + quote.getDocRef());
		// A quote's limit is its document date plus 30 days: 30×24×3600×1000 = 2,592,000,000 ms.
		assertEquals(quote.getDocDate().getTime() + 30L * 24 * 3600 * 1000, quote.getLimitDate().getTime());
		assertNull(quote.getPaymentDate());
		assertEquals("", quote.getComments());
		assertEquals("Marseille", quote.getTopAddress().getCity());
	}

	@Test
	public void theParametersComeFromTheOrderAndInvoiceSettings() throws Exception {
		StandIn.server();
		HashMap<String, String> params = PdfParamProvider.getPdfParams();
		assertEquals("25", params.get("pdf.order.lignePerPage"));
		assertEquals("true", params.get("pdf.order.address"));
		// The value is split on semicolons, and entry index 7 is the mail line.
		assertEquals("Mail: invoices@example.com", params.get("pdf.order.coordonnees").split(";")[7]);
	}

	/**
	 * Rounds to two decimals. For example, 215.96000001 becomes 21596.000001, which rounds to
	 * 21596 and then divides to 215.96.
	 */
	private static double round(double _value) {
		return Math.round(_value * 100) / 100.0;
	}
}
