/*
 * Builds OpenAPI field and payload definitions by passing relative JSON file paths to OpenAPIUtil,
 * with field methods reading under the COMPUTED folder and the payload method under PUBLIC.
 */
package com.lanvebex.catia.xapps.dsfct.V1.openapi.custom;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.util.OpenAPIUtil;

import java.io.File;

/**
 * PUBLIC OpenAPI methods. These methods are for Public OpenAPIs.
 */
public class PUBLIC {
	private static final String SEP = File.separator;

	/**
	 * Each prefix ends with the platform separator, so on Unix referencedObject resolves to
	 * dsfctOpenAPI/V1/COMPUTED/referencedObject/F.json.
	 */
	private static String computedPath = "dsfctOpenAPI" + SEP + "V1" + SEP + "COMPUTED" + SEP;
	private static String path = "dsfctOpenAPI" + SEP + "V1" + SEP + "PUBLIC" + SEP;

	public ENOXJsonObjectBuilder referencedObject() throws ENOXException {

		return new OpenAPIUtil().generateField(computedPath + "referencedObject" + SEP + "F.json");
	}

	public ENOXJsonObjectBuilder fctItemEnterpriseAttributes() throws ENOXException {

		return new OpenAPIUtil().generateField(computedPath + "fctItemEnterpriseAttributes" + SEP + "F.json");
	}

	public ENOXJsonObjectBuilder createFunctionalInstances_P() throws ENOXException {

		// Payloads come from P.json through generatePayload, unlike the F.json field files.
		return new OpenAPIUtil().generatePayload(path + "createFunctionalInstances" + SEP + "P.json");
	}

}
