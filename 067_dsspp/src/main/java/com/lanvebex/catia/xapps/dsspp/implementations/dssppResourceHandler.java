/*
 * Resolves keys for corpus dsspp: translated strings from the dsspp_StringResource bundle and
 * configuration from dsspp_Configuration.properties.
 */
package com.lanvebex.catia.xapps.dsspp.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

/**
 * Service to access resources ("translation" strings ...) for corpus "dsspp".
 */
public class dssppResourceHandler extends ENOCommonResourceHandler {

	private final String _corpus = "dsspp";
	private final String _dssppTranslation = "dsspp_StringResource";
	private final String _dssppConfiguration = "dsspp_Configuration.properties";

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTranslation(Object pContext, String key, String... defaultValues) throws ENOXException {
		// The bundle paths are derived from pContext as well as from the corpus, so the same key
		// can resolve differently from one context to another.
		return getString(pContext, ENOCorpusPaths.getTranslationPaths(pContext, _corpus, _dssppTranslation), key, defaultValues);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getConfiguration(String key, String... defaultValues) throws ENOXException {
		// Configuration paths take no context, so a key resolves the same for every caller;
		// dssppFactory passes the URI version as the default value.
		return getConfiguration(ENOCorpusPaths.getConfigurationPaths(_corpus, _dssppConfiguration), key, defaultValues);
	}
}
