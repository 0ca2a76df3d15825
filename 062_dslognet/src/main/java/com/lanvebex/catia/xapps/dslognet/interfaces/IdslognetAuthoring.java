package com.lanvebex.catia.xapps.dslognet.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.platform.model.CommonWebException;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * This Interface defines APIs for Authoring concept under the dslognet ER App.
 * 
 * 
 */
public interface IdslognetAuthoring {
	
		/** <b>Service : CreateNetGroup</b><br/><br/> 
		 * 
	     * Description : createNetGroups service creates net group object under the Cabling Schematic (part). 
	     * 
	     *  @param -context : (Matrix Context).
	     *  @param payload : 
	     *  	{ 
	     *  		"creationRequests":[ 
	     *  			{"name":"","description":"","supersededById":""} 
	     *  			] 
	     *  		"parentid":""
	     *  	}
	     *          
	     */
	List<String> createNetGroups(Context context, JsonObject aJsonObject) throws ENOXException ;
	/** <b>Service : CreateNets</b><br/><br/> 
	 * 
     * Description : createNets service creates nets object under the Cabling Schematic (part). 
     * 
     *  @param -context : (Matrix Context).
     *  @param payload : 
     *  	{ 
     *  		"creationRequests":[ 
     *  			{"name":"","description":"","supersededById":""} 
     *  			] 
     *  		"parentid":""
     *  	}
     *          
     */
	List<String> createNets(Context aContextObject, JsonObject aJsonObject) throws ENOXException ;
	/** <b>Service : CreateNetGroupInstances</b><br/><br/> 
	 * 
     * Description : createNetGroupInstances service creates net Group instances object under netgroup object. 
     * 
     *  @param -context : (Matrix Context).
     *  @param aNetGroupId : net group Id.
     *  @param payload : 
     *  { 
     *  	"outports": [
     *  	 	"",
     *  		""
     *  	 ]
     *  	"inports": [
     *  	 	"",
     *  		""
     *  	 ]
     *  }
     *          
     */
	List<String> createNetGroupInstances(Context aContextObject, String aNetGroupId, JsonObject aJsonObject) throws ENOXException;
	
	/** <b>Service : CreateNetInstances</b><br/><br/> 
	 * 
     * Description : createNetInstances service creates net instances object under net Group instance object. 
     * 
     *  @param -context : (Matrix Context).
     *  @param parentid : parent Id.
     *  @param payload : 
     *  { 
     *  	"name": "",
     *     	"description":"",
     *     	"supersededById":"",
     *  	"requestId":"",
     * 		"parentid":"",
     *  }
     *          
     */
	List<String> createNetInstances(Context context, String parentId,JsonObject payload) throws ENOXException;
	
	/** <b>Service : updateNetGroup</b><br/><br/> 
	 * 
     * Description : updateNetGroup service updates super objects object. 
     * 
     *  @param -context : (Matrix Context).
     *  @param payloads : 
     *  { 
     *  	"parentId": "",
     *  	"requestId": "",
 	 *		"targetPortId": []
     *  }
     *          
     */
	List<String> updateNetGroups(Context context,JsonArray payloads) throws ENOXException,CommonWebException, MatrixException;

	/** <b>Service : updateNet</b><br/><br/> 
	 * 
     * Description : updateNet service updates super objects object. 
     * 
     *  @param -context : (Matrix Context).
     *  @param objectArray : 
     *  { 
     *  	"parentId": "",
     *  	"requestId": "",
 	 *		"targetPortId": []
     *  }
     *          
     */
	List<String> updateNets(Context context,JsonArray objectArray) throws ENOXException;
	
	
	/** <b>Service : CreateShellConnectors</b><br/><br/> 
	 * 
     * Description : createShellConnectors service creates electrical Shell Connectors object under the any subset object. 
     * 
     *  @param -context : (Matrix Context).
     *  @param aParentId : subset Id.
     *  @param payload : 
     *  { 
     *  	"name": "",
     *     	"description":"",
     *     	"supersededById":"",
     *  	"requestId":"",
     * 		"parentid":""
     *  }
     *          
     */
	List<String> createShellConnector(Context context, String aParentId, JsonObject payload) throws ENOXException;
	/** <b>Service : CreateConnectors</b><br/><br/> 
	 * 
     * Description : createConnectors service creates electrical Connectors object under the any subset object. 
     * 
     *  @param -context : (Matrix Context).
     *  @param parentId : subset Id.
     *  @param payload : 
     *  { 
     *  	"name": "",
     *     	"description":"",
     *     	"supersededById":"",
     *  	"requestId":"",
     * 		"parentid":""
     *  }
     *          
     */
	List<String> createConnector(Context context, String parentId, JsonObject payload) throws ENOXException;
	
