/*
 * Declares the dseehw authoring service, an IENOXType whose two operations each take a database
 * context, one object id and JSON request properties and return a list of strings.
 */
package com.lanvebex.catia.xapps.dseehw.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXType;

import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

public interface IdseehwAuthoring extends IENOXType
{
		
	public List<String> createLogicalInstances(Context context, String sCommunicationConnectorId, JsonObject requestProperties) throws ENOXException;
	
	public List<String> createCommunicationConnectors(Context context, String sFilterInstanceId, JsonObject requestProperties) throws ENOXException;


}
