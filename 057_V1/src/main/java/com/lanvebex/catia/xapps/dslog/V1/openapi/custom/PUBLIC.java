package com.lanvebex.catia.xapps.dslog.V1.openapi.custom;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.util.OpenAPIUtil;

import java.io.File;

/**
 * Body examples of the dslog procedures whose body template is CUSTOM, each read from the P.json
 * file in the folder of its API.
 */
public class PUBLIC {

	private static final String SEP = File.separator;

	private static String path = "dslogOpenAPI"+SEP+"V1"+SEP+"PUBLIC"+SEP;

	// API createLogicalInstances

	/**
	 * Create logical instance(s) of new or existing logical items.
	 * Data to be processed :  Array of logical instances to be created
	 */
	public ENOXJsonObjectBuilder createLogicalInstances_P() throws ENOXException{
		OpenAPIUtil generator = new OpenAPIUtil();
		return generator.generatePayload(path+"createLogicalInstances"+SEP+"P.json");
	}
	// API createSystemTypeInstances

	/**
	 * Create system type instance(s) of new or existing system type items.
	 * Data to be processed :  Array of system type instances to be created
	 */
	public ENOXJsonObjectBuilder createSystemTypeInstances_P() throws ENOXException{
		OpenAPIUtil generator = new OpenAPIUtil();
		return generator.generatePayload(path+"createSystemTypeInstances"+SEP+"P.json");
	}
	// API createLogicalInterfaces

	/**
	 * Create logical interface(s) referring to new or existing system type items.
	 * Data to be processed :  Array of logical interfaces to be created
	 */
	public ENOXJsonObjectBuilder createLogicalInterfaces_P() throws ENOXException{
		OpenAPIUtil generator = new OpenAPIUtil();
		return generator.generatePayload(path+"createLogicalInterfaces"+SEP+"P.json");
	}
}
