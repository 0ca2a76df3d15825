/*
 * Exposes create and delete procedures for the dsspp:SpaceAssignment root type. Each one gets
 * authoring services from dssppFactory for the request's database context and hands the call
 * straight on to them. Neither method changes what the services return; each only logs entry, the
 * result and exit around the delegated call.
 */
package com.lanvebex.catia.xapps.dsspp.V1.procedures;

import com.lanvebex.catia.xapps.dsspp.interfaces.dssppFactory;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class dssppAuthoring {

	private final XLogger _LOGGER = XLoggerFactory.getXLogger(dssppAuthoring.class);

	@root(rootType = "dsspp:SpaceAssignment", operation = root.RootOperation.CREATE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PRIVATE, summary = "Creates Space Assignments", description = "Creates Space Assignments", bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM, bodyExample = "com.lanvebex.catia.xapps.dsspp.implementations.dssppOpenAPIImpl.createSpaceAssignmentsRequest", response = "com.lanvebex.catia.xapps.dsspp.implementations.dssppOpenAPIImpl.createSpaceAssignmentsResponse", tag = "dsspp:SpaceAssignment")
	public List<String> createSpaceAssignment(@context Object context, JsonObject jsonPayload) throws ENOXException {
		// The context arrives typed as Object and is cast to matrix Context, both to pick the
		// services and to pass to them, so a value of another type fails with a ClassCastException
		// before any service work.
		_LOGGER.entry("createSpaceAssignment");
		_LOGGER.debug(" ==== createSpaceAssignment -- in ===");
		// The list is whatever the authoring services produce for the JSON payload; it is logged
		// at info level and returned unchanged.
		List<String> lsReturns = dssppFactory.getAuthoringServices((Context) context).createSpaceAssignments((Context) context, jsonPayload);
		_LOGGER.info("SpaceAssignments lsReturns :{}", lsReturns);
		_LOGGER.exit();
		return lsReturns;
	}

	@root(rootType = "dsspp:SpaceAssignment", operation = root.RootOperation.DELETE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PRIVATE, summary = "Deletes Space Assignment", description = "Deletes Space Assignment", response = "default", tag = "Delete")
	public ENOXJsonObjectBuilder deleteSpaceAssignment(@context Context context, @rootID String rootId) throws ENOXException {
		_LOGGER.entry("deleteSpaceAssignment");
		_LOGGER.debug(" ==== deleteSpaceAssignment -- in ===");
		// The rootId bound by the rootID annotation names the assignment to delete; the builder
		// the services return is logged and returned as the response body.
		ENOXJsonObjectBuilder jsonReturns = dssppFactory.getAuthoringServices(context).deleteSpaceAssignment(context, rootId);
		_LOGGER.info("SpaceAssignments jsonReturns :{}", jsonReturns);
		_LOGGER.exit();
		return jsonReturns;
	}
}
