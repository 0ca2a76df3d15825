/*
 * Resolves translation strings and configuration values for the dslogwire corpus. It builds the
 * corpus resource paths through ENOCorpusPaths and hands them, with the key and defaults, to the
 * lookups inherited from ENOCommonResourceHandler.
 */
package com.lanvebex.catia.xapps.dslogwire.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

/**
 * Service to access resources ("translation" strings ...) for corpus "dslogwire".
 */
public class dslogwireResourceHandler extends ENOCommonResourceHandler {

  private final String _corpus                 = "dslogwire";
  private final String _dslogwireTranslation  = "dslogwire_StringResource";
  private final String _dslogwireConfiguration= "dslogwire_Configuration.properties";

  /**
   * {@inheritDoc}
   */
  @Override
  public String getTranslation(Object pContext, String key, String... defaultValues) throws ENOXException {
    // Translation paths depend on the caller's context; configuration paths below do not.
    return getString(pContext, ENOCorpusPaths.getTranslationPaths(pContext, _corpus, _dslogwireTranslation), key, defaultValues);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getConfiguration(String key, String... defaultValues) throws ENOXException {
    // dslogwireFactory calls this with the request's URI version as the default value when reading
    // factory class names.
    return getConfiguration(ENOCorpusPaths.getConfigurationPaths(_corpus, _dslogwireConfiguration), key, defaultValues);
  }
}
