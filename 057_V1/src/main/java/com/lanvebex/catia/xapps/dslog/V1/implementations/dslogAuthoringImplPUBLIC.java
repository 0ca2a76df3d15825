package com.lanvebex.catia.xapps.dslog.V1.implementations;

import com.lanvebex.catia.xapps.dslog.interfaces.IdslogAuthoringPUBLIC;
import com.lanvebex.catia.xapps.dslog.util.db.FLDataAccess;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.flp.exception.FLPExceptionUtil;
import com.lanvebex.enovia.xapps.flp.resource.NLS;
import com.lanvebex.enovia.xapps.flp.util.JsonUtil;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXLinkableDataWrapper;
import com.lanvebex.fl.modeler.corpus.services.FLCorpusServicesProvider;
import com.lanvebex.rest.service.lifecycle.DeleteWebServices;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

/**
 * Authoring endpoints for logical items, type items, their instances and interfaces. Every
 * exception raised inside a try is passed to FLPExceptionUtil.handleException with an operation
 * tag.
 */
public class dslogAuthoringImplPUBLIC extends dslogImplBase implements IdslogAuthoringPUBLIC {

	private static final String CREATE_LOGICAL_REFERENCE = "CREATE_LOGICAL_REFERENCE";

	private static final String DELETE_LOGICAL_REFERENCE = "DELELTE_IMPLEMENT_LINK";

	private static final String INSERT_LOGICAL_REFERENCE = "INSERT_LOGICAL_REFERENCE";

	private static final String DETACH_LOGICAL_REFERENCE = "DETACH_LOGICAL_REFERENCE";

	private static final String REPLACE_LOGICAL_REFERENCE = "REPLACE_LOGICAL_REFERENCE";

	private static final String items="items";

	public static final String SEL_REFERENCE_TITLE = "attribute[PLMEntity.V_Name]";
	
	/**
	 * Creates logical references (items) from the "items" array of the input
	 * 
	 * @param Context
	 * @param JsonObject
	 * @return List<String> List of PIDs of the created logical items
	 */
	@Override
	public List<String> createLogicalReferences(Context context, JsonObject bodyParams) throws ENOXException {
		return (List<String>) new ENOXTransaction(true) {

			@Override
			public List<String> onExecute() throws ENOXException {
				try {
					// A missing "items" key is a 400. An empty array passes this check and reaches
					// createReferenceItems as an empty array.
					checkJsonKey(context, bodyParams, items, NLS.dslogPUBLIC(context, "ENOXLogical.CreateLogItems.ItemsInputError"));
					// Retrieve Json input
					JsonArray jsonArrayItems = bodyParams.getJsonArray(items);
					// Copies the entries into an array. getJsonObject throws ClassCastException
					// for a non-object entry, which the catch below hands to handleException.
					JsonObject[] arrayJsonToCreate = new JsonObject[jsonArrayItems.size()];
					for (int i = 0; i < jsonArrayItems.size(); i++)
						arrayJsonToCreate[i] = jsonArrayItems.getJsonObject(i);
					return FLDataAccess.createReferenceItems(context, "dslog:LogItem", arrayJsonToCreate);
				} catch (Exception ex) {
					// Every failure, including the 400 from checkJsonKey, goes through
					// handleException tagged CREATE_LOGICAL_REFERENCE.
					throw FLPExceptionUtil.handleException(context, ex, CREATE_LOGICAL_REFERENCE);
				}
			}
		}.execute(context);
	}

    
	/**
	 * Deletes a logical reference currently in context dataset
	 * 
	 * The logical item is identified by its physical ID.
	 * 
	 * @param Context
	 * @param String, The string that contain the id of the logical item
	 * @return ENOXJsonObjectBuilder The status of the delete process
	 */
	@Override
	public ENOXJsonObjectBuilder deleteLogicalReference(Context context, String PIDLogImpl) throws ENOXException {
		// A null or empty PID is rejected before the delete service is called.
		if (ENOXMiscTools.isNullOrEmpty(PIDLogImpl))
			throw new ENOXException(STATUS_CODE_400, NLS.crs(context, "CRS.common.InternalError"));

		try {
			// Uses the generic delete service with a one-element "data" array and an empty
			// "options" array.
			JsonObject jsonOut = new DeleteWebServices().deleteObjects(context, Json.createObjectBuilder()
					.add("data", Json.createArrayBuilder().add(Json.createObjectBuilder().add("physicalid", PIDLogImpl)))
					.add("options", Json.createArrayBuilder()).build());
			JsonArray jsonReports = jsonOut.getJsonArray("report");
			String result = jsonOut.getString("status");
			// Any report entry counts as a failure even when status is "success". The message
			// comes from the first report's "error" field when present, otherwise the generic
			// delete error.
			if (!jsonReports.isEmpty() || !result.equals("success")) {
				String errorMsg = NLS.dslogPUBLIC(context, "ENOXLogical.DeleteReference.DeleteError");
				if (!jsonReports.isEmpty()) {
					JsonObject firstReportJson = jsonReports.getJsonObject(0);
					if (firstReportJson != null)
						errorMsg = firstReportJson.getString("error");
				}
				throw new ENOXException(STATUS_CODE_400, errorMsg);
			}
			
			if (!context.isTransactionActive()) {
				// If no Transactions are active, start one
				context.start(true);
			}
		} catch (Exception ex) {
			// This also catches the 400 thrown above, so it passes through handleException as
			// well.
			throw FLPExceptionUtil.handleException(context, ex, DELETE_LOGICAL_REFERENCE);
		}
		return ENOXMiscTools.getStandardResponseSuccess(NLS.dslogPUBLIC(context, "ENOXLogical.DeleteReference.Success"));
	}

    
	
