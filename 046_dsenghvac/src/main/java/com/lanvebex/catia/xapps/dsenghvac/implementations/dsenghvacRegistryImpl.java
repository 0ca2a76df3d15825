/*
 * Registers the dsenghvac corpus by answering each registry query with paths built from the
 * requested release, the corpus name and fixed JSON file names. Procedure and computed-property
 * package lookups combine the root package segments with the corpus name. The OpenAPI interface is
 * resolved by class name through ENOCorpusPaths. The resource handler is built directly, so both
 * lead back to dsenghvacOpenAPIImpl and dsenghvacResourceHandler in this package.
 */
package com.lanvebex.catia.xapps.dsenghvac.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.translation.ENOCorpusResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class dsenghvacRegistryImpl implements IENOCorpusRegistry {
	private final String					 _corpus 			             		= "dsenghvac";

	private final String 					_dsenghvacTypesIDCard 					= "DSENGHVAC_TYPES_IDCARD.json";
	private final String 					_dsenghvacTypesIDCardPrivate 			= "DSENGHVAC_TYPES_IDCARD_PRIVATE.json";
	private final String 					_dsenghvacMasksPublic 					= "DSENGHVAC_MASKS_PUBLIC.json";
	private final String 					_dsenghvacMasksProtected 				= "DSENGHVAC_MASKS_PROTECTED.json";
	private final String 					_dsenghvacMasksPrivate 					= "DSENGHVAC_MASKS_PRIVATE.json";
	private final String 					_dsenghvacFieldsPublic 					= "DSENGHVAC_FIELDS_PUBLIC.json";
	private final String 					_dsenghvacFieldsProtected 				= "DSENGHVAC_FIELDS_PROTECTED.json";
	private final String 					_dsenghvacFieldsPrivate 				= "DSENGHVAC_FIELDS_PRIVATE.json";
	/**
	 * Names the class dsenghvacOpenAPIImpl, which ENOCorpusPaths resolves together with the root
	 * packages and corpus name, so this string and that class name must be kept in step.
	 */
	private final String 					_dsenghvacOpenAPIclass 					= "dsenghvacOpenAPIImpl";


	/**
	 * Segments com, lanvebex, catia, xapps, which with the corpus name form the start of this
	 * class's own package.
	 */
	private final List<String>	_dsenghvacRootPackages = new ArrayList<>(Arrays.asList("com", "lanvebex", "catia", "xapps"));


	/**
	 * dsenghvacRegistryImpl Constructor
	 */
	public dsenghvacRegistryImpl() {}

	@Override
	public Set<String> getProcedurePackages(int ulRelease)
	{
		// The corpus name is wrapped in an array because the helper takes several names; the same
		// root list and array form are used for computed properties below.
		return ENOCorpusPaths.getProcedurePaths(ulRelease,_dsenghvacRootPackages,new String[] {_corpus});

	}


	@Override
	public Set<String> getComputedPropertyPackages(int ulRelease) throws ENOXException {				
		return ENOCorpusPaths.getComputedPropertyPackages(ulRelease, _dsenghvacRootPackages, new String[] {_corpus});
	}

	@Override
	public Set<String> getTypeIDCardFileNames(int ulRelease) {
		// Public and private ID card paths are gathered in two calls and merged into one set, so a
		// path returned by both calls appears once.
		Set<String> ret = new HashSet<>();
		ret.addAll(ENOCorpusPaths.getTypeIDCardPaths(ulRelease,_corpus, new String[]{_dsenghvacTypesIDCard}));
		ret.addAll(ENOCorpusPaths.getTypeIDCardPaths(ulRelease,_corpus, new String[]{_dsenghvacTypesIDCardPrivate}));
		return ret;		
	}

	@Override
	public Set<String> getMaskFileNames(int ulRelease) {
		// All three mask visibility levels go through one call, listed as public, protected,
		// private; the field files below follow the same order.
		return ENOCorpusPaths.getMaskPaths(ulRelease, _corpus, new String[]{_dsenghvacMasksPublic,_dsenghvacMasksProtected,_dsenghvacMasksPrivate});		
	}

	@Override
	public Set<String> getFieldFileNames(int ulRelease) {
		return ENOCorpusPaths.getFieldPaths(ulRelease, _corpus, new String[]{_dsenghvacFieldsPublic,_dsenghvacFieldsProtected,_dsenghvacFieldsPrivate});
	}

	@Override
	public IENOXOpenAPI getOpenAPIInterface() throws ENOXException {
		return ENOCorpusPaths.getOpenAPIInterface(_dsenghvacRootPackages, _corpus, _dsenghvacOpenAPIclass);				
	}

	@Override
	public ENOCorpusResourceHandler getResourceHandler() {
		// A new handler is built on every call rather than shared between callers.
		return new dsenghvacResourceHandler();
	}

}
