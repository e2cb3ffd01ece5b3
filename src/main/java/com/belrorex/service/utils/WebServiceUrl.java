package com.belrorex.service.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The sites the client can connect to (name, server URL, window colour "r,g,b"), read from the
 * bundle's webservice.properties, and the one chosen for this session.
 */
public class WebServiceUrl {

	private static final Logger logger = Logger.getLogger(WebServiceUrl.class);

	private static final String SETTINGS = "/webservice.properties";
	private static final String DEFAULT_COLOR = "255,255,255";

	private static WebServiceUrl instance = null;

	private final Map<String, String> urls = new LinkedHashMap<String, String>();
	private final Map<String, String> colors = new LinkedHashMap<String, String>();
	private String currentSite;

	private WebServiceUrl() {
		Properties settings = new Properties();
		try {
			InputStream in = WebServiceUrl.class.getResourceAsStream(SETTINGS);
			settings.load(in);
			in.close();
		} catch (IOException e) {
			logger.error("Cannot read " + SETTINGS, e);
		}
		for (String site : settings.getProperty("sites", "").split(",")) {
			site = site.trim();
			if (site.length() > 0) {
				urls.put(site, settings.getProperty(site + ".url"));
				colors.put(site, settings.getProperty(site + ".color", DEFAULT_COLOR));
			}
		}
		if (!urls.isEmpty()) {
			currentSite = urls.keySet().iterator().next();
		}
	}

	public static synchronized WebServiceUrl getInstance() {
		if (instance == null) {
			instance = new WebServiceUrl();
		}
		return instance;
	}

	/** Adds a site (the launcher's -webservice=URL). */
	public synchronized void addUrl(String _site, String _url) {
		urls.put(_site, _url);
		colors.put(_site, DEFAULT_COLOR);
	}

	public synchronized List<String> getSites() {
		return new ArrayList<String>(urls.keySet());
	}

	public synchronized String getCurrentSite() {
		return currentSite;
	}

	public synchronized void setCurrentSite(String _site) {
		if (urls.containsKey(_site)) {
			currentSite = _site;
		}
	}

	/** The server URL of the current site. */
	public synchronized String getUrl() {
		return urls.get(currentSite);
	}

	/** The window colour of the current site, "r,g,b". */
	public synchronized String getCurrentColor() {
		return colors.get(currentSite);
	}
}
