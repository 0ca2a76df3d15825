/*
 * Supplies the OpenAPI description files of the dseehw corpus by passing one header file name or
 * one type file name to ENOCorpusPaths, together with the corpus name and the requested URI
 * version, and returning whatever paths it gives back.
 */
package com.lanvebex.catia.xapps.dseehw.implementations;

import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Set;

public class dseehwOpenAPIImpl implements IENOXOpenAPI 
{

	private final String m_corpus = dseehwConstants.CORPUS;

	private final String m_dseehwOpenAPIHeader = "DSEEHW_OPENAPI_HEADER.json";
	private final String m_dseehwOpenAPIType   = "DSEEHW_OPENAPI_TYPE.json";

	/*
     * (non-Javadoc)
     * @see com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI#getHeaderFileName(int)
     */
	public String getHeaderFileName(int URIVersion) 
	{
		return ENOCorpusPaths.getOpenAPIHeaderPaths(URIVersion, m_corpus, m_dseehwOpenAPIHeader);
	}

	/*
     * (non-Javadoc)
     * @see com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI#getTypeFileNames(int)
     */
	public Set<String> getTypeFileNames(int URIVersion) 
	{
		// The type file is wrapped in a one-element array because the helper takes a list of file
		// names.
		return ENOCorpusPaths.getOpenAPITypePaths(URIVersion, m_corpus, new String[] {m_dseehwOpenAPIType});
	}

}
