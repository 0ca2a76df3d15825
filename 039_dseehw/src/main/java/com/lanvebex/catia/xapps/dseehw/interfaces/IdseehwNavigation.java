/*
 * Declares two navigation queries, each taking a database context and JSON query parameters and
 * returning a JSON object builder, or throwing ENOXException.
 */
package com.lanvebex.catia.xapps.dseehw.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import matrix.db.Context;

public interface IdseehwNavigation {

	public ENOXJsonObjectBuilder getConnectedObjects(@context Context context, JsonObject queryParams) throws ENOXException;
	public ENOXJsonObjectBuilder getConnectedConnectors(@context Context context, JsonObject queryParams) throws ENOXException;
}
