/*
 * Declares navigation queries over wiring data. Each query takes a database context and a JSON
 * input and returns a JSON object builder, except the port-owner lookup, which takes a port
 * selection string and returns a string list.
 */
package com.lanvebex.catia.xapps.dslogwire.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

public interface IdslogwireNavigation {

    ENOXJsonObjectBuilder getConnectedWires(@context Context matrixContext, JsonObject inputObject)
        throws ENOXException;

    ENOXJsonObjectBuilder getConnectedComponents(@context Context matrixContext, JsonObject inputObject)
        throws ENOXException;

    ENOXJsonObjectBuilder getConnectedConnector(@context Context matrixContext, JsonObject inputObject)
        throws ENOXException;

    ENOXJsonObjectBuilder getWireInstances(@context Context matrixContext, JsonObject inputObject)
        throws ENOXException;

    ENOXJsonObjectBuilder getCableInstance(@context Context matrixContext, JsonObject inputObject)
        throws ENOXException;

    ENOXJsonObjectBuilder getHarnessContent(@context Context matrixContext, JsonObject inputObject)
        throws ENOXException;

    ENOXJsonObjectBuilder getHarness(@context Context matrixContext, JsonObject inputObject)
        throws ENOXException;

    /**
     * Unlike the other queries, this one declares the broad Exception rather than ENOXException,
     * so callers must handle any checked exception.
     */
    List<String> getOwnerOfPort(@context Context matrixContext, String sPortSel)
        throws Exception;
}
