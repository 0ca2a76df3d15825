package com.lanvebex.catia.elec.interfaces;

import com.lanvebex.catia.elec.services.CATEleLogException;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * createWires works from the payload alone, while createWireInstances needs the id of an existing
 * parent, so that parent has to be created first.
 */
public interface ILogWireAuthoring {

    /**
     * Create the LogicalWire
     *
     * @param paramContext
     * @param paramJSONObject
     *            -> must have the WireName and the parent network ID
     * @return cable id
     */

    public List<String> createWires(Context paramContext, JsonObject paramJSONObject) throws CATEleLogException;

    /**
     * Create the LogicalWire Components (LogicalPinComponent)
     * 
     * @param paramContext
     * @param paramJSONObject
     * @return components Ids
     */
    public List<String> createWireInstances(Context paramContext, String parentId, JsonObject paramJSONObject) throws CATEleLogException;

}
