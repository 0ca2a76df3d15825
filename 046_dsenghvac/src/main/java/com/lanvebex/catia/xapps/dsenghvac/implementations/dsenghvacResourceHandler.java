/*
 * Looks up translated messages and configuration values for the dsenghvac corpus. It resolves the
 * corpus string resource and properties file through ENOCorpusPaths, then hands the lookup to the
 * inherited ENOCommonResourceHandler methods.
 */
package com.lanvebex.catia.xapps.dsenghvac.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

public class dsenghvacResourceHandler extends ENOCommonResourceHandler {
	private final String	_corpus 			             			= "dsenghvac";
	private final String 	_dsenghvacTranslation 						= "dsenghvac_StringResource";
	private final String 	_dsenghvacConfiguration 					= "dsenghvac_Configuration.properties";
	
	/**
	 * dsenghvacResourceHandler Constructor
	 */
	public dsenghvacResourceHandler() {}

	/**
	 * Get message by nls key
	 */
	public String getTranslation(Object context, String key, String... parms) throws ENOXException {		
		// Translation paths are resolved with the context, unlike configuration paths; the key and
		// parms are forwarded unchanged.
		return getString(context, ENOCorpusPaths.getTranslationPaths(context, _corpus,_dsenghvacTranslation), key, parms);
	}
	
	/**
	 * Get configuration value by key
	 */
	public String getConfiguration(String key, String... parms) throws ENOXException {		
		// The configuration file path depends only on the corpus and file name, so no context is
		// needed here.
		return getConfiguration(ENOCorpusPaths.getConfigurationPaths(_corpus,_dsenghvacConfiguration), key, parms);
	}
	
}
