/*
 * Tells the xapps host where corpus dsengpip keeps its procedures, computed properties and type ID
 * card. Each lookup is delegated to ENOCorpusPaths with the URI version asked.
 */
package com.lanvebex.catia.xapps.dsengpip.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * Declares the corpus "dsengpip", its procedures, its computed properties and its type ID card, to the xapps host.
 */
public class dsengpipRegistryImpl implements IENOCorpusRegistry {

	private final String _corpus = "dsengpip";
	private final String _dsengpipTypesIDCard = "DSENGPIP_TYPES_IDCARD.json";
	/**
	 * Root package segments, shared by the procedure and computed-property lookups.
	 */
	private final List<String> _dsengpipRootPackages = new ArrayList<String>(Arrays.asList("com", "lanvebex", "catia", "xapps"));

	@Override
	public Set<String> getProcedurePackages(int uri_version) {
		// The result depends only on uri_version and the fixed corpus and packages.
		return ENOCorpusPaths.getProcedurePaths(uri_version, _dsengpipRootPackages, _corpus);
	}

	@Override
	public Set<String> getComputedPropertyPackages(int uri_version) throws ENOXException {
		return ENOCorpusPaths.getComputedPropertyPackages(uri_version, _dsengpipRootPackages, _corpus);
	}

	@Override
	public Set<String> getTypeIDCardFileNames(int uri_version) {
		// Unlike the dsengeqt, dsengspt and dsspp registries, this one also names a type ID card
		// file, which ENOCorpusPaths turns into paths for the URI version.
		return ENOCorpusPaths.getTypeIDCardPaths(uri_version, _corpus, _dsengpipTypesIDCard);
	}
}
