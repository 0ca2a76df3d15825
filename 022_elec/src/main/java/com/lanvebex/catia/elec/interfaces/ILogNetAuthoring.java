package com.lanvebex.catia.elec.interfaces;

import com.lanvebex.catia.elec.services.CATEleLogException;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Methods taking parentId create objects under an existing parent, so that parent has to be
 * created first. ShellConnectors go under an Equipment, and Connectors and Pins under a
 * ShellConnector. Those three also declare plain Exception, so callers must catch more than
 * CATEleLogException. CATEleLogItfProvider shares one instance with all callers.
 */
public interface ILogNetAuthoring {
    /**
     * Create NetGroup(s)
     * @param context Object
     * @param obj JSONObject
     */
    public List<String> createNetGroups(Context context, JsonObject obj) throws CATEleLogException;
	
    /**
     * Create Net(s)
     * @param context Object
     * @param obj JSONObject
     */
    public List<String> createNets(Context context, JsonObject obj) throws CATEleLogException;
	

    /**
     * Create NetGroupInstance(s)
     * @param context Object
     * @param parentId string
     * @param obj JSONObject
     */
    public List<String> createNetGroupInstances(Context context, String parentId, JsonObject obj) throws CATEleLogException;
	
    /**
     * Create NetInstance(s)
     * @param context Object
     * @param parentId string
     * @param obj JSONObject
     */
    public List<String> createNetInstances(Context context, String parentId, JsonObject obj) throws CATEleLogException;
    
    /**
     * Create ShellConnector(s) under Equipment
     * @param context Object
     * @param parentId string
     * @param obj JSONObject
     * @throws Exception 
     */
    public List<String> createShellConnector(Context context, String parentId, JsonObject obj) throws CATEleLogException, Exception;
    
    /**
     * Create Connector(s) under ShellConnector
     * @param context Object
     * @param parentId string
     * @param obj JSONObject
     * @throws Exception 
     */
    public List<String> createConnector(Context context, String parentId, JsonObject obj) throws CATEleLogException, Exception;
    
    /**
     * Create Pin(s) under ShellConnector
     * @param context Object
     * @param parentId string
     * @param obj JSONObject
     * @throws Exception 
     */
    public List<String> createPin(Context context, String parentId, JsonObject obj) throws CATEleLogException, Exception;
}
