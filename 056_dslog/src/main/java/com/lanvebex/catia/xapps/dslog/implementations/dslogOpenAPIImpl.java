/*
 * Tells the OpenAPI service which JSON files describe dslog: one header file and a set of type
 * files. ENOCorpusPaths builds every path from the API version, a corpus folder name and a file
 * name.
 */
package com.lanvebex.catia.xapps.dslog.implementations;

import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.HashSet;
import java.util.Set;

public class dslogOpenAPIImpl implements IENOXOpenAPI {
    private static final String _dslog = "dslog";
    private static final String _dslogPUBLIC = "dslogPUBLIC";
    private static final String _dslogOpenAPIHeader = "DSLOG_OPENAPI_HEADER.json";
    private static final String _dslogOpenAPITypePrivate = "DSLOG_OPENAPI_TYPE_PRIVATE.json";
    private static final String _dslogOpenAPITypePUBLIC = "DSLOG_OPENAPI_TYPE_PUBLIC.json";

    @Override
    public String getHeaderFileName(int apiVersion) {
        return ENOCorpusPaths.getOpenAPIHeaderPaths(apiVersion, _dslog, _dslogOpenAPIHeader);
    }

    @Override
    public Set<String> getTypeFileNames(int apiVersion) {
        // Public type files come from the dslogPUBLIC folder and private ones from dslog. The
        // HashSet drops any path that both lookups return, so the result has no fixed order.
        Set<String> typeFileNames = new HashSet<>();
        typeFileNames.addAll(ENOCorpusPaths.getOpenAPITypePaths(apiVersion, _dslogPUBLIC, _dslogOpenAPITypePUBLIC));
        typeFileNames.addAll(ENOCorpusPaths.getOpenAPITypePaths(apiVersion, _dslog, _dslogOpenAPITypePrivate));
        return typeFileNames;
    }
}
