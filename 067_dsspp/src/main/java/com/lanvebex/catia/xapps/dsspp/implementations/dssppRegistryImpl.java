/*
 * Tells the xapps host where corpus dsspp keeps its procedures and computed properties, through
 * ENOCorpusPaths.
 */
package com.lanvebex.catia.xapps.dsspp.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Declares the corpus "dsspp", its procedures and its computed properties, to the xapps host.
 */
public class dssppRegistryImpl implements IENOCorpusRegistry {

	private final String _corpus = "dsspp";
	private final List<String> _dssppRootPackages = new ArrayList<String>(Arrays.asList("com", "lanvebex", "catia", "xapps"));

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<String> getProcedurePackages(int logLevel) {
		// The int, named logLevel here, goes unchanged into the first argument. That is the
		// position the other registries fill with the URI version. The corpus is wrapped in a
		// one-element array.
		return ENOCorpusPaths.getProcedurePaths(logLevel, _dssppRootPackages, new String[] {_corpus});
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Set<String> getComputedPropertyPackages(int logLevel) throws ENOXException {
		// Same argument shape as the procedure lookup.
		return ENOCorpusPaths.getComputedPropertyPackages(logLevel, _dssppRootPackages, new String[] {_corpus});
	}
}
