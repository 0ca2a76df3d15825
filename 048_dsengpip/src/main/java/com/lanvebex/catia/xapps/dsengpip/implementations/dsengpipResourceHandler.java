/*
 * Resolves configuration keys for corpus dsengpip in the files ENOCorpusPaths locates for
 * dsengpip_Configuration.properties.
 */
package com.lanvebex.catia.xapps.dsengpip.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

/**
 * Configuration values of corpus "dsengpip".
 */
public class dsengpipResourceHandler extends ENOCommonResourceHandler {

	private final String _corpus = "dsengpip";
	private final String _dsengpipConfiguration = "dsengpip_Configuration.properties";

	@Override
	public String getConfiguration(String key, String... defaultValues) throws ENOXException {
		// Delegates to the inherited three-argument lookup; dsengpipFactory passes the URI version
		// as the default value.
		return getConfiguration(ENOCorpusPaths.getConfigurationPaths(_corpus, _dsengpipConfiguration), key, defaultValues);
	}
}
