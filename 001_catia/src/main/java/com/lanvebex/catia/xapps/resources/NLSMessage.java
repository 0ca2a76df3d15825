/*
 * Looks up the message stored under a key in a corpus's string bundle, fills in the arguments, and
 * returns null when the corpus is null.
 */
package com.lanvebex.catia.xapps.resources;

import com.lanvebex.catia.elec.services.CATEleLogException;

public class NLSMessage {

	public static String getMessage(Object context, String corpus, String bundle, String... arguments)
			throws CATEleLogException {

		String result = null;
		if (null != corpus) {
			corpusResourceHandler corpusResources = new corpusResourceHandler(corpus);

			result = corpusResources.getTranslation(context, bundle, arguments);
		}
		// Stays null only for a null corpus; the handler returns an empty string when the bundle
		// lacks the key.
		return result;
	}
}
