/*
 * Looks up localized message strings in one resource bundle, chosen by the locale of the database
 * context and cached per locale in a shared map so that later calls for that locale skip the load.
 */
package com.lanvebex.catia.spw.ws;

import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CATSpwResourceUtil {
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(CATSpwResourceUtil.class);
	private static Map<Locale, ResourceBundle> resourceBuldeMap = new ConcurrentHashMap<Locale, ResourceBundle>();

	private static synchronized ResourceBundle loadResourceBundle(Locale locale) {
		ResourceBundle bundle = ResourceBundle.getBundle("com.lanvebex.catia.spw.ws.CATSpwWebServiceResources", locale);
		resourceBuldeMap.put(locale, bundle);
		return bundle;
	}

	public static String GetString(Context ctx, String key) {
		String ret = "";
		Locale locale = ctx.getLocale();
		ResourceBundle rb = resourceBuldeMap.get(locale);
		if (null == rb) {
			rb = loadResourceBundle(locale);
		}
		if (null != rb) {
			// A key absent from the bundle makes ResourceBundle throw MissingResourceException
			// rather than return the empty default.
			ret = rb.getString(key);
		}
		return ret;
	}
}
