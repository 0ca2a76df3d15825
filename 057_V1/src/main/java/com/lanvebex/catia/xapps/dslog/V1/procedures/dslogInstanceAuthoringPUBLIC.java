/*
 * Exposes authoring endpoints for instances and interfaces under logical items and under
 * system-type items, each a thin pass-through with no state of its own. Every method casts the
 * incoming context object to matrix.db.Context and asks dslogFactoryPUBLIC for an authoring
 * service for that context. It then hands the same context and the request arguments to the
 * service method of the same name and returns that result unchanged. Create and replace calls
 * carry the parent item ID from @rootID, and replace also carries the target ID from @contentID,
 * while delete calls receive only a JSON array of IDs. Nothing is caught here, so any
 * ENOXException from the service reaches the caller as thrown.
 */
package com.lanvebex.catia.xapps.dslog.V1.procedures;

import com.lanvebex.catia.xapps.dslog.interfaces.dslogFactoryPUBLIC;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.content;
import com.lanvebex.enovia.xapps.annotations.contentID;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.defaultParam.ParamTemplate;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants.Visibility;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure.BodyTemplate;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

/**
 * Holds no fields; the methods share nothing but the static factory lookup that each one repeats.
 */
public class dslogInstanceAuthoringPUBLIC {

	/**
	 * Creates instances under the logical item named by rootPID, with a body shaped by the custom
	 * example class in the annotation rather than a standard template; the list of strings comes
	 * straight from the service.
	 */
	@content( rootType = "dslog:LogItem" , contentType = "dslog:LogInstance" , operation = content.ContentOperation.CREATE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Create Logical Instances for an Item",
			description = "Create Logical Instances for an Item",
			bodyTemplate = BodyTemplate.CUSTOM,
			bodyExample = "com.lanvebex.catia.xapps.dslog.V1.openapi.custom.PUBLIC.createLogicalInstances_P",
			response = "dslog:LogInstance",
			tag = "dslog:LogInstance"
	)
	public List<String> createLogicalInstances(@context Object ctxObject, @rootID String rootPID, JsonObject jsonObject) throws ENOXException {
		// The cast throws ClassCastException if the caller passes anything other than a Context.
		// The service is fetched again on every call, since this class keeps no reference to it
		// between requests.
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).createLogicalInstances((Context) ctxObject, rootPID, jsonObject);
	}

	/**
	 * Replace takes three inputs: rootPID for the owning item, instanceId for the instance being
	 * changed, and a body following the add-content-object template.
	 */
	@content( rootType = "dslog:LogItem" , contentType = "dslog:LogInstance" , operation = content.ContentOperation.REPLACE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Replace the referenced Logical Item of a Logical Instance",
			description = "Replace the referenced Logical Item of a Logical Instance",
			bodyTemplate = BodyTemplate.ADD_CONTENT_OBJECT,
			response = "dslog:LogInstance",
			tag = "dslog:LogInstance"
	)


	public List<String> replaceLogicalInstance(@context Object ctxObject, @rootID String rootPID, @contentID String instanceId, JsonObject jsonObject) throws ENOXException {
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).replaceLogicalInstance((Context) ctxObject, rootPID, instanceId, jsonObject);
	}


	/**
	 * Delete takes no rootID, so the IDs in the array alone say what to remove. With the annotated
	 * example, the array holds two entries, "Instance ID1" and "Instance ID2", and both go to the
	 * service in one JsonArray. An empty array is forwarded as is, since nothing here checks its
	 * size.
	 */
	@content( rootType = "dslog:LogItem" , contentType = "dslog:LogInstance" , operation = content.ContentOperation.DELETE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Delete Logical Instances from an Item",
			description = "Delete Logical Instances from an Item",
			bodyTemplate = BodyTemplate.ARRAY,
			response = "default",
			bodyExample = {"Instance ID1","Instance ID2"},
			tag = "dslog:LogInstance"
	)
	public ENOXJsonObjectBuilder deleteLogicalInstances(@context Object ctxObject, JsonArray jsonObject) throws ENOXException {
		// Returns the service's JSON builder rather than a list, matching the response "default"
		// declared in the annotation.
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).deleteLogicalInstances((Context) ctxObject, jsonObject);
	}

	/**
	 * Same flow as createLogicalInstances, but rooted on dslog:TypeItem and routed to
	 * createSystemTypeInstances, with its own custom body example class.
	 */
	@content( rootType = "dslog:TypeItem" , contentType = "dslog:TypeInstance" , operation = content.ContentOperation.CREATE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Create Logical SystemType Instances for a SystemType Item",
			description = "Create Logical SystemType Instances for a SystemType Item",
			bodyTemplate = BodyTemplate.CUSTOM,
			bodyExample = "com.lanvebex.catia.xapps.dslog.V1.openapi.custom.PUBLIC.createSystemTypeInstances_P",
			response = "dslog:TypeInstance",
			tag = "dslog:TypeInstance"
	)
	public List<String> createSystemTypeInstances(@context Object ctxObject, @rootID String rootPID, JsonObject jsonObject) throws ENOXException {
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).createSystemTypeInstances((Context) ctxObject, rootPID, jsonObject);
	}


	/**
	 * Mirrors replaceLogicalInstance for system-type content: rootPID names the owning system-type
	 * item and instanceId the instance whose referenced item is replaced.
	 */
	@content( rootType = "dslog:TypeItem" , contentType = "dslog:TypeInstance" , operation = content.ContentOperation.REPLACE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Replace the referenced Logical SystemType Item of a SystemType Instance",
			description = "Replace the referenced Logical SystemType Item of a SystemType Instance",
			bodyTemplate = BodyTemplate.ADD_CONTENT_OBJECT,
			response = "dslog:TypeInstance",
			tag = "dslog:TypeInstance"
	)
	public List<String> replaceSystemTypeInstance(@context Object ctxObject, @rootID String rootPID, @contentID String instanceId, JsonObject jsonObject) throws ENOXException {
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).replaceSystemTypeInstance((Context) ctxObject, rootPID, instanceId, jsonObject);
	}

	/**
	 * Like deleteLogicalInstances, this uses only the context and the array of instance IDs, so no
	 * owning item is passed down.
	 */
	@content( rootType = "dslog:TypeItem" , contentType = "dslog:TypeInstance" , operation = content.ContentOperation.DELETE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Delete Logical SystemType Instances from a SystemType Item",
			description = "Delete Logical SystemType Instances from a SystemType Item",
			bodyTemplate = BodyTemplate.ARRAY,
			response = "default",
			bodyExample = {"Instance ID1","Instance ID2"},
			tag = "dslog:TypeInstance"
	)
	public ENOXJsonObjectBuilder deleteSystemTypeInstances(@context Object ctxObject, JsonArray jsonObject) throws ENOXException {
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).deleteSystemTypeInstances((Context) ctxObject, jsonObject);
	}

	/**
	 * Interfaces are content of a logical item (rootType dslog:LogItem), even though the summary
	 * says they refer to a system-type item; the body follows the custom createLogicalInterfaces_P
	 * example.
	 */
	@content( rootType = "dslog:LogItem" , contentType = "dslog:Interface" , operation = content.ContentOperation.CREATE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Create Logical Interface for an Logical Item, refering a SystemType Item",
			description = "Create Logical Interface for an Logical Item, refering a SystemType Item",
			bodyTemplate = BodyTemplate.CUSTOM,
			bodyExample = "com.lanvebex.catia.xapps.dslog.V1.openapi.custom.PUBLIC.createLogicalInterfaces_P",
			response = "dslog:Interface",
			tag = "dslog:Interface"
	)
	public List<String> createLogicalInterfaces(@context Object ctxObject, @rootID String rootPID, JsonObject jsonObject) throws ENOXException {
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).createLogicalInterfaces((Context) ctxObject, rootPID, jsonObject);
	}

	/**
	 * As with the instance deletes, the array of interface IDs is the only input besides the
	 * context, and it is passed along unchecked.
	 */
	@content( rootType = "dslog:LogItem" , contentType = "dslog:Interface" , operation = content.ContentOperation.DELETE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Delete Logical Interface from a Logical Item",
			description = "Delete Logical Interface from a Logical Item",
			bodyTemplate = BodyTemplate.ARRAY,
			response = "default",
			bodyExample = {"Interface ID1","Interface ID2"},
			tag = "dslog:Interface"
	)
	public ENOXJsonObjectBuilder deleteLogicalInterfaces(@context Object ctxObject, JsonArray jsonObject) throws ENOXException {
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).deleteLogicalInterfaces((Context) ctxObject, jsonObject);
	}

	/**
	 * The content ID parameter is named instanceId but here identifies the interface being
	 * changed. It sits in the same argument position as in the instance replace methods.
	 */
	@content( rootType = "dslog:LogItem" , contentType = "dslog:Interface" , operation = content.ContentOperation.REPLACE)
	@defaultParam(ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(
			exposition = Visibility.PUBLIC,
			summary = "Replace the referenced Logical SystemType Item of a Logical Interface",
			description = "Replace the referenced Logical SystemType Item of a Logical Interface",
			bodyTemplate = BodyTemplate.ADD_CONTENT_OBJECT,
			response = "dslog:Interface",
			tag = "dslog:Interface"
	)
	public List<String> replaceLogicalInterface(@context Object ctxObject, @rootID String rootPID, @contentID String instanceId, JsonObject jsonObject) throws ENOXException {
		return dslogFactoryPUBLIC.getAuthoringServices((Context) ctxObject).replaceLogicalInterface((Context) ctxObject, rootPID, instanceId, jsonObject);
	}
}
