/*
 * Contract for reading objects and connectors connected to equipment; both methods take the
 * database context marked with @context plus JSON input and return a JSON object builder.
 */
package com.lanvebex.catia.xapps.dslogeqt.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import matrix.db.Context;

public interface IdslogeqtNavigation {
	
	public ENOXJsonObjectBuilder getConnectedObjects(@context Context context, JsonObject input) throws ENOXException;
	
	public ENOXJsonObjectBuilder getConnectedConnectors(@context Context context, JsonObject input) throws ENOXException;

}
