/*
 * Supplies translated strings and configuration values for the dseehw corpus by building bundle
 * locations from the corpus name plus a fixed bundle name, then delegating to inherited lookups.
 */
package com.lanvebex.catia.xapps.dseehw.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

public class dseehwResourceHandler extends ENOCommonResourceHandler {
	private final String _corpus = "dseehw";
	
	private final String _dseehwTranslation  = "dseehw_StringResource";
	private final String _dseehwConfiguration  = "dseehw_Configuration.properties";
	
	public String getTranslation(Object context,String key, String... data) throws ENOXException {
		// Translation lookup depends on the caller's context and yields an array of bundle paths.
		String [] _translationBunds = ENOCorpusPaths.getTranslationPaths( context,_corpus, _dseehwTranslation);		
		return this.getString(context,_translationBunds,key,data);
	}
	
	public String getConfiguration(String key, String... data) throws ENOXException {
		// Configuration lookup needs no context and resolves a single bundle path, which goes to
		// the inherited three-argument getConfiguration overload.
		String _configurationBund = ENOCorpusPaths.getConfigurationPaths(_corpus, _dseehwConfiguration);
		return getConfiguration(_configurationBund,key,data);
	}
}
