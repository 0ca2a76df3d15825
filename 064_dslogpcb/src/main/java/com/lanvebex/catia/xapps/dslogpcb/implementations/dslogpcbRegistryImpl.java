/*
 * Tells the registry where this corpus keeps its resources. Each file-name getter passes the index
 * it receives, the corpus name and one fixed resource name to ENOCorpusPaths, which returns the
 * matching set of paths. The package getters pass the root package list instead.
 * getOpenAPIInterface resolves the OpenAPI class from its name, and getResourceHandler builds a
 * fresh handler on every call.
 */
package com.lanvebex.catia.xapps.dslogpcb.implementations;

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
 * The dslogpcbRegistryImpl class implements the IENOCorpusRegistry interface to provide methods allowing the registration of the Corpus elements
 *
 */
public class dslogpcbRegistryImpl implements IENOCorpusRegistry{
	/**
	 * Same literal as dslogpcbConstants.CORPUS and the other corpus classes; every path below is
	 * built from it.
	 */
	private final String _corpus = "dslogpcb"; 
	private final String _dslogpcbTypesIDCard = "DSLOGPCB_TYPES_IDCARD.json"; 
	private final String _dslogpcbMasksPublic = "DSLOGPCB_MASKS_PUBLIC.json"; 
	private final String _dslogpcbFieldsPublic = "DSLOGPCB_FIELDS_PUBLIC.json"; 

	/**
	 * The OpenAPI class is found by this simple name, so renaming dslogpcbOpenAPIImpl means
	 * changing this string too.
	 */
	private final String _dslogpcbOpenAPIclass = "dslogpcbOpenAPIImpl"; 

    /**
     * Package segments given one per entry; with the corpus name they locate procedures, computed
     * properties and the OpenAPI class.
     */
    private final List<String> _dslogpcbRootPackages = new ArrayList<String>(Arrays.asList("com",  "lanvebex", "catia", "xapps"));



    @Override
    public Set<String> getProcedurePackages(int _index) {
    	return ENOCorpusPaths.getProcedurePaths(_index,_dslogpcbRootPackages, _corpus);
    }

    @Override
    public Set<String> getComputedPropertyPackages(int _index) throws ENOXException {
    	return ENOCorpusPaths.getComputedPropertyPackages(_index,_dslogpcbRootPackages, _corpus);
    }


	/**
	 * Gets the TypesIDCard file name.
	 *
	 * @param accessIndex the index
	 * @return the TypesIDCard file name
	 */
	@Override
    public Set<String> getTypeIDCardFileNames(int accessIndex)  {
		return ENOCorpusPaths.getTypeIDCardPaths(accessIndex,_corpus,_dslogpcbTypesIDCard);
    }

    
	@Override
    public Set<String> getMaskFileNames(int accessIndex)  {
		return ENOCorpusPaths.getMaskPaths(accessIndex,_corpus,_dslogpcbMasksPublic);
    }

    @Override
    public Set<String> getFieldFileNames(int accessIndex)  {
		return ENOCorpusPaths.getFieldPaths(accessIndex,_corpus,_dslogpcbFieldsPublic);
    }
    
      
    /**
     * Method to get OpenAPI interface through reflection.
     * 
     * @return @IENOXOpenAPI The instance of the IENOXOpenAPI interface
     * @throws ENOXException
     */
    @Override
    public IENOXOpenAPI getOpenAPIInterface() throws ENOXException {
        return ENOCorpusPaths.getOpenAPIInterface(_dslogpcbRootPackages, _corpus, _dslogpcbOpenAPIclass);
    }
    
    
	@Override
	public ENOCorpusResourceHandler getResourceHandler() {
		// No caching: each call returns a separate dslogpcbResourceHandler.
		return new dslogpcbResourceHandler();
	}
	

}