	/** <b>Service : CreatePins</b><br/><br/> 
	 * 
     * Description : creatPins service creates electrical pins object under the any subset object. 
     * 
     *  @param -context : (Matrix Context).
     *  @param parentId : subset Id.
     *  @param payload : 
     *  { 
     *  	"name": "",
     *     	"description":"",
     *     	"supersededById":"",
     *  	"requestId":"",
     * 		"parentid":""
     *  }
     *          
     */
	List<String> createPin(Context context, String parentId, JsonObject payload) throws ENOXException;
	
	/** <b>Service : CreateGroundPins</b><br/><br/> 
	 * 
     * Description : createGroundConnectors service creates electrical Ground Pins under the any subset object. 
     * 
     *  @param -context : (Matrix Context).
     *  @param parentId : subset Id.
     *  @param payload : 
     *  { 
     *  	"name": "",
     *     	"description":"",
     *     	"supersededById":"",
     *  	"requestId":"",
     * 		"parentid":""
     *  }
     *          
     */
	List<String> createGroundPin(Context context, String parentId, JsonObject payload) throws ENOXException;
	
	/** <b>Service : updateElectricalPort</b><br/><br/> 
	 * 
     * Description : updateElectricalPort service updates super objects object. 
     * 
     *  @param -context : (Matrix Context).
     *  @param objectArray : 
     *  { 
     *  	"parentId": "",
     *  	"requestId": "",
 	 *		"targetPortId": []
     *  }
     *          
     */
	List<String> updateElectricalPort(Context context,JsonArray objectArray) throws ENOXException,CommonWebException, MatrixException;
	/**
	 *  <b>Service : reparentedObject</b><br/><br/>
	 *  Description : Modifies the parent of the referenced "childType" object
	 *  Below is the configuration - 
	 *  1. "childtype":"exposedElectricalPort",  - "interfaceelectricalport"
	 *  2. "parenttype":"exposedElectricalInterface"  -"equipmenttype" / "labelelectricalport" /"netgroupinstance"
	 *  @param context
	 *  @param objectArray
	 *  @return
	 *  @throws ENOXException
	 *  Payload :
	 * 	[
 	 * 
 	 *		 {"parentType":"","childType":"","objectId":"","requestId":"", "endObjectId":"" },
 	 *		 
 	 *	]
 	 
	 */
	ENOXJsonObjectBuilder reparentEleObject(Context context, JsonArray objectArray)
			throws ENOXException;
	
	/**
	 * service to expose electrical port
	 * from an Electrical Interface to an Electrical Pin
	 * 
	 * @param context
	 * @param objectArray
	 * @return
	 * @throws ENOXException
	 * Payload : 
	 * [ 
	 * 		{
	 * 			"elecPortId": "",
	 *			"carrierPort:"":,
	 *			"requestId": ""
	 * 		},
	 * ] 
	 */
	public ENOXJsonObjectBuilder exposeElectricalPort(Context context, JsonArray objectArray)
			throws ENOXException;
	
	/**
	 * service to conceal electrical port
	 * from an Electrical Interface to Electrical Pin
	 * @param context
	 * @param objectArray
	 * @return
	 * @throws ENOXException
	 * Payload : 
	 * [ 
	 * 		{
	 * 			"elecPortId": "",
	 *			"carrierPort:",
	 *			"requestId": ""
	 * 		},
	 * ] 
	 * 
	 */
	public ENOXJsonObjectBuilder concealElectricalPort (Context context,JsonArray objectArray)
			throws ENOXException;
	
	/**
	 * Service to connect net and its related electrical port.
	 * @param context
	 * @param objectArray
	 * @return
	 * @throws ENOXException
	 * Payload : 
	 * [ 
	 * 		{
	 * 			"netId": "",
	 *			"eleportId:",
	 *			"requestId": ""
	 * 		},
	 * ] 
	 */
	public ENOXJsonObjectBuilder connect (Context context,JsonArray objectArray)
			throws ENOXException;
	/**
	 * Service to disconnect net and its related electrical port.
	 * @param context
	 * @param objectArray
	 * @return
	 * @throws ENOXException
	 * Payload : 
	 * [ 
	 * 		{
	 * 			"netId": "",
	 *			"eleportId:",
	 *			"requestId": ""
	 * 		},
	 * ] 
	 */
	public ENOXJsonObjectBuilder disconnect (Context context,JsonArray objectArray)
			throws ENOXException;
}
