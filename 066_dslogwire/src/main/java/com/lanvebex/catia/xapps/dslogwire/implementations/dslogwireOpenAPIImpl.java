package com.lanvebex.catia.xapps.dslogwire.implementations;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.util.OpenAPIUtil;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXOpenAPI;
import com.lanvebex.enovia.xapps.xtools.ENOCorpusPaths;

import java.util.Map;
import java.util.Set;

/**
 * "OpenAPI" interface implementation for corpus "dslogwire".
 */
public class dslogwireOpenAPIImpl implements IENOXOpenAPI {

  /**
   * The same corpus name is held separately in dslogwireRegistryImpl and dslogwireResourceHandler.
   * Keep all three equal, or this class resolves files for a different corpus than its registry.
   */
  private final String       _corpus                        = "dslogwire";
  private final String       _dslogwireOpenAPIHeader        = "DSLOGWIRE_OPENAPI_HEADER.json";
  private final String       _dslogwireOpenAPIType          = "DSLOGWIRE_OPENAPI_TYPE.json";

  /**
   * Every static payload method builds its path from this value. For example, "V1" gives
   * "dslogwire/V1/openAPI/custom/payload/request/getHarnessRequest.json". Changing it moves all
   * fourteen request and response files at once. The header and type file names are not affected.
   */
  private static String corpusVersion = "V1";

  /**
   * {@inheritDoc}
   */
  @Override
  public String getHeaderFileName(int logLevel) {
  // The header file name is resolved through the corpus path helper, so only the bare file name is
  // kept here.
  return ENOCorpusPaths.getOpenAPIHeaderPaths(logLevel, _corpus, _dslogwireOpenAPIHeader);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Set<String> getTypeFileNames(int logLevel) {
  // The type file goes in a one-element array. Further type files for this corpus would be added
  // to this array.
  return ENOCorpusPaths.getOpenAPITypePaths(logLevel, _corpus, new String[]{_dslogwireOpenAPIType});
  }

  /**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a payload for query
 * @return ENOXJsonObjectBuilder
 * @throws ENOXException
 */
public static ENOXJsonObjectBuilder getConnectedComponentsRequest() throws ENOXException {
  // A new OpenAPIUtil is built on every call, and no instance is kept on the class.
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  // Request payloads sit under payload/request, and each file is named after its method. Renaming
  // a method without renaming its file does not change which file is read.
  return openAPIUtil.generatePayload("dslogwire/" + corpusVersion + "/openAPI/custom/payload/request/getConnectedComponentsRequest.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a payload for query
 * @return ENOXJsonObjectBuilder
 * @throws ENOXException
 */
public static ENOXJsonObjectBuilder getConnectedConnectorRequest() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generatePayload("dslogwire/" + corpusVersion + "/openAPI/custom/payload/request/getConnectedConnectorRequest.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a payload for query
 * @return ENOXJsonObjectBuilder
 * @throws ENOXException
 */
public static ENOXJsonObjectBuilder getConnectedWiresRequest() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generatePayload("dslogwire/" + corpusVersion + "/openAPI/custom/payload/request/getConnectedWiresRequest.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a payload for query
 * @return ENOXJsonObjectBuilder
 * @throws ENOXException
 */
public static ENOXJsonObjectBuilder getWireInstancesRequest() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generatePayload("dslogwire/" + corpusVersion + "/openAPI/custom/payload/request/getWireInstancesRequest.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a payload for query
 * @return ENOXJsonObjectBuilder
 * @throws ENOXException
 */
public static ENOXJsonObjectBuilder getCableInstanceRequest() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generatePayload("dslogwire/" + corpusVersion + "/openAPI/custom/payload/request/getCableInstanceRequest.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a payload for query
 * @return ENOXJsonObjectBuilder
 * @throws ENOXException
 */
public static ENOXJsonObjectBuilder getHarnessContentRequest() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generatePayload("dslogwire/" + corpusVersion + "/openAPI/custom/payload/request/getHarnessContentRequest.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a payload for query
 * @return ENOXJsonObjectBuilder
 * @throws ENOXException
 */
public static ENOXJsonObjectBuilder getHarnessRequest() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generatePayload("dslogwire/" + corpusVersion + "/openAPI/custom/payload/request/getHarnessRequest.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a response for query
 * @return Map<String, ENOXJsonObjectBuilder>
 * @throws ENOXException
 */
public static Map<String, ENOXJsonObjectBuilder> getConnectedComponentsResponse() throws ENOXException {
  // Response files sit under payload/response. Unlike the request methods, these return a map of
  // builders rather than a single builder.
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generateResponse("dslogwire/" + corpusVersion + "/openAPI/custom/payload/response/getConnectedComponentsResponse.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a response for query
 * @return Map<String, ENOXJsonObjectBuilder>
 * @throws ENOXException
 */
public static Map<String, ENOXJsonObjectBuilder> getConnectedWiresResponse() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generateResponse("dslogwire/" + corpusVersion + "/openAPI/custom/payload/response/getConnectedWiresResponse.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a response for query
 * @return Map<String, ENOXJsonObjectBuilder>
 * @throws ENOXException
 */
public static Map<String, ENOXJsonObjectBuilder> getConnectedConnectorResponse() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generateResponse("dslogwire/" + corpusVersion + "/openAPI/custom/payload/response/getConnectedConnectorResponse.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a response for query
 * @return Map<String, ENOXJsonObjectBuilder>
 * @throws ENOXException
 */
public static Map<String, ENOXJsonObjectBuilder> getHarnessContentResponse() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generateResponse("dslogwire/" + corpusVersion + "/openAPI/custom/payload/response/getHarnessContentResponse.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a response for query
 * @return Map<String, ENOXJsonObjectBuilder>
 * @throws ENOXException
 */
public static Map<String, ENOXJsonObjectBuilder> getHarnessResponse() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generateResponse("dslogwire/" + corpusVersion + "/openAPI/custom/payload/response/getHarnessResponse.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a response for query
 * @return Map<String, ENOXJsonObjectBuilder>
 * @throws ENOXException
 */
public static Map<String, ENOXJsonObjectBuilder> getCableInstanceResponse() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generateResponse("dslogwire/" + corpusVersion + "/openAPI/custom/payload/response/getCableInstanceResponse.json");
}

/**
 * Method to get OpenAPI data from the OpenAPI Folder for dslogwire/V1
 * This method will generate a response for query
 * @return Map<String, ENOXJsonObjectBuilder>
 * @throws ENOXException
 */
public static Map<String, ENOXJsonObjectBuilder> getWireInstancesResponse() throws ENOXException {
  OpenAPIUtil openAPIUtil = new OpenAPIUtil();
  return openAPIUtil.generateResponse("dslogwire/" + corpusVersion + "/openAPI/custom/payload/response/getWireInstancesResponse.json");
}

}
