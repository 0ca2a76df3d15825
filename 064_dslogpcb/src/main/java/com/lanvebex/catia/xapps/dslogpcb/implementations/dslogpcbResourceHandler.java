package com.lanvebex.catia.xapps.dslogpcb.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

/**
 * 
 * The dslogpcbResourceHandler class extends ENOCommonResourceHandler and represents a resource accessor to retrieve configuration and String Properties resources.
 *
 */
@SuppressWarnings("unused")
public class dslogpcbResourceHandler extends ENOCommonResourceHandler {

	/**
	 * corpus name.
	 */
    private final String _corpus = "dslogpcb"; 

	/**
	 * translation resource name.
	 */
    private final String _dslogpcbTranslation = "dslogpcb_StringResource"; 

	/**
	 * configuration resource name.
	 */
    private final String _dslogpcbConfiguration = "dslogpcb_Configuration.properties"; 


    /**
     * Method to get the string value of a property.
     * 
     * @param source
     *            The source of the property
     * 
     * @param key
     *            The key of the desired property
     * @param args
     *            Parameters of the property
     * @return The String value of the property if found
     * @throws ENOXException
     */
    public String getTranslation(Object source, String key, String... args) throws ENOXException {
    	// Translation paths depend on source as well as on the corpus, so the same key can resolve
    	// differently for different sources.
    	return getString(source,ENOCorpusPaths.getTranslationPaths(source,_corpus, _dslogpcbTranslation),key,args);
    }


	/**
	 * Method to get the string value of a Common property.
	 * 
	 * @param key
	 *            The key of the desired property
	 * @param args
	 *            Parameters of the property
	 * @return The String value of the property if found
	 * @throws ENOXException
	 */
	public String getConfiguration(String key, String... args) throws ENOXException {
		// Unlike getTranslation, configuration paths take no source, so every call resolves the
		// same file for this corpus before the key is looked up.
		return getConfiguration(ENOCorpusPaths.getConfigurationPaths( _corpus, _dslogpcbConfiguration),key,args);
	}

}