	/**
	 * Create instances into a parent object 
	 * 
	 * Each instance either creates a new logical item or points to an existing one.
	 * 
	 * @param Context.
	 * @param String.
	 * @param JsonObject.
	 * @return The list of created LogInstance's PIDs.
	 */
	@Override
	public List<String> createLogicalInstances(Context context, String parentPID, JsonObject instances) throws ENOXException {
		return (List<String>) new ENOXTransaction(true) {
			@Override
			public List<String> onExecute() throws ENOXException {
				try {
					// Only the "instances" key is required up front. Each entry must carry
					// referencedItem, referencedID or referencedObject, tested in that order.
					checkJsonKey(context, instances, "instances", NLS.dslogPUBLIC(context, "ENOXLogical.CreateInstance.InstancesInputError"));
					JsonArray jsonArrayInstances = instances.getJsonArray("instances");
					List<String> allLogicalInstancesPIDs = new ArrayList<>(jsonArrayInstances.size());

					for (int i = 0; i < jsonArrayInstances.size(); i++) {
						JsonObject jsonInstance = jsonArrayInstances.getJsonObject(i);
						String referencePID = null;

						// Several cases can happen, depending on input

						// Usecase : create a reference and an instance
						if (jsonInstance.containsKey("referencedItem")) {
							// When several keys are present, referencedItem wins and a new
							// dslog:LogItem becomes the reference.
							JsonObject jsonReferencedItem = jsonInstance.getJsonObject("referencedItem");

							referencePID = FLDataAccess.createReferenceItem(context, parentPID, "dslog:LogItem", jsonReferencedItem);

						} else if (jsonInstance.containsKey("referencedID") || jsonInstance.containsKey("referencedObject")) {
							// Usecase : create instance with an existing reference
							referencePID = getExistingReferenceID(jsonInstance);
							// Only an existing reference is checked for a cycle with the parent. A
							// newly created one is not.
							AuthoringUtil.checkCyclicLink( context,  parentPID,  referencePID);
						} else {
							// An entry with none of the three keys stops the loop and fails the
							// whole call.
							throw new ENOXException(STATUS_CODE_500,
									NLS.dslogPUBLIC(context, "ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));
						}

						// Create the instance
						allLogicalInstancesPIDs.add(FLDataAccess.createInstance(context, "dslog:LogInstance", parentPID, referencePID, jsonInstance));
					}
					// One PID per input entry, in input order.
					return allLogicalInstancesPIDs;
				} catch (Exception exp) {
					throw FLPExceptionUtil.handleException(context, exp, INSERT_LOGICAL_REFERENCE);
				}
			}

			// referencedObject takes precedence over referencedID. With neither key this returns
			// null, a case the caller excludes beforehand.
			private String getExistingReferenceID(JsonObject jsonInstance) throws ENOXException {
				String referencePID = null;
				// the existing reference is given either as an object or as a PID
				if (jsonInstance.containsKey("referencedObject")) {
					JsonObject referencedObject = jsonInstance.getJsonObject("referencedObject");
					// The return value is not used. "identifier" is read from the input object
					// itself, so the input must carry it as a string or getString throws.
					ENOXLinkableDataWrapper.decodeRoot(context, referencedObject, true);
					referencePID = referencedObject.getString("identifier");
				} else if (jsonInstance.containsKey("referencedID")) {
					referencePID = jsonInstance.getString("referencedID");
				} 
				
				return referencePID;
			}
		}.execute(context);
	}

	
	/**
	 * Replace a logical instance to a new logical reference.
	 * 
	 * @param Context
	 * @param parentPID Parent object Id
	 * @param oldInstancePID Id of the instance to replace
	 * @param JsonObject
	 * @return List<String> List of LogInstance's PIDs from createdLogicalInstance
	 */
    @Override
	public List<String> replaceLogicalInstance(Context context, String parentPID, String oldInstancePID, JsonObject bodyParams)
			throws ENOXException {
		// The LogInstance metatype selects checkCyclicLink in replaceInstance.
		return replaceInstance(context, parentPID, oldInstancePID, bodyParams, "dslog:LogInstance");
	}
	
	/**
	 * Shared by the three replace endpoints. The metatype only chooses the cycle check:
	 * TypeInstance uses checkSTCyclicLink, LogInstance uses checkCyclicLink, and Interface gets
	 * none.
	 */
	private List<String> replaceInstance(Context context, String parentPID, String oldInstancePID, JsonObject bodyParams,
			String dslogMetatypeInstance) throws ENOXException {

		return (List<String>) new ENOXTransaction(true) {
			@Override
			public List<String> onExecute() throws ENOXException {
				try {
					checkJsonKey(context, bodyParams, "referencedObject", NLS.dslogPUBLIC(context, "ENOXLogical.ReplaceInstance.ReferencedObjectMissingError"));
					JsonObject referencedObject = bodyParams.getJsonObject("referencedObject");

				
					ENOXLinkableDataWrapper.decodeRoot(context, referencedObject, true);
					// Read from the request object, not from a decodeRoot result.
					String newReferencePID = referencedObject.getString("identifier");

					if ("dslog:TypeInstance".equals(dslogMetatypeInstance))
						AuthoringUtil.checkSTCyclicLink(context, parentPID, newReferencePID);
					
					if ("dslog:LogInstance".equals(dslogMetatypeInstance))
						AuthoringUtil.checkCyclicLink(context, parentPID, newReferencePID);

					// Replacing referenceID
					List<String> replacedLogicalInstances = new ArrayList<>(1);
					// The single replaced PID is wrapped in a list, matching the create endpoints.
					replacedLogicalInstances.add(FLCorpusServicesProvider.getAuthoringServices().replaceLogicalInstance(context, newReferencePID, oldInstancePID));
					return replacedLogicalInstances;

				} catch (Exception exp) {
					throw FLPExceptionUtil.handleException(context, exp, REPLACE_LOGICAL_REFERENCE);
				}
			}
		}.execute(context);
	}

    
	/**
	 * Delete logical instances currently in context dataset
	 *
	 * Delete logical instances by physical IDs 
	 * 
	 * @param Context
	 * @param JsonArray
	 * @return ENOXJsonObjectBuilder The status of the delete process
	 */
	@Override
	public ENOXJsonObjectBuilder deleteLogicalInstances(Context context, JsonArray jsonInstances) throws ENOXException {
		return (ENOXJsonObjectBuilder) new ENOXTransaction(true) {
			@Override
			public ENOXJsonObjectBuilder onExecute() throws ENOXException {
				try {
					// An empty array is a 400. The check runs inside the try, so it too goes
					// through handleException.
					if (jsonInstances.isEmpty())
						throw new ENOXException(STATUS_CODE_400, NLS.dslogPUBLIC(context, "ENOXLogical.DeleteInstance.InstanceIDMandatory"));

					List<String> allInstancePIDs = JsonUtil.convertToList(jsonInstances);
					// All PIDs are deleted in one call.
					FLCorpusServicesProvider.getAuthoringServices().deleteLogicalInstances(context, allInstancePIDs);
					
					return ENOXMiscTools.getStandardResponseSuccess(NLS.dslogPUBLIC(context, "ENOXLogical.DeleteInstance.Success"));
				}  catch (Exception exp) {
					// This tag is also used when called for type instances and interfaces.
					throw FLPExceptionUtil.handleException(context, exp, DETACH_LOGICAL_REFERENCE);
				}
			}
		}.execute(context);
	}

	/**
	 * This capability allows to attach/bind system type objects (dslog:TypeItem)
	 */
	@Override
	public List<String> createSystemTypeReferences(Context context, JsonObject bodyParams) throws ENOXException {
		// Same flow as createLogicalReferences, but it creates dslog:TypeItem and reuses the
		// CREATE_LOGICAL_REFERENCE tag.
		return (List<String>) new ENOXTransaction(true) {

			@Override
			public List<String> onExecute() throws ENOXException {
				try {
					checkJsonKey(context, bodyParams, items, NLS.dslogPUBLIC(context, "ENOXLogical.CreateSystemTypeItems.ItemsInputError"));
					// Retrieve Json input
					JsonArray jsonArrayItems = bodyParams.getJsonArray(items);
					JsonObject[] arrayJsonToCreate = new JsonObject[jsonArrayItems.size()];
					for (int i = 0; i < jsonArrayItems.size(); i++)
						arrayJsonToCreate[i] = jsonArrayItems.getJsonObject(i);
					return FLDataAccess.createSystemTypeItems(context, "dslog:TypeItem", arrayJsonToCreate);
				} catch (Exception ex) {
					throw FLPExceptionUtil.handleException(context, ex, CREATE_LOGICAL_REFERENCE);
				}
			}
		}.execute(context);
	}

	/**
	 * This capability allows to unattach/unbind system type objects (dslog:TypeItem) 
	 */
	@Override
	public ENOXJsonObjectBuilder deleteSystemTypeReference(Context context, String PIDSystemTypeImpl) throws ENOXException {
		// Shares the logical-reference delete path, including its error and success messages.
		return deleteLogicalReference(context, PIDSystemTypeImpl);
	}

	/**
	 * This capability allows creating instances of system type object(dslog:TypeItem)
	 */
	@Override
	public List<String> createSystemTypeInstances(Context context, String parentPID, JsonObject instances) throws ENOXException {
		return (List<String>) new ENOXTransaction(true) {
			@Override
			public List<String> onExecute() throws ENOXException {
				try {
					// Unlike createLogicalInstances, referencedID is not accepted here. Only
					// referencedItem or referencedObject is allowed.
					checkJsonKey(context, instances, "instances", NLS.dslogPUBLIC(context, "ENOXLogical.CreateInstance.InstancesInputError"));
					JsonArray jsonArrayInstances = instances.getJsonArray("instances");
					List<String> allLogicalInstancesPIDs = new ArrayList<>(jsonArrayInstances.size());

					for (int i = 0; i < jsonArrayInstances.size(); i++) {
						JsonObject jsonInstance = jsonArrayInstances.getJsonObject(i);
						String referencePID = null;

						// Several cases can happen, depending on input
						// Usecase : create a reference and an instance
						if (jsonInstance.containsKey("referencedItem")) {
							JsonObject jsonReferencedItem = jsonInstance.getJsonObject("referencedItem");
							// No parentPID is passed when creating the type item, and the new item
							// is not cycle-checked.
							referencePID = FLDataAccess.createSystemTypeItem(context, "dslog:TypeItem", jsonReferencedItem);
						} else if (jsonInstance.containsKey("referencedObject")) {
							// Usecase : create instance with an existing reference
							JsonObject referencedObject = jsonInstance.getJsonObject("referencedObject");
							ENOXLinkableDataWrapper.decodeRoot(context, referencedObject, true);
							referencePID = referencedObject.getString("identifier");
							
							//checking for cyclic dependency
							AuthoringUtil.checkSTCyclicLink(context, parentPID, referencePID);
							
						} else {
							throw new ENOXException(STATUS_CODE_500,
									NLS.dslogPUBLIC(context, "ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));
						}
						allLogicalInstancesPIDs
								.add(FLDataAccess.createSystemTypeInstance(context, "dslog:TypeInstance", parentPID, referencePID, jsonInstance));
					}
					return allLogicalInstancesPIDs;
				} catch (Exception exp) {
					throw FLPExceptionUtil.handleException(context, exp, INSERT_LOGICAL_REFERENCE);
				}
			}

		}.execute(context);

	}

	/**
	 * This capability allows to delete/cut system type instances (dslog:TypeInstance)
	 */
	@Override
	public ENOXJsonObjectBuilder deleteSystemTypeInstances(Context context, JsonArray jsonInstances) throws ENOXException {
        // Shares the instance delete path, error tag and messages.
        return deleteLogicalInstances(context, jsonInstances);
	}

	/**
	 * This capability allows to replace a system type instance(dslog:TypeInstance)
	 */
	@Override
	public List<String> replaceSystemTypeInstance(Context context, String parentPID, String oldInstancePID, JsonObject bodyParams)
			throws ENOXException {
		return replaceInstance( context,  parentPID,  oldInstancePID,  bodyParams,  "dslog:TypeInstance");
	}

	/**
	 * This capability allows creating instances of system exposition object
	 */
	@Override
	public List<String> createLogicalInterfaces(Context context, String parentPID, JsonObject instances) throws ENOXException {
		// Same as createSystemTypeInstances, except existing references get no cycle check and
		// instances are created as dslog:Interface.
		return (List<String>) new ENOXTransaction(true) {
			@Override
			public List<String> onExecute() throws ENOXException {
				try {
					checkJsonKey(context, instances, "instances", NLS.dslogPUBLIC(context, "ENOXLogical.CreateInstance.InstancesInputError"));
					JsonArray jsonArrayInstances = instances.getJsonArray("instances");
					List<String> allLogicalInstancesPIDs = new ArrayList<>(jsonArrayInstances.size());

					for (int i = 0; i < jsonArrayInstances.size(); i++) {
						JsonObject jsonInstance = jsonArrayInstances.getJsonObject(i);
						String referencePID = null;

						// Several cases can happen, depending on input
						// Usecase : create a reference and an instance
						if (jsonInstance.containsKey("referencedItem")) {
							JsonObject jsonReferencedItem = jsonInstance.getJsonObject("referencedItem");
							// The referenced item created for an interface is a dslog:TypeItem.
							referencePID = FLDataAccess.createSystemTypeItem(context, "dslog:TypeItem", jsonReferencedItem);
						} else if (jsonInstance.containsKey("referencedObject")) {
							// Usecase : create instance with an existing reference
							JsonObject referencedObject = jsonInstance.getJsonObject("referencedObject");
							ENOXLinkableDataWrapper.decodeRoot(context, referencedObject, true);
							referencePID = referencedObject.getString("identifier");
						} else {
							throw new ENOXException(STATUS_CODE_500,
									NLS.dslogPUBLIC(context, "ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));
						}
						allLogicalInstancesPIDs
								.add(FLDataAccess.createLogicalInterface(context, "dslog:Interface", parentPID, referencePID, jsonInstance));
					}
					return allLogicalInstancesPIDs;
				} catch (Exception exp) {
					throw FLPExceptionUtil.handleException(context, exp, INSERT_LOGICAL_REFERENCE);
				}
			}

		}.execute(context);
	}

	/**
	 * This capability allows deleting/cutting of system exposition object.
	 */
	@Override
	public ENOXJsonObjectBuilder deleteLogicalInterfaces(Context context, JsonArray jsonInstances) throws ENOXException {
        return deleteLogicalInstances(context, jsonInstances);
	}
    
	/**
	 * This capability allows replacing a system exposition object.
	 */
	@Override
	public List<String> replaceLogicalInterface(Context context, String parentPID, String oldInstancePID, JsonObject bodyParams)
			throws ENOXException {
		// "dslog:Interface" matches neither cycle-check branch in replaceInstance, so no cycle
		// check runs.
		return replaceInstance(context,  parentPID,  oldInstancePID,  bodyParams,  "dslog:Interface");
	}
}
