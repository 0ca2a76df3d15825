/*
 * Looks up translated strings and configuration values for the dsengisl corpus. It builds the
 * resource paths through ENOCorpusPaths and hands them, with the key and any formatting arguments,
 * to the lookups inherited from ENOCommonResourceHandler.
 */
package com.lanvebex.catia.xapps.dsengisl.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

public class dsengislResourceHandler extends ENOCommonResourceHandler{

    private final String   _corpus                 = "dsengisl";
    private final String   _dsengislTranslation    = "dsengisl_StringResource";    
    private final String   _dsengislConfiguration  = "dsengisl_Configuration.properties";

    public String getTranslation(Object oContext, String sKey, String... sRFormatting) throws ENOXException
    {
        return getString(oContext, ENOCorpusPaths.getTranslationPaths(oContext, _corpus, _dsengislTranslation), sKey, sRFormatting);
    }

    public String getConfiguration(String sKey,String... sRFormatting) throws ENOXException
    {
        // Calls the inherited three-argument overload, not this method; unlike translation paths,
        // configuration paths take no context.
        return getConfiguration(ENOCorpusPaths.getConfigurationPaths(_corpus, _dsengislConfiguration), sKey, sRFormatting);
    }
}
