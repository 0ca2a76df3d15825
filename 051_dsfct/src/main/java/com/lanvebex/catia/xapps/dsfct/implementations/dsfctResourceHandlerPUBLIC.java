/*
 * Resolves translated strings and configuration values for the dsfctPUBLIC corpus. It builds
 * resource paths through ENOCorpusPaths and hands them to the inherited lookups of
 * ENOCommonResourceHandler.
 */
package com.lanvebex.catia.xapps.dsfct.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

public class dsfctResourceHandlerPUBLIC extends ENOCommonResourceHandler {

  private final String _corpus                       = "dsfctPUBLIC";
  private final String _dsfctTranslation             = "dsfctPUBLIC_StringResource";
  private final String _dsfctConfiguration           = "dsfctPUBLIC_Configuration.properties";

  public String getTranslation(Object context, String code, String... params) throws ENOXException {
    // Translation paths are computed from the context on every call, and params pass through
    // unchanged to getString.
    return getString(context, ENOCorpusPaths.getTranslationPaths(context, _corpus, _dsfctTranslation), code, params);
  }

  public String getConfiguration(String constantName, String... params) throws ENOXException {
    // Configuration paths use only the corpus and properties file name, not any context.
    return getConfiguration(ENOCorpusPaths.getConfigurationPaths(_corpus, _dsfctConfiguration), constantName, params);
  }
}
