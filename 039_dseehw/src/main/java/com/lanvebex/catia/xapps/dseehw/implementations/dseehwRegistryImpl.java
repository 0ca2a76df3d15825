/*
 * Registers the dseehw corpus with the platform by answering where its procedures, computed
 * properties, type ID cards, masks, field definitions and OpenAPI files are found. Each getter
 * pairs fixed file or package names with the corpus name and the requested URI version and
 * delegates the lookup to ENOCorpusPaths, while the resource handler is created directly. No field
 * changes after construction, so the getters can be called in any order.
 */
package com.lanvebex.catia.xapps.dseehw.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.translation.ENOCorpusResourceHandler;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 
 * Implements the IENOCorpus registry
 *
 */
public class dseehwRegistryImpl implements IENOCorpusRegistry
{
	/**
	 * Equals dseehwConstants.CORPUS; both must change together if the corpus is renamed.
	 */
	private final String      _corpus                 = "dseehw";
    
    private final String   _dseehwTypesIDCard          = "DSEEHW_TYPES_IDCARD.json";	
    private final String   _dseehwMasksReferences      = "DSEEHW_REF_MASKS_PUBLIC.json";
    private final String   _dseehwMasksInstances       = "DSEEHW_INST_MASKS_PUBLIC.json";
    private final String   _dseehwFieldsPublic         = "DSEEHW_FIELDS_PUBLIC.json";
    private final String   _dseehwFieldsPrivate  	   = "DSEEHW_FIELDS_PRIVATE.json";    
    /**
     * Passed by name to ENOCorpusPaths.getOpenAPIInterface, so it has to stay equal to the simple
     * name of the dseehwOpenAPIImpl class.
     */
    private final String   _dseehwOpenAPIclass         = "dseehwOpenAPIImpl";
    
    /**
     * Leading package segments of this corpus's classes; the procedure, computed-property and
     * OpenAPI lookups combine them with the corpus name.
     */
    private final List<String> _dseehwRootPackages = new ArrayList<>(Arrays.asList("com", "lanvebex", "catia", "xapps"));

	
	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry#getProcedurePackages(int)
	 */
	public Set<String> getProcedurePackages(int URIVersion)
	{
		return ENOCorpusPaths.getProcedurePaths(URIVersion, _dseehwRootPackages, new String[] {_corpus});
	}

    /**
     * @see com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry#getComputedPropertyPackages(int)
     */
	public Set<String> getComputedPropertyPackages(int URIVersion) throws ENOXException
	{
		return ENOCorpusPaths.getComputedPropertyPackages(URIVersion, _dseehwRootPackages, new String[] {_corpus});
	}
	
    /**
     * @see com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry#getTypeIDCardFileNames(int)
     */
	public Set<String> getTypeIDCardFileNames(int URIVersion)
    {
        return ENOCorpusPaths.getTypeIDCardPaths(URIVersion, _corpus, new String[] {_dseehwTypesIDCard});
    }

    /**
     * @see com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry#getMaskFileNames(int)
     */
	public Set<String> getMaskFileNames(int URIVersion)
    {
        // Reference masks are listed before instance masks, and both go to the helper in one
        // array.
        return ENOCorpusPaths.getMaskPaths(URIVersion, _corpus, new String[] {_dseehwMasksReferences, _dseehwMasksInstances});
    }

    /**
     * @see com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry#getFieldFileNames(int)
     */
	public Set<String> getFieldFileNames(int URIVersion)
    {
        return ENOCorpusPaths.getFieldPaths(URIVersion, _corpus, new String[] {_dseehwFieldsPublic, _dseehwFieldsPrivate});
    }
	
	/**
	 * @see com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry#getOpenAPIInterface()
	 */
	public IENOXOpenAPI getOpenAPIInterface() throws ENOXException
	{
		return ENOCorpusPaths.getOpenAPIInterface(_dseehwRootPackages, _corpus, _dseehwOpenAPIclass);
	}

	/**
	 * 
	 * @see com.lanvebex.enovia.xapps.registry.admin.IENOCorpusRegistry#getResourceHandler()
	 * 
	 * return a dseehwResourceHandler
	 * 
	 * */
	public ENOCorpusResourceHandler getResourceHandler()
	{
		// Each call returns a new handler instance.
		return new dseehwResourceHandler();
	}
}
