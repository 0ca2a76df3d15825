/*
 * Supplies dslognet translations and configuration values: each getter resolves the
 * corpus-specific resource locations through ENOCorpusPaths, then hands them to the lookup methods
 * inherited from ENOCommonResourceHandler.
 */
package com.lanvebex.catia.xapps.dslognet.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

/**
 * dslognet Application specific resourceHandler.
 */
public class dslognetResourceHandler extends ENOCommonResourceHandler {

	// ------------------------ Variables ----------------------------------------------------

	private final String _corpus = "dslognet";
	
	// NLS
	private final String _dslognetTranslation = "dslognet_StringResource";
	/**
	 * dslognetFactory reads its NavigationFactory and AuthoringFactory class names from this
	 * configuration file.
	 */
	private final String _dslognetConfiguration = "dslognet_Configuration.properties";
	
	// ------------------------ Getter & Setter ----------------------------------------------
	
	@Override
	public String getTranslation (final Object context, final String key, final String ... args) throws ENOXException {
		// Translation paths are resolved per context, while configuration paths below do not
		// depend on any context.
		return getString (context, ENOCorpusPaths.getTranslationPaths(context, _corpus, _dslognetTranslation), key, args);
	}
	
	@Override
	public String getConfiguration (final String key, final String ... args) throws ENOXException {
		// The path-set first argument selects the inherited overload, so this does not call
		// itself.
		return getConfiguration (ENOCorpusPaths.getConfigurationPaths(_corpus, _dslognetConfiguration), key, args);
	}

}
