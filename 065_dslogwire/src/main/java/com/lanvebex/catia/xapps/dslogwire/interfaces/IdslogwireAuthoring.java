/*
 * Declares authoring calls that create net groups and nets, and instances of each, from a JSON
 * document within a database context, returning string lists.
 */
package com.lanvebex.catia.xapps.dslogwire.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

public interface IdslogwireAuthoring {
    List<String> createNetGroups(Context matrixContext, JsonObject doc)
        throws ENOXException;

    List<String> createNets(Context matrixContext, JsonObject doc)
        throws ENOXException;


    /**
     * Unlike the two create methods above, the instance variants also take a parent ID string.
     */
    List<String> createNetGroupInstances(Context matrixContext, String parentID, JsonObject doc)
        throws ENOXException;

    List<String> createNetInstances(Context matrixContext, String parentID, JsonObject doc)
        throws ENOXException;
}
