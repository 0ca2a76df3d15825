package com.lanvebex.catia.xapps.dslogwire.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.util.List;

import javax.json.JsonObject;

import matrix.db.Context;

/**
 *  This interface is responsible for all dslogwire Creation|Deletion services. 
 */
public interface IdslogwireAuthoring {
	/**
	* Method to create net group [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param netGroup json object containing net group  information
	* @throws ENOXException
	*/
	public List<String> createNetGroups(Context context,JsonObject netGroup ) throws ENOXException; 
	/**
	* Method to create net  [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param nets json object containing net information
	* @throws ENOXException
	*/
	public List<String> createNets(Context context,JsonObject nets ) throws ENOXException; 
	/**
	* Method to create net group instances [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param id id of the net Group
	* @param data json object containing net group instances information
	* @throws ENOXException
	*/
	public List<String> createNetGroupInstances(Context context, String id,JsonObject data ) throws ENOXException; 
	/**
	* Method to create net instances [dslogwire/V1]
	* @param context A valid 3DEXPERIENCE ematrix context
	* @param id id of net 
	* @param data json object containing net instances information
	* @throws ENOXException
	*/
	public List<String> createNetInstances(Context context, String id,JsonObject data ) throws ENOXException; 
}
