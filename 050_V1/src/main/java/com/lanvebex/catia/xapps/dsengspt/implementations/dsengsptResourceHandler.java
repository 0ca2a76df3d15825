/*
 * Resolves configuration keys for corpus dsengspt in the files ENOCorpusPaths locates for
 * dsengspt_Configuration.properties.
 */
package com.lanvebex.catia.xapps.dsengspt.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

/**
 * Configuration values of corpus "dsengspt".
 */
public class dsengsptResourceHandler extends ENOCommonResourceHandler {

	private final String _corpus = "dsengspt";
	private final String _dsengsptConfiguration = "dsengspt_Configuration.properties";

	@Override
	public String getConfiguration(String key, String... defaultValues) throws ENOXException {
		// Delegates to the inherited lookup; dsengsptFactory passes the URI version as the default
		// value.
		return getConfiguration(ENOCorpusPaths.getConfigurationPaths(_corpus, _dsengsptConfiguration), key, defaultValues);
	}
}
