package com.lanvebex.catia.xapps.resources;

import com.lanvebex.catia.elec.services.CATEleLogException;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import matrix.db.Context;

/**
 * This class enables the reading of a Resource bundle for a given corpus
 * 
 * The resource bundle will associate a key to a message that can be internationalised.
 * 
 * The class will enable to change the message based on some input parameters
 * 
 */
public class corpusResourceHandler {

	private String _corpus = null;
	private String _corpusTranslation = null;
	private String _corpusConfiguration = null;

	// The Separator on Windows is \
	// On Linux it is /
	private final static String _separator = File.separator;
	private final static String _V = "V";
	private final static String _NLS = "NLS";
	private static Map<Class<?>, Map<String, String>> _mapConfig = new HashMap<Class<?>, Map<String, String>>();

	public corpusResourceHandler(String corpus) {
		_corpus = corpus;
		_corpusTranslation = corpus + "_StringResource";
		_corpusConfiguration = corpus + "_Configuration" + ".properties";
	}

	public String getTranslation(Object context, String translationKey, String... arguments) throws CATEleLogException {
		return getString(context, getTranslationPaths(context, _corpus, _corpusTranslation), translationKey, arguments);
	}

	/**
	 * Builds corpus/V1/NLS/translation with the platform separator, e.g. corpus "Ele" on Linux
	 * gives "Ele/V1/NLS/Ele_StringResource".
	 */
	private static String getTranslationPaths(Object context, String corpusName, String translationName) {

		StringBuffer sb = new StringBuffer();

		//	Begin building the corpus path
		sb.append(corpusName);
		sb.append(_separator);
		sb.append(_V);
		sb.append(Integer.toString(1));
		sb.append(_separator);
		sb.append(_NLS);
		sb.append(_separator);
		sb.append(translationName);

		return sb.toString();
	}

	private String getString(Object context, String corpusPath, String key, String... arguments) throws CATEleLogException {

		String result = "";
		try {

			Context matrixContext = null;
			// Any other context type leaves the session unset and the language empty.
			if (context instanceof Context) {
				matrixContext = (Context) context;
			}
			String strLanguage = "";
			if (matrixContext != null) {
				strLanguage = (matrixContext.getSession()).getLanguage();
			}

			ResourceBundle rb = EnoviaResourceBundle.getBundle(matrixContext, corpusPath, strLanguage);
			// A missing key is not an error: the result stays an empty string.
			if (rb != null && rb.containsKey(key)) {
				result = getParametrizedValue(rb.getString(key), arguments);
			}

		} catch (Exception e) {
			throw new CATEleLogException(500, "Internal Error. Please, contact your administrator.", e);
		}
		return result;
	}

	private String getParametrizedValue(String value, String[] arguments) {
		
		String result = value;

		// Argument r fills placeholder "%" + (r+1): "Hi %1" with "Bob" gives "Hi Bob". The value is
		// scanned once, taking the longest placeholder number in range, and inserted text is not rescanned.
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < result.length()) {
			int best = 0;
			int bestEnd = i + 1;
			if (result.charAt(i) == '%') {
				int n = 0;
				for (int e = i + 1; e < result.length(); e++) {
					char d = result.charAt(e);
					if (d < '0' || d > '9') {
						break;
					}
					n = n * 10 + (d - '0');
					if (n == 0 || n > arguments.length) {
						break;
					}
					best = n;
					bestEnd = e + 1;
				}
			}
			if (best > 0) {
				sb.append(arguments[best - 1]);
			} else {
				sb.append(result.charAt(i));
			}
			i = bestEnd;
		}
		result = sb.toString();

		return result;
	}
}
