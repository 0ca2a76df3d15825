/*
 * Exposes creation and deletion of top-level logical items and system-type items as public
 * endpoints. Each method gets the authoring service from dslogFactoryPUBLIC for the request
 * context and forwards to the service method of the same name, returning its result untouched.
 * Create calls take only a JSON body and no root ID, while delete calls take the root ID of the
 * single item to remove and no body.
 */
package com.lanvebex.catia.xapps.dslog.V1.procedures;

import com.lanvebex.catia.xapps.dslog.interfaces.dslogFactoryPUBLIC;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.defaultParam.ParamTemplate;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants.Visibility;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure.BodyTemplate;

import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

/**
 * Has no fields. The two create methods are instance methods that take an Object context and cast
 * it, while the two delete methods are static and take a Context directly.
 */
public class dslogRootAuthoringPUBLIC {

	/**
	 * The body follows the create-items template, and no root ID is needed because the items being
	 * created have no parent here.
	 */
	@root( rootType = "dslog:LogItem" ,operation = root.RootOperation.CREATE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Create Logical items",
			description = "Create Logical items",
			bodyTemplate = BodyTemplate.CREATE_ITEMS,
			response = "dslog:LogItem",

			tag = "dslog:LogItem"
			)
	public List<String> createLogicalReferences(@context Object ctxObject, JsonObject jsonObject) throws ENOXException {
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).createLogicalReferences((Context) ctxObject, jsonObject);
	}

	/**
	 * Being static and typed as Context, this needs no cast. Its throws Exception clause lets any
	 * checked exception from the service through, not only ENOXException.
	 */
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@root( rootType = "dslog:LogItem" , operation = root.RootOperation.DELETE)
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Delete a Logical Item",
			description = "Delete a Logical Item",
			bodyTemplate = BodyTemplate.EMPTY,
			response ="default",
			tag = "dslog:LogItem"
			)
	public static ENOXJsonObjectBuilder deleteLogicalReference(@context Context ctx, @rootID String rootID) throws Exception {
		return dslogFactoryPUBLIC.getAuthoringServices(ctx).deleteLogicalReference(ctx, rootID);
	}

	/**
	 * Mirrors createLogicalReferences for dslog:TypeItem, routing the same context and body to
	 * createSystemTypeReferences.
	 */
	@root( rootType = "dslog:TypeItem" ,operation = root.RootOperation.CREATE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Create Logical SystemType items",
			description = "Create Logical SystemType items",
			bodyTemplate = BodyTemplate.CREATE_ITEMS,
			response = "dslog:TypeItem",
			tag = "dslog:TypeItem"
			)
	public List<String> createSystemTypeReferences(@context Object ctxObject, JsonObject jsonObject) throws ENOXException {
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).createSystemTypeReferences((Context) ctxObject, jsonObject);
	}

	/**
	 * Mirrors deleteLogicalReference: static, no cast, an empty body, and exactly one system-type
	 * item per call, chosen by rootID.
	 */
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@root( rootType = "dslog:TypeItem" , operation = root.RootOperation.DELETE)
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Delete a Logical SystemType Item",
			description = "Delete a Logical SystemType Item",
			bodyTemplate = BodyTemplate.EMPTY,
			response ="default",
			tag = "dslog:TypeItem"
			)
	public static ENOXJsonObjectBuilder deleteSystemTypeReference(@context Context ctx, @rootID String rootID) throws Exception {
		return dslogFactoryPUBLIC.getAuthoringServices(ctx).deleteSystemTypeReference(ctx, rootID);
	}

	
}
