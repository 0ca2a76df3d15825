/*
 * Declares the dslognet creation operations, each taking the database Context and a JSON payload,
 * returning a list of strings and reporting failure as ENOXException. The first two take only the
 * payload, while the remaining five also take an id string alongside it.
 */
package com.lanvebex.catia.xapps.dslognet.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

public interface IdslognetAuthoring {
	
	public List<String> createNetGroups(Context context, JsonObject payload) throws ENOXException;
	
	public List<String> createNets(Context context, JsonObject payload) throws ENOXException;
	
	public List<String> createNetGroupInstances(Context context, String id, JsonObject payload) throws ENOXException;
	
	public List<String> createNetInstances(Context context, String id, JsonObject payload) throws ENOXException;
	
	public List<String> createShellConnector(Context context, String id, JsonObject payload) throws ENOXException;
	
	public List<String> createConnector(Context context, String id, JsonObject payload) throws ENOXException;
	
	public List<String> createPin(Context context, String id, JsonObject payload) throws ENOXException;
	
}
