/*
 * Answers navigation queries on logical nets: connected equipment, net instances, net group
 * instances and net group extremity specifications. Each of the four query methods runs an
 * ENOXTransaction that gets ILogNetNavigation from CATEleLogItfProvider, lets
 * parseLogicalOccRequestPayload turn the JSON request into lists of logical occurrence IDs, and
 * passes those lists with the original input to the matching query. The interface's JSON builder
 * is returned to the caller. An empty parse result stops the query with 400, and a
 * CATEleLogException keeps its status code when converted.
 */
package com.lanvebex.catia.xapps.dslognet.V1.implementations;

import com.lanvebex.catia.elec.interfaces.ILogNetNavigation;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEleLogItfProvider;
import com.lanvebex.catia.xapps.dslognet.interfaces.IdslognetNavigation;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Implementation of Navigation API available from Service Host
 */
public class dslognetNavigationImpl extends dslognetImplBase implements IdslognetNavigation {

	@Override
	public ENOXJsonObjectBuilder getConnectedObjects(@context final Context i_context, final JsonObject ijson_input)
			throws ENOXException {

		// Unlike the authoring services, no key is checked up front; the request is validated only
		// by the parse step inside the transaction.
		return new ENOXTransaction<ENOXJsonObjectBuilder>(true) {
			@Override
			public ENOXJsonObjectBuilder onExecute() throws ENOXException {

				ILogNetNavigation logNetNavigationItf = null;
				List<List<String>> listOfLogicalOccIds = null;
				ENOXJsonObjectBuilder oReturnBuilder = null;
				try {
					logNetNavigationItf = CATEleLogItfProvider.getLogNetNavigationItf();
				} catch (Exception e) {
					// Failure to obtain the interface is reported as 400 here, whereas the
					// authoring services use 500 for the same case.
					throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object", e);
				}
				// A null interface skips both steps and the method returns null.
				if (null != logNetNavigationItf) {
					try {
						// Parsing comes first because each query takes its result, a list of ID
						// lists, as input.
						listOfLogicalOccIds = logNetNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					} catch(CATEleLogException e){
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}
					// An empty outer list means the payload named no occurrences, and it is
					// rejected before any query runs.
					if(listOfLogicalOccIds.isEmpty())
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					try {
						// The raw input is passed again alongside the parsed IDs, so the interface
						// receives both forms of the request.
						oReturnBuilder = logNetNavigationItf.getConnectedEquipments(i_context, listOfLogicalOccIds, ijson_input);
					} catch(CATEleLogException e){
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}

				}

				return oReturnBuilder;
			}
		}.execute(i_context);
	}

	@Override
	public ENOXJsonObjectBuilder getNetInstances(final Context i_context, final JsonObject ijson_input)
			throws ENOXException {

		return new ENOXTransaction<ENOXJsonObjectBuilder>(true) {
			@Override
			public ENOXJsonObjectBuilder onExecute() throws ENOXException {

				ILogNetNavigation logNetNavigationItf = null;
				List<List<String>> listOfLogicalOccIds = null;
				ENOXJsonObjectBuilder oReturnBuilder = null;
				try {
					logNetNavigationItf = CATEleLogItfProvider.getLogNetNavigationItf();
				} catch (Exception e) {
					// Same error texts as getConnectedObjects, so a failure message does not say
					// which query failed.
					throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object", e);
				}
				if (null != logNetNavigationItf) {
					try {
						listOfLogicalOccIds = logNetNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					} catch(CATEleLogException e){
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}
					if(listOfLogicalOccIds.isEmpty())
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					try {
						// Only this call differs from getConnectedObjects; parsing and the empty
						// check are the same.
						oReturnBuilder = logNetNavigationItf.getNetInstances(i_context, listOfLogicalOccIds, ijson_input);
					} catch(CATEleLogException e){
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}

				}

				return oReturnBuilder;
			}
		}.execute(i_context);
	}

	@Override
	public ENOXJsonObjectBuilder getNetGroupInstance(final Context i_context, final JsonObject ijson_input)
			throws ENOXException {

		return new ENOXTransaction<ENOXJsonObjectBuilder>(true) {
			@Override
			public ENOXJsonObjectBuilder onExecute() throws ENOXException {

				ILogNetNavigation logNetNavigationItf = null;
				List<List<String>> listOfLogicalOccIds = null;
				ENOXJsonObjectBuilder oReturnBuilder = null;
				try {
					logNetNavigationItf = CATEleLogItfProvider.getLogNetNavigationItf();
				} catch (Exception e) {
					throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object", e);
				}
				if (null != logNetNavigationItf) {
					try {
						listOfLogicalOccIds = logNetNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					} catch(CATEleLogException e){
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}
					if(listOfLogicalOccIds.isEmpty())
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					try {
						// Net group instances are queried from the same parsed occurrence lists.
						oReturnBuilder = logNetNavigationItf.getNetGroupInstance(i_context, listOfLogicalOccIds, ijson_input);
					} catch(CATEleLogException e){
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}

				}

				return oReturnBuilder;
			}
		}.execute(i_context);
	}

	@Override
	public ENOXJsonObjectBuilder getNetGroupExtremitySpecification(final Context i_context, final JsonObject ijson_input)
			throws ENOXException {

		return new ENOXTransaction<ENOXJsonObjectBuilder>(true) {
			@Override
			public ENOXJsonObjectBuilder onExecute() throws ENOXException {

				ILogNetNavigation logNetNavigationItf = null;
				List<List<String>> listOfLogicalOccIds = null;
				ENOXJsonObjectBuilder oReturnBuilder = null;
				try {
					logNetNavigationItf = CATEleLogItfProvider.getLogNetNavigationItf();
				} catch (Exception e) {
					throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object", e);
				}
				if (null != logNetNavigationItf) {
					try {
						listOfLogicalOccIds = logNetNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					} catch(CATEleLogException e){
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}
					if(listOfLogicalOccIds.isEmpty())
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
						try {
							// Extremity specifications are looked up for the parsed occurrences in
							// the same way.
							oReturnBuilder = logNetNavigationItf.getNetGroupExtremitySpecification(i_context, listOfLogicalOccIds, ijson_input);
						} catch(CATEleLogException e){
							throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}

				}

				return oReturnBuilder;
			}
		}.execute(i_context);
	}

	/**
	 * Returns null for any port ID and does no lookup.
	 */
	public List<String> getOwnerOfPort(Context context, String is_portId) throws Exception {

		  return null;
	}

	
}
