/*
 * Answers navigation requests on logical equipment occurrences by handing them to the
 * ILogEqtNavigation interface from CATEleLogItfProvider. Both methods follow the same order inside
 * an ENOXTransaction run with the caller's context. They get the interface, parse the JSON payload
 * into lists of ids, reject an empty parse result, then build the JSON answer. They differ only in
 * that final call, which collects connected nets or connected connectors. Errors from the
 * electrical layer keep their status code and message; other failures become status 400.
 */
package com.lanvebex.catia.xapps.dslogeqt.V1.implementations;

import com.lanvebex.catia.elec.interfaces.ILogEqtNavigation;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEleLogItfProvider;
import com.lanvebex.catia.xapps.dslogeqt.interfaces.IdslogeqtNavigation;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * This class provides methods to handle Logical objects.
 */
public class dslogeqtNavigationImpl extends dslogeqtImplBase implements IdslogeqtNavigation {

	/**
	 * Returns a builder for the nets connected to the occurrences named in ijson_input.
	 */
	public ENOXJsonObjectBuilder getConnectedObjects(@context Context i_context, JsonObject ijson_input)
			throws ENOXException {
		return new ENOXTransaction<ENOXJsonObjectBuilder>(true) {
			@Override
			public ENOXJsonObjectBuilder onExecute() throws ENOXException {
				List<List<String>> returnIdList = null;
				ENOXJsonObjectBuilder ljsonbuild = null;
				ILogEqtNavigation connect;

				// Get the ILogEqtNavigation interface.
				try {
					// Any exception while getting the interface, not only CATEleLogException, is
					// reported as status 400.
					connect = CATEleLogItfProvider.getLogEqtNavigationItf();
				} catch (Exception e) {
					throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object", e);
				}

				// If the provider returns null, nothing is parsed and the method returns null
				// rather than throwing.
				if (null != connect) {
					// Parse the input payload and save interesting information.
					try {
						returnIdList = connect.parseLogicalOccRequestPayload(i_context, ijson_input);
					} catch (CATEleLogException e) {
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}

					// If no Logical Equipment Occurences is found, throw an
					// exception.
					if (returnIdList.isEmpty()) {
						// An empty parse result stops the transaction before any connection lookup
						// is made.
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					}

					// Create the structure to be returned.
					try {
						// Both the parsed id lists and the original payload are passed on.
						ljsonbuild = connect.getConnectedNets(i_context, returnIdList, ijson_input);
					} catch (CATEleLogException e) {
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}

				}
				return ljsonbuild;
			}
		}.execute(i_context);
	}

	/**
	 * Same steps as getConnectedObjects, except that the final call asks for connected connectors
	 * instead of nets.
	 */
	public ENOXJsonObjectBuilder getConnectedConnectors(@context Context i_context, JsonObject ijson_input)
			throws ENOXException {
		return new ENOXTransaction<ENOXJsonObjectBuilder>(true) {
			@Override
			public ENOXJsonObjectBuilder onExecute() throws ENOXException {
				List<List<String>> returnIdList = null;
				ENOXJsonObjectBuilder ljsonbuild = null;
				ILogEqtNavigation connect = null;

				// Get the ILogEqtNavigation interface.
				try {
					connect = CATEleLogItfProvider.getLogEqtNavigationItf();
				} catch (Exception e) {
					throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object", e);
				}

				// As in getConnectedObjects, a null interface skips every step and leads to a null
				// result.
				if (null != connect) {
					// Parse the input payload and save interesting information.
					try {
						returnIdList = connect.parseLogicalOccRequestPayload(i_context, ijson_input);
					} catch (CATEleLogException e) {
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}

					// If no Logical Equipment Occurences is found, throw an
					// exception.
					if (returnIdList.isEmpty()) {
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					}

					// Create the structure to be returned.
					try {
						// A CATEleLogException here keeps its own status code instead of the 400
						// used for interface lookup failures.
						ljsonbuild = connect.getConnectedConnectors(i_context, returnIdList, ijson_input);
					} catch (CATEleLogException e) {
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}

				}

				return ljsonbuild;
			}
		}.execute(i_context);
	}

}
