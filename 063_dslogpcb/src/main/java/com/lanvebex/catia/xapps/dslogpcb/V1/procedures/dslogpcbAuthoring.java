/*
 * Exposes four procedures: one creates logical components, and three create, bulk-update and
 * bulk-delete the pins of one component. Each method casts the untyped context to
 * matrix.db.Context and asks dslogpcbFactory for an authoring service bound to that context. It
 * then forwards its arguments to the matching service method unchanged and returns that method's
 * result. The class keeps no state between calls. The annotations on each method declare the root
 * type, content type and operation it serves.
 */
package com.lanvebex.catia.xapps.dslogpcb.V1.procedures;

import com.lanvebex.catia.xapps.dslogpcb.interfaces.dslogpcbFactory;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.content;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

public class dslogpcbAuthoring {

	/**
	 * The annotations declare component creation as a root-level CREATE operation with the CSRF
	 * marker and all default parameters.
	 */
	@SuppressWarnings("static-access")
	@root(rootType = "dslogpcb:Component", operation = root.RootOperation.CREATE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf 
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
	description = "Creates  Logical Components",
	summary = "Creates Logical Components",
	bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
	response = "dslogpcb:Component",
	tag = "dslogpcb:Component")
	
	public List<String> createComponents(@context Object context, JsonObject jsonBodyObj) throws ENOXException {
		// The same cast context selects the service and is passed into it. A context object that
		// is not a matrix.db.Context fails here with a ClassCastException before any service work
		// starts. The JSON body is handed on without checks at this layer.
		return dslogpcbFactory.getAuthoringServices((Context) context).createComponents((Context) context, jsonBodyObj);
	}
	
	
	/**
	 * Pin creation is declared as content under a component root, so the method also takes the
	 * root component id.
	 */
	@SuppressWarnings("static-access")
	@content(rootType = "dslogpcb:Component", contentType = "dslogpcb:Pin", operation = content.ContentOperation.CREATE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf 
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
	description = "Creates Logical Pins in a Logical Component",
	summary = "Creates Logical Pins in a Logical Component",
	tag = "dslogpcb:Pin",
	response = "dslogpcb:Pin",
	bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS)
	public List<String> createPins(@context Object context, @rootID String objectId,  JsonObject jsonBodyObj) throws ENOXException {
		// objectId is the parameter marked @rootID, and the service creates the pins under that
		// component.
		return dslogpcbFactory.getAuthoringServices((Context) context).createPins((Context) context, objectId, jsonBodyObj);
	}
	
	/**
	 * Declared as a bulk update over the pins of one component.
	 */
	@SuppressWarnings("static-access")
	@content(rootType = "dslogpcb:Component", contentType = "dslogpcb:Pin", operation = content.ContentOperation.BULKUPDATE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf 
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
	description = "Update a Logical Pin attributes in a Logical Component",
	summary = "Updates a Logical Pin attributes in a Logical Component",
	tag = "dslogpcb:Pin",
	response = "dslogpcb:Pin",
	bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS)
	public List<String> updatePins(@context Object context, @rootID String objectId,  JsonArray jsonBodyObj) throws ENOXException {
		// Unlike creation, the body here is a JsonArray rather than a JsonObject.
		return dslogpcbFactory.getAuthoringServices((Context) context).updatePins((Context) context, objectId, jsonBodyObj);
	}
	
	
	/**
	 * Declared as a bulk delete over the pins of one component.
	 */
	@SuppressWarnings("static-access")
	@content(rootType = "dslogpcb:Component", contentType = "dslogpcb:Pin", operation = content.ContentOperation.BULKDELETE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf 
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
	description = "Deletes Logical Pins in a Logical Component",
	summary = "Deletes Logical Pins in a Logical Component",
	tag = "dslogpcb:Pin",
	response = "dslogpcb:Pin",
	bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS)
	public ENOXJsonObjectBuilder deletePins(@context Object context, @rootID String objectId,  JsonArray jsonBodyObj) throws ENOXException {
		// Returns the service's ENOXJsonObjectBuilder instead of a list of strings, so the service
		// builds the response body.
		return dslogpcbFactory.getAuthoringServices((Context) context).deletePins((Context) context, objectId, jsonBodyObj);
	}
	
}
