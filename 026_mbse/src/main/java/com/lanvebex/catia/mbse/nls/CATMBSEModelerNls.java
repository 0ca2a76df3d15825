/*
 * Looks up localized messages in the CATMBSEModeler resource bundle. If a key is missing, the key
 * itself is returned. Numbered placeholders are filled from the arguments, and error messages get
 * a fixed key prefix and the default language.
 */
package com.lanvebex.catia.mbse.nls;

import java.util.Locale;
import java.util.ResourceBundle;

public class CATMBSEModelerNls {

	private static String defaultLanguage = "en";
	private static final String BUNDLE_NAME = "CATMBSEModeler";
	private static final String ERROR_KEY_PREFIX = BUNDLE_NAME + ".error.";

	protected static String getString(String bundleName, String key, String language) {

		// A null language falls back to "en".
		if (language == null) {
			language = defaultLanguage;
		}

		// Bundle lookup follows the standard ResourceBundle locale fallback. If no bundle exists
		// at all, getBundle throws MissingResourceException.
		ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.forLanguageTag(language));

		if (bundle.containsKey(key)) {
			return bundle.getString(key);
		}
		return key;
	}

	protected static String getString(String bundleName, String key, String language, String... params) {
		String message = getString(bundleName, key, language);
		// Replaces {1}, {2} and so on with the parameters in order. For example, "File {1} in {2}"
		// with "a" and "b" becomes "File a in b". Placeholders with no matching parameter are left
		// as they are.
		for (int i = 0; i < params.length; i++) {
			message = message.replace("{" + (i + 1) + "}", params[i]);
		}
		return message;
	}

	public static String getString(String key, String language) {
		return getString(BUNDLE_NAME, key, language);
	}

	public static String getString(String key, String language, String... params) {
		return getString(BUNDLE_NAME, key, language, params);
	}

	/**
	 * For example, key "x" looks up "CATMBSEModeler.error.x".
	 */
	public static String getErrorMessage(String key) {
		return getString(BUNDLE_NAME, ERROR_KEY_PREFIX + key, defaultLanguage);
	}

	public static String getErrorMessage(String key, String... params) {
		return getString(BUNDLE_NAME, ERROR_KEY_PREFIX + key, defaultLanguage, params);
	}

}
