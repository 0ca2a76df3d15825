/*
 * Declares dslognet read operations. Four of them take the Context, marked with the @context
 * annotation, plus a JSON payload, and return a JSON builder. getOwnerOfPort instead takes an id
 * and returns a list of strings, and it alone declares plain Exception rather than ENOXException,
 * so callers must handle the broader type.
 */
package com.lanvebex.catia.xapps.dslognet.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

public interface IdslognetNavigation {
	
	public ENOXJsonObjectBuilder getConnectedObjects(@context Context context, JsonObject payload) throws ENOXException;
	
	public ENOXJsonObjectBuilder getNetInstances(@context Context context, JsonObject payload) throws ENOXException;
	
	public ENOXJsonObjectBuilder getNetGroupInstance(@context Context context, JsonObject payload) throws ENOXException;
	
	public ENOXJsonObjectBuilder getNetGroupExtremitySpecification(@context Context context, JsonObject payload) throws ENOXException;
	
	public List<String> getOwnerOfPort(@context Context context, String id) throws Exception;
	
}
