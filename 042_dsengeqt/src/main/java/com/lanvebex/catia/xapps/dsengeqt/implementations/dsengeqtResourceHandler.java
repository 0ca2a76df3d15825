/*
 * Resolves configuration keys for corpus dsengeqt in the files ENOCorpusPaths locates for
 * dsengeqt_Configuration.properties.
 */
package com.lanvebex.catia.xapps.dsengeqt.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

/**
 * Configuration values of corpus "dsengeqt".
 */
public class dsengeqtResourceHandler extends ENOCommonResourceHandler {

	private final String _corpus = "dsengeqt";
	private final String _dsengeqtConfiguration = "dsengeqt_Configuration.properties";

	@Override
	public String getConfiguration(String key, String... defaultValues) throws ENOXException {
		// Delegates to the inherited three-argument lookup; dsengeqtFactory passes the URI version
		// as the default value here.
		return getConfiguration(ENOCorpusPaths.getConfigurationPaths(_corpus, _dsengeqtConfiguration), key, defaultValues);
	}
}
