/*
 * Corpus-specific resource handler that points the inherited lookups at the dslogeqt string
 * resource and configuration properties files, resolving their paths through ENOCorpusPaths on
 * every call.
 */
package com.lanvebex.catia.xapps.dslogeqt.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

public class dslogeqtResourceHandler extends ENOCommonResourceHandler {

	private final String _corpus = dslogeqtConstants.CORPUS;

	private final String _dslogeqtTranslation = "dslogeqt_StringResource";

	private final String _dslogeqtConfiguration = "dslogeqt_Configuration.properties";

	@Override
	public String getTranslation(Object context, String key, String... args) throws ENOXException {
		return getString(context,
				ENOCorpusPaths.getTranslationPaths(context, _corpus, _dslogeqtTranslation),
				key, args);

	}

	@Override
	public String getConfiguration(String key, String... args) throws ENOXException {
		// Delegates to the inherited overload that takes the resolved paths, not back to this
		// method.
		return getConfiguration(ENOCorpusPaths.getConfigurationPaths(_corpus, _dslogeqtConfiguration), key, args);
	}
}
