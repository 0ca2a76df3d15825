/*
 * Tells the xapps host where corpus dsengspt keeps its procedures and computed properties. It
 * hands the corpus name and root packages to ENOCorpusPaths for the URI version asked.
 */
package com.lanvebex.catia.xapps.dsengspt.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Declares the corpus "dsengspt", its procedures and its computed properties, to the xapps host.
 */
public class dsengsptRegistryImpl implements IENOCorpusRegistry {

	private final String _corpus = "dsengspt";
	/**
	 * Root package segments, shared by both lookups.
	 */
	private final List<String> _dsengsptRootPackages = new ArrayList<String>(Arrays.asList("com", "lanvebex", "catia", "xapps"));

	@Override
	public Set<String> getProcedurePackages(int uri_version) {
		// The result depends only on uri_version, which is passed through unchanged.
		return ENOCorpusPaths.getProcedurePaths(uri_version, _dsengsptRootPackages, _corpus);
	}

	@Override
	public Set<String> getComputedPropertyPackages(int uri_version) throws ENOXException {
		return ENOCorpusPaths.getComputedPropertyPackages(uri_version, _dsengsptRootPackages, _corpus);
	}
}
