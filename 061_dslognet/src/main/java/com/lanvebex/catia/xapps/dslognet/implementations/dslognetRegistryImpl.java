/*
 * Registers the dslognet corpus with the framework by answering each IENOCorpusRegistry lookup
 * through ENOCorpusPaths. Package lookups pass the root segments with the corpus as the extra
 * package name. File lookups pass the corpus and a single JSON file name, and getOpenAPIInterface
 * passes the OpenAPI class by its simple name.
 */
package com.lanvebex.catia.xapps.dslognet.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.translation.ENOCorpusResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class dslognetRegistryImpl implements IENOCorpusRegistry {
	private final String _corpus = "dslognet";
	private final String _dslognetTypesIDCard = "DSLOGNET_TYPES_IDCARD.json";
	private final String _dslognetMasksPublic = "DSLOGNET_MASKS_PUBLIC.json";
	private final String _dslognetFieldsPublic = "DSLOGNET_FIELDS_PUBLIC.json";
	/**
	 * Passed as a plain string together with the root packages and corpus, so renaming the
	 * dslognetOpenAPIImpl class without updating this value leaves the two out of step.
	 */
	private final String _dslognetOpenAPIclass = "dslognetOpenAPIImpl";

	/**
	 * Mirrors the leading segments of this package, "com.lanvebex.catia.xapps"; the
	 * corpus name is supplied separately.
	 */
	private final List<String> _dslognetRootPackages = new ArrayList<String>(
	        Arrays.asList("com", "lanvebex", "catia", "xapps"));

	@Override
	public Set<String> getProcedurePackages(int version) {
		return ENOCorpusPaths.getProcedurePaths(version, _dslognetRootPackages, new String[] { _corpus });
	}

	@Override
	public Set<String> getComputedPropertyPackages(int version) throws ENOXException {
		return ENOCorpusPaths.getComputedPropertyPackages(version, _dslognetRootPackages, new String[] { _corpus });

	}

	@Override
	public Set<String> getTypeIDCardFileNames(int version) {
		return ENOCorpusPaths.getTypeIDCardPaths(version, _corpus, new String[] { _dslognetTypesIDCard });
	}

	@Override
	public Set<String> getMaskFileNames(int version) {
		return ENOCorpusPaths.getMaskPaths(version, _corpus, new String[] { _dslognetMasksPublic });
	}

	@Override
	public Set<String> getFieldFileNames(int version) {
		return ENOCorpusPaths.getFieldPaths(version, _corpus, new String[] { _dslognetFieldsPublic });
	}

	@Override
	public IENOXOpenAPI getOpenAPIInterface() throws ENOXException {
		return ENOCorpusPaths.getOpenAPIInterface(_dslognetRootPackages, _corpus, _dslognetOpenAPIclass);
	}

	@Override
	public ENOCorpusResourceHandler getResourceHandler() {
		// A new handler is built on every call rather than kept in a field.
		return new dslognetResourceHandler();
	}

}
