package com.lanvebex.catia.xapps.dsengelec.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

/**
 * Resolves translated strings and configuration values from this corpus's resource bundle and
 * properties file.
 */
public class dsengelecResourceHandler extends ENOCommonResourceHandler
{
	private final String _corpus = "dsengelec";
	private final String _dsengelecTranslation = "dsengelec_StringResource";
	private final String _dsengelecConfiguration = "dsengelec_Configuration.properties";

	@Override
	public String getTranslation(Object caller, String key, String ... parameters) throws ENOXException
	{
		Object[] resourcePath = ENOCorpusPaths.getTranslationPaths(caller,_corpus,_dsengelecTranslation);
		// The caller is used both to locate the resource paths and again in the lookup itself.
		return getString(caller, resourcePath, key, parameters);
	}
	
	@Override
	public String getConfiguration(String key, String ... parameters) throws ENOXException
	{
		String fileName = ENOCorpusPaths.getConfigurationPaths(_corpus,_dsengelecConfiguration);
		// With the file path first, this calls the inherited overload that takes the path rather
		// than this method and does not recurse.
		return getConfiguration(fileName,key,parameters);
	}
}
