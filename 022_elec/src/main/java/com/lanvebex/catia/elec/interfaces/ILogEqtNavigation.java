package com.lanvebex.catia.elec.interfaces;

import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Navigation queries take the folder/equipment pairs produced by parseLogicalOccRequestPayload.
 * Each inner list holds a folder id first, then an equipment id. CATEleLogItfProvider shares a
 * single instance with all callers, so implementations should keep no per-call state.
 */
public interface ILogEqtNavigation {

    /**
     * Retrieve all Net(s) connected to a list of Logical Occurrence(s)
     * 
     * @param context Context
     * @param lFolderIDandEqtID List<List<String>>[[folder,equtId],..]
     * @param paramJSONObject JsonObject
     * @return ENOXJsonObjectBuilder
     */
    public abstract ENOXJsonObjectBuilder getConnectedNets(Context context, List<List<String>> lFolderIDandEqtID,
                                                         JsonObject paramJSONObject) throws CATEleLogException;

    /**
     * retrieve connectors
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param paramJSONObject
     * @return ENOXJsonObjectBuilder
     */
    public abstract ENOXJsonObjectBuilder getConnectedConnectors(Context context, List<List<String>> lFolderIDandEqtID,
                                                               JsonObject paramJSONObject) throws CATEleLogException;

    /**
     * Retrieve and parse payload session in the list of lFolderIDandEqtID key => folderId value => EqtId
     * 
     * @param context
     * @param paramJsonObj
     * @return List<List<String>>[[folder,equtId],..]
     */
    public abstract List<List<String>> parseLogicalOccRequestPayload(final Context context, final JsonObject paramJsonObj)
            throws CATEleLogException;

}
