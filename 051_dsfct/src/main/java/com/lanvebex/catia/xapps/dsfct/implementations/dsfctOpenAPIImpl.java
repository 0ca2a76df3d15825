/*
 * Supplies the OpenAPI header and type file paths for the dsfct corpus. Each method passes the API
 * index, the dsfctPUBLIC corpus name and a fixed JSON file name to ENOCorpusPaths.
 */
package com.lanvebex.catia.xapps.dsfct.implementations;

import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.HashSet;
import java.util.Set;

public class dsfctOpenAPIImpl implements IENOXOpenAPI {
    private static final String _dsfct                        = "dsfct";
    private static final String _dsfctPUBLIC                  = "dsfctPUBLIC";
    private static final String _dsfctOpenAPIHeader           = "DSFCT_OPENAPI_HEADER.json";
    private static final String _dsfctOpenAPITypePUBLIC       = "DSFCT_OPENAPI_TYPE_PUBLIC.json";
    
    @Override 
    public String getHeaderFileName(int apiIndex) {
      // The header path is returned exactly as ENOCorpusPaths resolves it.
      return ENOCorpusPaths.getOpenAPIHeaderPaths(apiIndex, _dsfctPUBLIC, _dsfctOpenAPIHeader); 
    }

    @Override 
    public Set<String> getTypeFileNames(int apiIndex) {
      // Collecting into a fresh HashSet drops duplicate paths and gives the caller its own
      // modifiable set.
      Set<String> types = new HashSet<>();    
      types.addAll(ENOCorpusPaths.getOpenAPITypePaths(apiIndex, _dsfctPUBLIC, _dsfctOpenAPITypePUBLIC));
      return types; 
    }
}
