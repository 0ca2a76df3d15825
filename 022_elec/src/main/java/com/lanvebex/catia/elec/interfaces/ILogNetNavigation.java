package com.lanvebex.catia.elec.interfaces;

import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Every query takes a list of [folderId, equipmentId] pairs, in that order, as returned by
 * parseLogicalOccRequestPayload. getNetGroupExtremitySpecification takes the same shape under the
 * name ccl. Results are returned as an ENOXJsonObjectBuilder rather than a built JsonObject.
 * CATEleLogItfProvider shares a single instance among all callers, so implementations should keep
 * no per-call state.
 */
public interface ILogNetNavigation {

    /**
     * Retrieve CAE Equipment Instance(s) from Net(s) Instance(s)
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param paramJSONObject
     * @return ENOXJsonObjectBuilder
     */
    public abstract ENOXJsonObjectBuilder getConnectedEquipments(Context context, List<List<String>> lFolderIDandEqtID,
            JsonObject paramJSONObject) throws CATEleLogException;

    /**
     * Retrieve connected NetGroup with extremity structure
     * 
     * @param context
     * @param ccl
     * @param paramJSONObject
     * @return ENOXJsonObjectBuilder
     */
    public abstract ENOXJsonObjectBuilder getNetGroupExtremitySpecification(Context context, List<List<String>> ccl,
            JsonObject paramJSONObject) throws CATEleLogException;

    /**
     * Retrieve the Electrical Model of the Logical Occurrence (in other Words the Content of the CAE Equipment)
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param paramJSONObject
     * @return ENOXJsonObjectBuilder
     * @throws CATEleLogException
     */
    public abstract ENOXJsonObjectBuilder getNetGroupInstance(Context context, List<List<String>> lFolderIDandEqtID,
            JsonObject paramJSONObject) throws CATEleLogException;

    /**
     * Retrieve all Nets connected to a list of logical Occurrences
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param paramJSONObject
     * @return ENOXJsonObjectBuilder
     * @throws CATEleLogException
     */
    public abstract ENOXJsonObjectBuilder getNetInstances(Context context, List<List<String>> lFolderIDandEqtID,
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
