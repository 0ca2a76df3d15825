package com.lanvebex.catia.xapps.dslogpcb.implementations;

import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Set;

public class dslogpcbOpenAPIImpl implements IENOXOpenAPI {

    /**
     * Repeats dslogpcbConstants.CORPUS instead of referencing it, so renaming the corpus means
     * changing both.
     */
    private final String _corpus = "dslogpcb"; 
    private final String _dslogpcbOpenAPIHeader = "DSLOGPCB_OPENAPI_HEADER.json"; 

    private final String _dslogpcbOpenAPIType = "DSLOGPCB_OPENAPI_TYPE.json"; 

    private static String corpusVersion = "V1";

	/**
	 * Method to get path of OpenAPI Header file in the corpus from its index in the URI list.
	 * 
	 * @param _index
	 *            The index of the URI
	 * @return The path of the corresponding OpenAPI Header JSON resource.
	 */
    @Override
    public String getHeaderFileName(int _index) {
    	// The header file name is the same for every index; only _index changes between calls.
    	return ENOCorpusPaths.getOpenAPIHeaderPaths(_index,_corpus,_dslogpcbOpenAPIHeader);
    }

	/**
	 * Method to get path of OpenAPI Type files in the corpus from its index in the URI list.
	 * 
	 * @param _index
	 *            The index of the URI
	 * @return The path of the corresponding OpenAPI Type JSON resource.
	 */
    @Override
    public Set<String> getTypeFileNames(int _index) {
    	// Returns a set of paths, where getHeaderFileName returns a single path.
    	return ENOCorpusPaths.getOpenAPITypePaths(_index,_corpus,_dslogpcbOpenAPIType);
    }

}
