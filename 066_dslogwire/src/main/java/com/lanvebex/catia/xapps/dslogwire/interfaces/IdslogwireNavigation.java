package com.lanvebex.catia.xapps.dslogwire.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.util.List;

import javax.json.JsonObject;

import matrix.db.Context;

/**
 * This interface is responsible for all dslogwire read services.
 */
public interface IdslogwireNavigation {
	/**
	* Method to get the connected Wires from Ports  [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param query json object containing wire information
	* @return Json object with Wires
	* @throws ENOXException
	*/
	public ENOXJsonObjectBuilder getConnectedWires(@context Context context, JsonObject query) throws ENOXException;

	/**
	* Method to get the connected components from connectors  [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param query json object containing component information
	* @return Json object with components
	* @throws ENOXException
	*/
	public ENOXJsonObjectBuilder getConnectedComponents(@context Context context, JsonObject query) throws ENOXException;
	
	/**
	* Method to get the connected connector from components  [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param query json object containing components information
	* @return json object with connector
	* @throws ENOXException
	*/
	public ENOXJsonObjectBuilder getConnectedConnector(@context Context context, JsonObject query) throws ENOXException;

	/**
	* Method to get the wire instance from Cable Instance  [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param query json object containing cable instance information
	* @return json object with wire instance
	* @throws ENOXException
	*/
	public ENOXJsonObjectBuilder getWireInstances(@context Context context, JsonObject query) throws ENOXException;
	
	/**
	* Method to get the connected cable instance from wire instance [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param query json object containing cable instance information
	* @return json object with cable instance 
	* @throws ENOXException
	*/
	public ENOXJsonObjectBuilder getCableInstance(@context Context context, JsonObject query) throws ENOXException;
	
	/**
	* Method to get the Harness Content based on wire nets from components  [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param query json object containing component information
	* @return json object with harness contents
	* @throws ENOXException
	*/
	public ENOXJsonObjectBuilder getHarnessContent(@context Context context, JsonObject query) throws ENOXException;
	
	/**
	* Method to get the Harness based on Port 1's Wire and Port 2's Wire  [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param query json object containing Port information
	* @return json object 
	* @throws ENOXException
	*/
	public ENOXJsonObjectBuilder getHarness(@context Context context, JsonObject query) throws ENOXException;
	
		/**
	* Method to get the parent of port  [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param id Port id
	* @return owners of the port
	* @throws Exception
	*/
	public List<String> getOwnerOfPort(@context Context context, String id) throws Exception;

}
