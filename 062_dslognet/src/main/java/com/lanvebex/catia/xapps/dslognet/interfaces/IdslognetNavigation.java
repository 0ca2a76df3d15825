package com.lanvebex.catia.xapps.dslognet.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

/**
 * Navigation services for dslognet. The implementation class is named in configuration and created
 * by dslognetFactory.getNavigationServices. Payloads carry "requestId" entries with an id and an
 * idType such as "EleObject" or "DSPhysicalID".
 */
public interface IdslognetNavigation {
	
		
	/**
	 * 
	 * Service for getting list of connected elements of electrical port or exposedelectricalport  or pin. 
	 * @param context for Matrix Context.
	 * @param payload for connected element ID & ID Type : "inputLevel" - "aggregation" means it should consider"aggregation" port from getConnectedObject and "exposure" means it should only consider input electrical port or input pin from getConnectedObjects
	 *		 {
	 *		 "requestId":
	 *			{"id":"","idType":"EleObject","limit":"","offset":"","filter":"all","isExact":true,"inputLevel":"aggregation"},
	 *			{"id":"","idType":"DSPhysicalID","limit":4,"offset":2,"filter":"all"}
	 *	 	 }
	 *          
	 */
	ENOXJsonObjectBuilder getConnectedObjects(@context Context context, JsonObject payload) throws ENOXException;
	
	
	/**
	 * 
	 * Service for getting list of net instances for cabling. Given by electrical port
	 * 
	 * @param context for Matrix Context.
	 * @param payload for connected element ID & ID Type  irrespective of port type (input or output)
	 *		{
	 *		"requestId":[
	 *			{"id":"","idType":"DSPhysicalID","limit":4,"offset":2,"filter":"likeGroupOf,weakGroupOf"},
	 *			{"id":"","idType":"DSPhysicalID"}
	 *			]
	 *	}
	 *          
	 *  @return Connected Elements response with ID & ID Type.
	 */
	ENOXJsonObjectBuilder getNetInstances(@context Context context, JsonObject payload) throws ENOXException;
	
	/** <b>Service : getNetGroupInstance</b><br/><br/> 
	 * 
     * Description : getParentNetGroup service given instances object as a input in request instances kind of conplex subsystem and net group instance will returned which is parent object.
     * 
     *  @param -context : (Matrix Context).
     *  @param payload : 
     *  { 
     *  	"requestId": [
 	 *					{"id":"","idType":"EleObject"},
 	 *					{"id":"","idType":"DSPhysicalID"}
 	 *					]
 	 *	}
     *          
     */
	ENOXJsonObjectBuilder getNetGroupInstance(@context Context aContextObject, JsonObject aJsonObject) throws ENOXException;
	
	/**
	 * <b>Service : getNetGroupExtremitySpecification</b><br/><br/> 
         * Description : getNetGroupExtremitySpecification service will return List of Net Group object which are at extremity of system. All the system should be parsed and net group object which will not have any parent will be returned by service.
         * @param context -(Matrix Context).
         * @param payload : Context object Id.
         * 
         * {
         * 		"Id": ""
         * }	
         *  	
       *          
       */
	ENOXJsonObjectBuilder getNetGroupExtremitySpecification(@context Context aContextObject, JsonObject aJsonObject) throws ENOXException;
	
	/**
	 * Declared to throw any Exception, so callers must catch broadly rather than only
	 * ENOXException.
	 */
	List<String> getOwnerOfPort(@context Context context,String aPortId) throws Exception;
	

}
