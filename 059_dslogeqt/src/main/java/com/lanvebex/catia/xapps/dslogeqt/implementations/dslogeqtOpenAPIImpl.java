/*
 * Supplies OpenAPI resources for the dslogeqt corpus. The two overrides resolve header and type
 * file paths through ENOCorpusPaths, using the corpus name and a version number from the caller.
 * The four static helpers load the connected-nets and connected-connectors request payloads and
 * response definitions from JSON files under a corpus-and-version path. Each helper builds its own
 * OpenAPIUtil, so the helpers share no state besides corpusVersion.
 */
package com.lanvebex.catia.xapps.dslogeqt.implementations;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.util.OpenAPIUtil;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Map;
import java.util.Set;

public class dslogeqtOpenAPIImpl implements IENOXOpenAPI {

	private final String _corpus = dslogeqtConstants.CORPUS;
	private final String _dslogeqtOpenAPIHeader = "DSLOGEQT_OPENAPI_HEADER.json";
	private final String _dslogeqtOpenAPIType = "DSLOGEQT_OPENAPI_TYPE.json";

	/**
	 * Static and shared by all four payload helpers; it is not the int version passed to the two
	 * overrides.
	 */
	private static String corpusVersion = "V1";

	@Override
	public String getHeaderFileName(int version)
	{
		return ENOCorpusPaths.getOpenAPIHeaderPaths(version, _corpus, _dslogeqtOpenAPIHeader);
	}

	@Override
	public Set<String> getTypeFileNames(int version)
	{
		return ENOCorpusPaths.getOpenAPITypePaths(version, _corpus, _dslogeqtOpenAPIType);
	}
	
	public static ENOXJsonObjectBuilder getConnectedNetsRequest() throws ENOXException
	{
		OpenAPIUtil xappstoolsOpenAPIUtil = new OpenAPIUtil();
		// With the current values the path is
		// "dslogeqt/V1/openAPI/custom/payload/request/getConnectedNetsRequest.json"; the response
		// helpers follow the same layout under response instead of request.
		return xappstoolsOpenAPIUtil.generatePayload(dslogeqtConstants.CORPUS + "/" + corpusVersion + "/openAPI/custom/payload/request/getConnectedNetsRequest.json");
	}
	
	public static Map<String, ENOXJsonObjectBuilder> getConnectedNetsResponse() throws ENOXException {
		OpenAPIUtil xappstoolsOpenAPIUtil = new OpenAPIUtil();
		return xappstoolsOpenAPIUtil.generateResponse(dslogeqtConstants.CORPUS + "/" + corpusVersion + "/openAPI/custom/payload/response/getConnectedNetsResponse.json");
	}
	
	public static ENOXJsonObjectBuilder getConnectedConnectorsRequest() throws ENOXException
	{
		OpenAPIUtil xappstoolsOpenAPIUtil = new OpenAPIUtil();
		return xappstoolsOpenAPIUtil.generatePayload(dslogeqtConstants.CORPUS + "/" + corpusVersion + "/openAPI/custom/payload/request/getConnectedConnectorsRequest.json");
	}
	
	public static Map<String, ENOXJsonObjectBuilder> getConnectedConnectorsResponse() throws ENOXException {
		OpenAPIUtil xappstoolsOpenAPIUtil = new OpenAPIUtil();
		return xappstoolsOpenAPIUtil.generateResponse(dslogeqtConstants.CORPUS + "/" + corpusVersion + "/openAPI/custom/payload/response/getConnectedConnectorsResponse.json");
	}
}
