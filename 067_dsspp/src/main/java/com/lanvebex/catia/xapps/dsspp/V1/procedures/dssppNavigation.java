/*
 * Serves the LOCATE operation for dsspp:SpaceAssignment. The request body is a JSON array of
 * physical IDs of connected objects or spaces. The navigation services obtained from dssppFactory
 * for the current context build the whole Response, which the procedure logs and returns as is.
 */
package com.lanvebex.catia.xapps.dsspp.V1.procedures;

import com.lanvebex.catia.xapps.dsspp.interfaces.dssppFactory;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import jakarta.json.JsonArray;
import jakarta.ws.rs.core.Response;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class dssppNavigation {

	private final XLogger _LOGGER = XLoggerFactory.getXLogger(dssppNavigation.class);

	@root(rootType = "dsspp:SpaceAssignment", operation = root.RootOperation.LOCATE)
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@csrf
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Navigates Space Assignments from connected object/space physical IDs", description = "Navigates Space Assignments from connected object/space physical IDs", bodyTemplate = openAPIProcedure.BodyTemplate.ARRAY, bodyExample = { "PID1",
			"PID2", "PID3", "..." }, response = "com.lanvebex.catia.xapps.dsspp.implementations.dssppOpenAPIImpl.getSpaceAssignmentsResponse", tag = "dsspp:SpaceAssignment")
	public Response  navigateSpaceAssignment(@context Object context, JsonArray payload) throws ENOXException {
		_LOGGER.entry("navigateSpaceAssignment");
		_LOGGER.debug(" ==== navigateSpaceAssignment -- in ===");
		// Context is declared as Object and cast to matrix Context twice, once to pick the
		// services and once for the call; the payload array is passed on without checking its
		// entries here.
		Response  jsonReturns = dssppFactory.getNavigationServices((Context) context).navigateSpaceAssignments((Context) context, payload);
		_LOGGER.info("getNavigationServices jsonObjReturns :{}", jsonReturns);
		_LOGGER.exit();
		return jsonReturns;
	}
}
