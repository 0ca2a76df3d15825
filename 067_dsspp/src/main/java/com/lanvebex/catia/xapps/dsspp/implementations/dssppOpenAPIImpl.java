package com.lanvebex.catia.xapps.dsspp.implementations;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.util.OpenAPIUtil;

import java.util.Map;

/**
 * OpenAPI examples of corpus "dsspp", named by the @openAPIProcedure annotations of its procedures.
 */
public class dssppOpenAPIImpl {

	private static String corpusVersion = "V1";

	/**
	 * Method to get OpenAPI data from the OpenAPI Folder for dsspp/V1
	 * This method will generate a payload for query
	 * @return ENOXJsonObjectBuilder
	 * @throws ENOXException
	 */
	public static ENOXJsonObjectBuilder createSpaceAssignmentsRequest() throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generatePayload("dsspp/" + corpusVersion + "/openAPI/custom/payload/request/createSpaceAssignmentsRequest.json");
	}

	/**
	 * Method to get OpenAPI data from the OpenAPI Folder for dsspp/V1
	 * This method will generate a response for query
	 * @return Map<String, ENOXJsonObjectBuilder>
	 * @throws ENOXException
	 */
	public static Map<String, ENOXJsonObjectBuilder> createSpaceAssignmentsResponse() throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generateResponse("dsspp/" + corpusVersion + "/openAPI/custom/payload/response/createSpaceAssignmentsResponse.json");
	}

	/**
	 * Method to get OpenAPI data from the OpenAPI Folder for dsspp/V1
	 * This method will generate a response for query
	 * @return Map<String, ENOXJsonObjectBuilder>
	 * @throws ENOXException
	 */
	public static Map<String, ENOXJsonObjectBuilder> getSpaceAssignmentsResponse() throws ENOXException {
		OpenAPIUtil openAPIUtil = new OpenAPIUtil();
		return openAPIUtil.generateResponse("dsspp/" + corpusVersion + "/openAPI/custom/payload/response/getSpaceAssignmentsResponse.json");
	}
}
