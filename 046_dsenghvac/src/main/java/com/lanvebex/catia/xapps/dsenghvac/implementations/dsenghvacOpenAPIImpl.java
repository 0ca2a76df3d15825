/*
 * Resolves the OpenAPI header and type file paths for the dsenghvac corpus by passing the
 * requested release, the corpus name and fixed JSON file names to ENOCorpusPaths.
 */
package com.lanvebex.catia.xapps.dsenghvac.implementations;

import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Set;

public class dsenghvacOpenAPIImpl implements IENOXOpenAPI{

	/**
	 * dsenghvacOpenAPIImpl Constructor
	 */
	public dsenghvacOpenAPIImpl() {}

	private final String  		m_corpus 							= "dsenghvac";
	private final String  		m_dsenghvacOpenAPIHeader 			= "DSENGHVAC_OPENAPI_HEADER.json";
	private final String 		m_dsenghvacOpenAPIType 			    = "DSENGHVAC_OPENAPI_TYPE.json";
	private static String 		m_corpusVersion 					= "V1";


	@Override
	public String getHeaderFileName(int ulRelease) {
		// ulRelease is passed through unchanged; ENOCorpusPaths decides which location it selects.
		return ENOCorpusPaths.getOpenAPIHeaderPaths(ulRelease,m_corpus,m_dsenghvacOpenAPIHeader);
	}

	@Override
	public Set<String> getTypeFileNames(int ulRelease) {
		// The one type file is wrapped in an array because the helper takes a list of file names.
		return ENOCorpusPaths.getOpenAPITypePaths(ulRelease,m_corpus,new String[]{m_dsenghvacOpenAPIType});
	}

}
