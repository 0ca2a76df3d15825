/*
 * Exposes two public procedures for the communication connectors (ports) of an EE hardware item.
 * Both cast the untyped context to a database Context and delegate straight to authoring services.
 * Creation is scoped to the item given by the root ID and passes the payload, unchecked here, to
 * the EE hardware service factory. Deletion takes a JSON array of instance IDs, declares no root
 * ID, and goes through the logical-interface deletion of the logical-authoring services.
 */
package com.lanvebex.catia.xapps.dseehw.V1.procedures;

import com.lanvebex.catia.xapps.dseehw.interfaces.dseehwFactory;
import com.lanvebex.catia.xapps.dslog.interfaces.dslogFactoryPUBLIC;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.content;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

public class dseehwPortInstanceAuthoring {
	
	@content(rootType = "dseehw:EEHwItem", contentType = "dseehw:EEHwCommunicationConnector", operation = content.ContentOperation.CREATE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Create EE Hardware Communication Connectors ( Ports) for an Item",
			description = "Create EE Hardware Communication Connectors ( Ports) for an Item",
			bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
			bodyExample = "com.lanvebex.catia.xapps.dslog.V1.openapi.custom.PUBLIC.createLogicalInstances_P",
			response = "dseehw:EEHwCommunicationConnector",
			tag = "dseehw:EEHwCommunicationConnector")
	public List<String> createCommunicationConnectors(@context Object context,
			@rootID String rootID, JsonObject jsonInput) throws ENOXException {

		// Payload validation is left to the EE hardware authoring service, and its string list is
		// returned as is.
		return dseehwFactory.getAuthoringServices((Context) context).createCommunicationConnectors((Context) context,
				rootID, jsonInput);
	}
	
	@content(rootType = "dseehw:EEHwItem", contentType = "dseehw:EEHwCommunicationConnector", operation = content.ContentOperation.DELETE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Delete EE Hardware CommunicationConnector from an Item",
			description = "Delete EE Hardware CommunicationConnector from an Item",
			bodyTemplate = openAPIProcedure.BodyTemplate.ARRAY,
			bodyExample = {"Instance ID1", "Instance ID2"},
			response = "default",
			tag = "dseehw:EEHwCommunicationConnector")
	public ENOXJsonObjectBuilder deleteCommunicationConnectors(@context Object context,
			JsonArray jsonInput) throws ENOXException {

		// The array body is forwarded whole, and the item named in the URL is not passed to the
		// deletion service.
		return dslogFactoryPUBLIC.getAuthoringServices((Context) context).deleteLogicalInterfaces((Context) context, jsonInput);
	}
	
	
}
