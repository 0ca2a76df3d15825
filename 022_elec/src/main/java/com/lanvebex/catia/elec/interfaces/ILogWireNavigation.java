package com.lanvebex.catia.elec.interfaces;

import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Every JSON query takes the [folderId, equipmentId] pairs produced by
 * parseLogicalOccRequestPayload, with the folder id first in each inner list, and returns an
 * ENOXJsonObjectBuilder. getHarness, getHarnessContent and getCableInstance also receive that same
 * pair list, even though they work from harness or cable instances. One instance is shared through
 * CATEleLogItfProvider, so implementations should keep no per-call state.
 */
public interface ILogWireNavigation {

    /**
     * Retrieve all cable instances from list of folderId and eqtId
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param paramJsonObj
     * @return cable instance id
     * @throws CATEleLogException
     */
    public ENOXJsonObjectBuilder getConnectedWires(Context context, List<List<String>> lFolderIDandEqtID, JsonObject paramJsonObj)
            throws CATEleLogException;

    /**
     * Retrieve all component instances from list of folderId and eqtId
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param paramJsonObj
     * @return component instances id
     * @throws CATEleLogException
     */
    public ENOXJsonObjectBuilder getConnectedComponents(Context context, List<List<String>> lFolderIDandEqtID, JsonObject paramJsonObj)
            throws CATEleLogException;

    /**
     * Retrieve all ConnectedPinInstances instances from list of folderId and eqtId
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param jsonObj
     * @return component instances id
     * @throws CATEleLogException
     */
    public ENOXJsonObjectBuilder getConnectedConnector(Context context, List<List<String>> lFolderIDandEqtID, JsonObject jsonObj)
            throws CATEleLogException;

    /**
     * Retrieve all wire instances from list of folderId and eqtId
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param paramJsonObj
     * @return wire instance id
     * @throws CATEleLogException
     */
    public ENOXJsonObjectBuilder getWireInstances(Context context, List<List<String>> lFolderIDandEqtID, JsonObject paramJsonObj)
            throws CATEleLogException;

    /**
     * Retrieve Cable instances from Harness instance id
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param paramJsonObj
     * @return Cable instance id
     * @throws CATEleLogException
     */
    public ENOXJsonObjectBuilder getCableInstance(Context context, List<List<String>> lFolderIDandEqtID, JsonObject paramJsonObj)
            throws CATEleLogException;

    /**
     * Retrieve all wire instances connected to a HarnessInstance
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param paramJsonObj
     * @return wire instance id
     * @throws CATEleLogException
     */
    public ENOXJsonObjectBuilder getHarnessContent(Context context, List<List<String>> lFolderIDandEqtID, JsonObject paramJsonObj)
            throws CATEleLogException;

    /**
     * Retrieve all Harness/cable instances
     * 
     * @param context
     * @param lFolderIDandEqtID
     * @param paramJsonObj
     * @return harness instance id
     * @throws CATEleLogException
     */
    public ENOXJsonObjectBuilder getHarness(Context context, List<List<String>> lFolderIDandEqtID, JsonObject paramJsonObj)
            throws CATEleLogException;

    /**
     * Retrieve and parse payload session in the list of lFolderIDandEqtID key => folderId value => EqtId
     * 
     * @param context
     * @param paramJsonObj
     * @return List<List<String>>[[folder,equtId],..]
     * @throws CATEleLogException
     */
    public List<List<String>> parseLogicalOccRequestPayload(final Context context, final JsonObject paramJsonObj)
            throws CATEleLogException;

}
