/*
 * Supplies the OpenAPI header and type file locations for the dsengisl corpus. Each method passes
 * the requested version, the corpus name and a fixed JSON file name to ENOCorpusPaths, which
 * builds the paths.
 */
package com.lanvebex.catia.xapps.dsengisl.implementations;

import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Set;

public class dsengislOpenAPIImpl implements IENOXOpenAPI
{
    private final String m_corpus                       = "dsengisl";
    private final String m_dsengislOpenAPIHeader        = "DSENGISL_OPENAPI_HEADER.json";
    private final String m_dsengislOpenAPIType          = "DSENGISL_OPENAPI_TYPE.json";
    private static String m_corpusVersion               = "V1";

    public String getHeaderFileName(int iVersion) {
        return ENOCorpusPaths.getOpenAPIHeaderPaths(iVersion, m_corpus, m_dsengislOpenAPIHeader);
    }

    /**
     * Unlike the header lookup, which yields one string, the type lookup returns a set of paths.
     */
    public Set<String> getTypeFileNames(int iVersion){
        return ENOCorpusPaths.getOpenAPITypePaths(iVersion, m_corpus, m_dsengislOpenAPIType);
    }


}
