/*
 * Registers the dsengelec corpus with the framework. Each getter hands the corpus name, the root
 * package list or fixed JSON file names to ENOCorpusPaths, which resolves them for the requested
 * URI version. The OpenAPI interface is located from the root packages, the corpus and the class
 * name dsengelecOpenAPIImpl. Translations and configuration go through a new
 * dsengelecResourceHandler returned on each call.
 */
package com.lanvebex.catia.xapps.dsengelec.implementations;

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

public class dsengelecRegistryImpl implements IENOCorpusRegistry
{
	private final String _corpus = "dsengelec";
	private final String _dsengelecTypesIDCard ="DSENGELEC_TYPES_IDCARD.json";
	private final String _dsengelecTypesIDCardPrivate ="DSENGELEC_TYPES_IDCARD_PRIVATE.json";
	private final String _dsengelecMasksPublic ="DSENGELEC_MASKS_PUBLIC.json";
	private final String _dsengelecMasksProtected ="DSENGELEC_MASKS_PROTECTED.json";
	private final String _dsengelecMasksPrivate ="DSENGELEC_MASKS_PRIVATE.json";
	private final String _dsengelecFieldsPublic ="DSENGELEC_FIELDS_PUBLIC.json";
	private final String _dsengelecFieldsPrivate ="DSENGELEC_FIELDS_PRIVATE.json";
	/**
	 * Passed with the root packages and corpus to locate the OpenAPI class, so renaming
	 * dsengelecOpenAPIImpl means changing this string too.
	 */
	private final String _dsengelecOpenAPIclass = "dsengelecOpenAPIImpl";
	/**
	 * Together with _corpus these spell this code's own package prefix
	 * com.lanvebex.catia.xapps.dsengelec, so moving the packages means updating this
	 * list.
	 */
	private final List<String> _dsengelecRootPackages = new ArrayList<>(Arrays.asList("com","lanvebex","catia","xapps"));
	
	public Set<String> getProcedurePackages(int uri_version)
	{
		return ENOCorpusPaths.getProcedurePaths(uri_version,_dsengelecRootPackages,_corpus);
	}

	@Override
	public Set<String> getComputedPropertyPackages(int uri_version) throws ENOXException
	{
		return ENOCorpusPaths.getComputedPropertyPackages(uri_version,_dsengelecRootPackages,_corpus);
	}

	public Set<String> getTypeIDCardFileNames(int uri_version) 
	{
		// Public and private ID card paths are merged into one set, so a path returned by both
		// lookups appears only once.
		Set<String> idcards = new HashSet<>();
		idcards.addAll(ENOCorpusPaths.getTypeIDCardPaths(uri_version,_corpus,_dsengelecTypesIDCard));
		idcards.addAll(ENOCorpusPaths.getTypeIDCardPaths(uri_version,_corpus,_dsengelecTypesIDCardPrivate));
		return idcards;
	}

	public Set<String> getMaskFileNames(int uri_version)  
	{
		// All three mask visibilities are resolved in a single call, unlike the ID cards, which
		// are merged here.
		return ENOCorpusPaths.getMaskPaths(uri_version,_corpus,_dsengelecMasksPublic,_dsengelecMasksProtected,_dsengelecMasksPrivate);
	}

	public Set<String> getFieldFileNames(int uri_version) 
	{
		return ENOCorpusPaths.getFieldPaths(uri_version,_corpus,_dsengelecFieldsPublic,_dsengelecFieldsPrivate);
	}

	public IENOXOpenAPI getOpenAPIInterface() throws ENOXException
	{
		return ENOCorpusPaths.getOpenAPIInterface(_dsengelecRootPackages,_corpus,_dsengelecOpenAPIclass);
	}
	
	@Override
	public ENOCorpusResourceHandler getResourceHandler()
	{
		// A new handler on every call; dsengelecFactory keeps its own static instance instead.
		return new dsengelecResourceHandler();
	}

}
