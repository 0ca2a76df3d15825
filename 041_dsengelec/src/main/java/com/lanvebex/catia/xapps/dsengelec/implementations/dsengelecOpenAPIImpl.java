/*
 * Supplies the dsengelec OpenAPI header and type file locations by passing the URI version, corpus
 * name and a fixed file name to ENOCorpusPaths.
 */
package com.lanvebex.catia.xapps.dsengelec.implementations;

import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Set;

public class dsengelecOpenAPIImpl implements IENOXOpenAPI
{
	/**
	 * Same corpus name as CORPUS and the registry's _corpus.
	 */
	private final String _corpus = "dsengelec";
	private final String _dsengelecOpenAPIHeader = "DSENGELEC_OPENAPI_HEADER.json";
	private final String _dsengelecOpenAPIType = "DSENGELEC_OPENAPI_TYPE.json";
	private static String corpusVersion = "V1";

	@Override
	public String getHeaderFileName(int uri_version)
	{
		return ENOCorpusPaths.getOpenAPIHeaderPaths(uri_version,_corpus,_dsengelecOpenAPIHeader);
	}

	@Override
	public Set<String> getTypeFileNames(int uri_version)
	{
		return ENOCorpusPaths.getOpenAPITypePaths(uri_version,_corpus,_dsengelecOpenAPIType);
	}	
}
