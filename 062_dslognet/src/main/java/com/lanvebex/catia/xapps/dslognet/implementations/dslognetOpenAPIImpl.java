package com.lanvebex.catia.xapps.dslognet.implementations;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.util.OpenAPIUtil;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Map;
import java.util.Set;

/**
 * Exposes the dslognet OpenAPI header and type files, plus static helpers that load request
 * payloads and response schemas from JSON under "dslognet/" + corpusVersion +
 * "/openAPI/custom/payload/". Each helper builds a new OpenAPIUtil and reads the file on every
 * call, and nothing is cached. corpusVersion is a shared static, so changing it moves every path
 * at once.
 */
public class dslognetOpenAPIImpl implements IENOXOpenAPI {
	
	// ----------------------------- Attributes -----------------------------------
	/**
	* Corpus
	*/
	private final String _corpus = "dslognet";
	/**
	* Configuration file name
	*/
	private final String _dslognetOpenAPIHeader = "DSLOGNET_OPENAPI_HEADER.json";
	/**
	 * The type file is resolved per version alongside the header file, and both use the same
	 * corpus name.
	 */
	private final String _dslognetOpenAPIType = "DSLOGNET_OPENAPI_TYPE.json";
	
	/**
	 * Generic OpenAPI Version for all the EKL
	 */
	private static String corpusVersion = "V1";
	
	/**
	 * Builds the header path from the requested version, the corpus name and the header file name.
	 */
	@Override
	public String getHeaderFileName (int version) {
		return ENOCorpusPaths.getOpenAPIHeaderPaths(version, _corpus, _dslognetOpenAPIHeader);
	}
	
	@Override
	public Set<String> getTypeFileNames (int version) {
		return ENOCorpusPaths.getOpenAPITypePaths(version, _corpus, _dslognetOpenAPIType);
	}
	
	/**
	 * This response is read from the request folder, and "occuranceResponce.json" is taken
	 * literally. The folder and the spelling must both match the packaged resource, or the load
	 * fails with ENOXException.
	 */
	public static Map<String, ENOXJsonObjectBuilder> getoccurrenceResponse()throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generateResponse("dslognet/" + corpusVersion + "/openAPI/custom/payload/request/occuranceResponce.json");
	}
	/**
	 * OpenAPI payload for getConnectedObjects
	 * 
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static ENOXJsonObjectBuilder getConnectedEquipmentsRequest()throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		// With corpusVersion "V1", this resolves to
		// "dslognet/V1/openAPI/custom/payload/request/getConnectedEquipmentsRequest.json".
		return openAPIUtil.generatePayload("dslognet/" + corpusVersion + "/openAPI/custom/payload/request/getConnectedEquipmentsRequest.json");
	}
	
	/**
	 * OpenAPI payload for getNetGroupExtremitySpecification
	 * 
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static ENOXJsonObjectBuilder getNetGroupExtremitySpecificationRequest()throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generatePayload("dslognet/" + corpusVersion + "/openAPI/custom/payload/request/getNetGroupExtremitySpecificationRequest.json");
	}
	
	/**
	 * OpenAPI payload for getNetGroupInstance
	 * 
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static ENOXJsonObjectBuilder getNetGroupInstanceRequest()throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generatePayload("dslognet/" + corpusVersion + "/openAPI/custom/payload/request/getNetGroupInstanceRequest.json");
	}
	
	/**
	 * OpenAPI payload for getNetInstances
	 * 
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static ENOXJsonObjectBuilder getNetInstancesRequest()throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generatePayload("dslognet/" + corpusVersion + "/openAPI/custom/payload/request/getNetInstancesRequest.json");
	}
	
	/**
	 * OpenAPI response for getConnectedEquipmentsResponse
	 * 
	 * @return Map of ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static Map<String, ENOXJsonObjectBuilder> getConnectedEquipmentsResponse()throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		// Response helpers read from payload/response and return a Map of builders. Request
		// helpers return a single builder from generatePayload.
		return openAPIUtil.generateResponse("dslognet/" + corpusVersion + "/openAPI/custom/payload/response/getConnectedEquipmentsResponse.json");
	}
	
	/**
	 * OpenAPI response for getNetInstancesResponse
	 * 
	 * @return Map of ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static Map<String, ENOXJsonObjectBuilder> getNetInstancesResponse()throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generateResponse("dslognet/" + corpusVersion + "/openAPI/custom/payload/response/getNetInstancesResponse.json");
	}
	
	/**
	 * OpenAPI response for getNetGroupInstanceResponse
	 * 
	 * @return Map of ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static Map<String, ENOXJsonObjectBuilder> getNetGroupInstanceResponse()throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generateResponse("dslognet/" + corpusVersion + "/openAPI/custom/payload/response/getNetGroupInstanceResponse.json");
	}
	
	/**
	 * OpenAPI response for getNetGroupExtremitySpecification
	 * 
	 * @return Map of ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static Map<String, ENOXJsonObjectBuilder> getNetGroupExtremitySpecificationResponse()throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generateResponse("dslognet/" + corpusVersion + "/openAPI/custom/payload/response/getNetGroupExtremitySpecificationResponse.json");
	}
	
	/**
	 * OpenAPI payload for reparentEleObject
	 * 
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static ENOXJsonObjectBuilder reparentRequest() throws ENOXException{
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		// The request helpers below follow the same pattern. Only the file name changes, and it
		// must match the resource name exactly.
		return openAPIUtil.generatePayload("dslognet/" + corpusVersion + "/openAPI/custom/payload/request/reparentRequest.json");
	}
	/**
	 * OpenAPI payload for concealElectricalPort
	 * 
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static ENOXJsonObjectBuilder concealRequest() throws ENOXException{
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generatePayload("dslognet/" + corpusVersion + "/openAPI/custom/payload/request/concealRequest.json");
	}
	/**
	 * OpenAPI payload for connect
	 * 
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static ENOXJsonObjectBuilder connectRequest() throws ENOXException{
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generatePayload("dslognet/" + corpusVersion + "/openAPI/custom/payload/request/connectRequest.json");
	}
	/**
	 * OpenAPI payload for disconnect
	 * 
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static ENOXJsonObjectBuilder disconnectRequest() throws ENOXException{
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generatePayload("dslognet/" + corpusVersion + "/openAPI/custom/payload/request/disconnectRequest.json");
	}
	/**
	 * OpenAPI payload for exposeElectricalPort
	 * 
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException 
	 */
	public static ENOXJsonObjectBuilder exposeRequest() throws ENOXException{
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generatePayload("dslognet/" + corpusVersion + "/openAPI/custom/payload/request/exposeRequest.json");
	}
	
}
