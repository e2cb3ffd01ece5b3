package com.belrorex.pdf;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import org.apache.log4j.Logger;

import com.belrorex.interfaces.IClient;

/**
 * Makes the PdfDataTax of a tax record: one instance per tax and wrapper class, so that the
 * lines sharing a tax share one PdfDataTax and their totals group by tax. A new instance is made
 * when the tax record instance changes (reloaded elsewhere), so rates are never stale.
 */
public class PdfTaxFactory {

	private static final Logger logger = Logger.getLogger(PdfTaxFactory.class);

	private static PdfTaxFactory instance = null;

	private final HashMap<String, PdfDataTax> taxes = new HashMap<String, PdfDataTax>();
	private final HashMap<String, IClient> records = new HashMap<String, IClient>();

	private PdfTaxFactory() {
	}

	public static synchronized PdfTaxFactory getInstance() {
		if (instance == null) {
			instance = new PdfTaxFactory();
		}
		return instance;
	}

	/**
	 * The PdfDataTax of a tax record, made with the public one-argument constructor of _clazz
	 * that takes the record; null for no tax.
	 */
	public synchronized PdfDataTax getPdfTax(IClient _tax, Class<? extends PdfDataTax> _clazz) {
		if (_tax == null) {
			return null;
		}
		String key = _clazz.getName() + "#" + _tax.getClass().getName() + "#" + _tax.getKey();
		PdfDataTax tax = taxes.get(key);
		if (tax == null || records.get(key) != _tax) {
			tax = create(_tax, _clazz);
			taxes.put(key, tax);
			records.put(key, _tax);
			logger.debug("PDF tax " + key);
		}
		return tax;
	}

	private PdfDataTax create(IClient _tax, Class<? extends PdfDataTax> _clazz) {
		for (Constructor<?> constructor : _clazz.getConstructors()) {
			Class<?>[] parameters = constructor.getParameterTypes();
			if (parameters.length == 1 && parameters[0].isInstance(_tax)) {
				try {
					return (PdfDataTax) constructor.newInstance(_tax);
				} catch (Exception e) {
					throw new IllegalStateException("Cannot make a " + _clazz.getName() + " of " + _tax.getKey(), e);
				}
			}
		}
		throw new IllegalArgumentException(_clazz.getName() + " has no public constructor taking a " + _tax.getClass().getName());
	}
}
