/*
 * Gathers the order PDF settings from ParameterFactory into a new map on every call, 17 entries in
 * all. Most entries are stored under the same key they are read from, and each value is exactly
 * what getStringParam returns for that key.
 */
package com.belrorex.main.tool.pdf.order;

import com.belrorex.data.factory.ParameterFactory;

import java.util.HashMap;

public class PdfParamProvider {

	/**
	 * Static and uncached, so each call reads every parameter again and returns an independent map
	 * that callers may change.
	 */
	public static HashMap<String, String> getPdfParams() {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("pdf.order.lignePerPage", ParameterFactory.getInstance().getStringParam("pdf.order.lignePerPage"));
		params.put("pdf.order.background", ParameterFactory.getInstance().getStringParam("pdf.order.background"));
		params.put("pdf.order.background.expired", ParameterFactory.getInstance().getStringParam("pdf.order.background.expired"));
		params.put("pdf.order.rib1", ParameterFactory.getInstance().getStringParam("pdf.order.rib1"));
		params.put("pdf.order.rib2", ParameterFactory.getInstance().getStringParam("pdf.order.rib2"));
		params.put("pdf.order.rib4", ParameterFactory.getInstance().getStringParam("pdf.order.rib4"));
		params.put("pdf.order.identifiant", ParameterFactory.getInstance().getStringParam("pdf.order.identifiant"));
		params.put("pdf.order.warning", ParameterFactory.getInstance().getStringParam("pdf.order.warning"));
		// These two order keys are filled from the invoice parameters "pdf.invoice.coordonnees"
		// and "pdf.invoice.displaydeliveryaddress". A consumer reading "pdf.order.coordonnees"
		// here therefore gets the invoice value, while PdfHeaderProvider loads the same-named key
		// through LuFactory itself.
		params.put("pdf.order.coordonnees", ParameterFactory.getInstance().getStringParam("pdf.invoice.coordonnees"));
		params.put("pdf.order.address", ParameterFactory.getInstance().getStringParam("pdf.invoice.displaydeliveryaddress"));
		params.put("pdf.order.displaydeliverynote", ParameterFactory.getInstance().getStringParam("pdf.order.displaydeliverynote"));
		params.put("pdf.order.cgv", ParameterFactory.getInstance().getStringParam("pdf.order.cgv"));
		params.put("pdf.order.libfret", ParameterFactory.getInstance().getStringParam("pdf.order.libfret"));
		params.put("pdf.order.escompte", ParameterFactory.getInstance().getStringParam("pdf.order.escompte"));
		params.put("pdf.order.displaydeliverycomment", ParameterFactory.getInstance().getStringParam("pdf.order.displaydeliverycomment"));
		params.put("pdf.order.displayquote", ParameterFactory.getInstance().getStringParam("pdf.order.displayquote"));
		params.put("export.factor.usefactor", ParameterFactory.getInstance().getStringParam("export.factor.usefactor"));
		return params;
	}

}
