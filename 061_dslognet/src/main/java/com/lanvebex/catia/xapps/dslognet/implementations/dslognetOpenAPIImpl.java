/*
 * Supplies the dslognet corpus's OpenAPI description to the framework. The two instance methods
 * hand ENOCorpusPaths the corpus name and one fixed file name, and ENOCorpusPaths resolves the
 * paths for the requested version. Each static method creates a fresh OpenAPIUtil and loads one
 * JSON template from a path built from the corpus name, corpusVersion and a fixed file name.
 * Request templates come back as a single ENOXJsonObjectBuilder through generatePayload, and
 * response templates as a map of builders through generateResponse. No state is kept between calls
 * beyond the constant fields.
 */
package com.lanvebex.catia.xapps.dslognet.implementations;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.util.OpenAPIUtil;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Map;
import java.util.Set;

public class dslognetOpenAPIImpl implements IENOXOpenAPI {
	private final String _corpus = "dslognet";
	private final String _dslognetOpenAPIHeader = "DSLOGNET_OPENAPI_HEADER.json";
	private final String _dslognetOpenAPIType = "DSLOGNET_OPENAPI_TYPE.json";
	/**
	 * Version segment spliced into all nine static template paths, so changing it moves them
	 * together; it is separate from the int version passed to the two instance methods.
	 */
	private static String corpusVersion = "V1";
	
	@Override
	public String getHeaderFileName(int version) {
		return ENOCorpusPaths.getOpenAPIHeaderPaths(version, _corpus, _dslognetOpenAPIHeader);
	}

	@Override
	public Set<String> getTypeFileNames(int version) {
		// The type file list is a one-element array, so another type file would be added to this
		// array.
		return ENOCorpusPaths.getOpenAPITypePaths(version, _corpus, new String[] { _dslognetOpenAPIType });
	}

	/**
	 * While corpusVersion is V1 this reads
	 * dslognet/V1/openAPI/custom/payload/request/occuranceResponce.json, and any ENOXException
	 * from generateResponse propagates unchanged.
	 */
	public static Map<String, ENOXJsonObjectBuilder> getoccurrenceResponse() throws ENOXException {

		OpenAPIUtil util = new OpenAPIUtil();
		Map<String, ENOXJsonObjectBuilder> paylodMap = util.generateResponse("dslognet/" + corpusVersion
		        + "/openAPI/custom/payload/request/occuranceResponce.json");
		return paylodMap;

	}
	
	/**
	 * Request loaders use generatePayload and return one builder rather than a map; a new
	 * OpenAPIUtil is created per call, so nothing is cached here.
	 */
	public static ENOXJsonObjectBuilder getConnectedEquipmentsRequest() throws ENOXException {

		OpenAPIUtil util = new OpenAPIUtil();
		ENOXJsonObjectBuilder paylodMap = util.generatePayload("dslognet/" + corpusVersion
		        + "/openAPI/custom/payload/request/getConnectedEquipmentsRequest.json");
		return paylodMap;
		
	}
	
	public static ENOXJsonObjectBuilder getNetGroupExtremitySpecificationRequest() throws ENOXException {

		OpenAPIUtil util = new OpenAPIUtil();
		ENOXJsonObjectBuilder paylodMap = util.generatePayload("dslognet/" + corpusVersion
		        + "/openAPI/custom/payload/request/getNetGroupExtremitySpecificationRequest.json");
		return paylodMap;
		
	}
	
	public static ENOXJsonObjectBuilder getNetGroupInstanceRequest() throws ENOXException {

		OpenAPIUtil util = new OpenAPIUtil();
		ENOXJsonObjectBuilder paylodMap = util.generatePayload("dslognet/" + corpusVersion
		        + "/openAPI/custom/payload/request/getNetGroupInstanceRequest.json");
		return paylodMap;
		
	}

	public static ENOXJsonObjectBuilder getNetInstancesRequest() throws ENOXException {

		OpenAPIUtil util = new OpenAPIUtil();
		ENOXJsonObjectBuilder paylodMap = util.generatePayload("dslognet/" + corpusVersion
		        + "/openAPI/custom/payload/request/getNetInstancesRequest.json");
		return paylodMap;
		
	}

	/**
	 * Response loaders use generateResponse and read from the response folder, for example
	 * dslognet/V1/openAPI/custom/payload/response/getConnectedEquipmentsResponse.json.
	 */
	public static Map<String, ENOXJsonObjectBuilder> getConnectedEquipmentsResponse() throws ENOXException {

		OpenAPIUtil util = new OpenAPIUtil();
		Map<String, ENOXJsonObjectBuilder> paylodMap = util.generateResponse("dslognet/" + corpusVersion
		        + "/openAPI/custom/payload/response/getConnectedEquipmentsResponse.json");
		return paylodMap;
		
	}
	
	public static Map<String, ENOXJsonObjectBuilder> getNetInstancesResponse() throws ENOXException {

		OpenAPIUtil util = new OpenAPIUtil();
		Map<String, ENOXJsonObjectBuilder> paylodMap = util.generateResponse("dslognet/" + corpusVersion
		        + "/openAPI/custom/payload/response/getNetInstancesResponse.json");
		return paylodMap;
		
	}

	public static Map<String, ENOXJsonObjectBuilder> getNetGroupInstanceResponse() throws ENOXException {

		OpenAPIUtil util = new OpenAPIUtil();
		Map<String, ENOXJsonObjectBuilder> paylodMap = util.generateResponse("dslognet/" + corpusVersion
		        + "/openAPI/custom/payload/response/getNetGroupInstanceResponse.json");
		return paylodMap;
		
	}

	public static Map<String, ENOXJsonObjectBuilder> getNetGroupExtremitySpecificationResponse() throws ENOXException {

		OpenAPIUtil util = new OpenAPIUtil();
		Map<String, ENOXJsonObjectBuilder> paylodMap = util.generateResponse("dslognet/" + corpusVersion
		        + "/openAPI/custom/payload/response/getNetGroupExtremitySpecificationResponse.json");
		return paylodMap;
		
	}
	
}
