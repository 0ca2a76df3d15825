package com.lanvebex.catia.dsmbse.implementations;

import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Set;

/**
 * Interface comportementale du module dsmbse.java
 */
public   class  dsmbseOpenAPIImpl implements IENOXOpenAPI
{
/* Corpus opérationnel */
private final String _corpus="dsmbse";

/* Nom du Header utilisé pour le header*/
private final String _dsmbseOpenAPIHeader="dsmbse_OPENAPI_HEADER.json";

/**
 * Like the header, type file paths are resolved per corpus version.
 */
private final String _dsmbseOpenAPITypes="dsmbse_OPENAPI_TYPES.json";

/**
* @param version version courante du corpus
*/
public String getHeaderFileName(int version)
{
// Every version goes through the same fixed corpus and header file name; only the resolved path
// changes.
return ENOCorpusPaths.getOpenAPIHeaderPaths(version,_corpus,_dsmbseOpenAPIHeader);
}

/**
* @param version version courante du corpus
*/
public Set<String> getTypeFileNames(int version)
{
return ENOCorpusPaths.getOpenAPITypePaths(version,_corpus,_dsmbseOpenAPITypes);
}
}
