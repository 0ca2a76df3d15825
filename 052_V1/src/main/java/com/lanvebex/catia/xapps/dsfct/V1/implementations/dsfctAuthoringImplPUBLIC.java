/*
 * Implements public authoring of functional and flow structures: creating reference items,
 * creating, replacing and deleting instances and interfaces under a root, and deleting references.
 * Most methods run inside an ENOXTransaction whose onExecute body validates the JSON input with
 * checkJsonKey from dsfctImplBase and hands persistence to FLDataAccess or the corpus authoring
 * services. Each of those bodies routes any exception through FLPExceptionUtil.handleException
 * with an operation tag. Flow and interface variants reuse the functional delete methods and the
 * shared replaceInstance, which picks its cyclic-link check from the metatype string it is given.
 * Reference deletion skips that wrapper and calls the delete web service directly.
 */
package com.lanvebex.catia.xapps.dsfct.V1.implementations;

import com.lanvebex.catia.xapps.dsfct.interfaces.IdsfctAuthoringPUBLIC;
import com.lanvebex.catia.xapps.dsfct.util.db.FLDataAccess;
import com.lanvebex.catia.xapps.dsfct.util.dsfctNLS;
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
 * Inherits the status-code constants and the required-key check; every method takes the caller's
 * matrix Context, which serves as the database session and as the source of translated error
 * messages.
 */
public class dsfctAuthoringImplPUBLIC extends dsfctImplBase implements IdsfctAuthoringPUBLIC {
   private static final String CREATE_FUNCTIONAL_REFERENCE = "CREATE_FUNCTIONAL_REFERENCE";
   private static final String DELETE_FUNCTIONAL_REFERENCE = "DELELTE_IMPLEMENT_LINK";
   private static final String INSERT_FUNCTIONAL_REFERENCE = "INSERT_FUNCTIONAL_REFERENCE";
   private static final String DETACH_FUNCTIONAL_REFERENCE = "DETACH_FUNCTIONAL_REFERENCE";
   private static final String REPLACE_FUNCTIONAL_REFERENCE = "REPLACE_FUNCTIONAL_REFERENCE";
   private static final String items = "items";
   public static final String SEL_REFERENCE_TITLE = "attribute[PLMEntity.V_Name]";

   public dsfctAuthoringImplPUBLIC() {
   }

   /**
    * Creates one dsfct:FctItem reference per element of the required "items" array and returns the
    * identifiers that FLDataAccess reports, all within one ENOXTransaction.
    */
   public List<String> createFunctionalReferences(final Context i_context, final JsonObject ijson_input) throws ENOXException {
      return (List<String>) new ENOXTransaction(true) {
         public List<String> onExecute() throws ENOXException {
            try {
               // A missing "items" key gives a 400 with a translated message before anything is
               // created; an empty array passes and reaches FLDataAccess as a zero-length array.
               dsfctAuthoringImplPUBLIC.this.checkJsonKey(i_context, ijson_input, "items", dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.CreateFctItems.ItemsInputError", new String[0]));
               JsonArray ja_item = ijson_input.getJsonArray("items");
               // The copy into a plain array exists because createReferenceItems takes
               // JsonObject[]; a non-object element makes getJsonObject throw ClassCastException,
               // which the catch hands to handleException.
               JsonObject[] jaInput = new JsonObject[ja_item.size()];

               for(int i = 0; i < ja_item.size(); ++i) {
                  JsonObject objItem = ja_item.getJsonObject(i);
                  jaInput[i] = objItem;
               }

               return FLDataAccess.createReferenceItems(i_context, "dsfct:FctItem", jaInput);
            } catch (Exception e) {
               throw FLPExceptionUtil.handleException(i_context, e, "CREATE_FUNCTIONAL_REFERENCE");
            }
         }
      }.execute(i_context);
   }

   /**
    * Deletes one object by physical id through DeleteWebServices rather than an ENOXTransaction,
    * and returns the standard success builder; a null or empty id is rejected with 400 before any
    * service call.
    */
   public ENOXJsonObjectBuilder deleteFunctionalReference(Context context, String physicalId) throws ENOXException {
      if (ENOXMiscTools.isNullOrEmpty(physicalId)) {
         throw new ENOXException(STATUS_CODE_400, NLS.crs(context, "CRS.common.InternalError", new String[0]));
      } else {
         try {
            DeleteWebServices delet = new DeleteWebServices();
            // The request has the shape {"data":[{"physicalid":id}],"options":[]}, so each call
            // targets exactly one object.
            JsonObject output = delet.deleteObjects(context, Json.createObjectBuilder().add("data", Json.createArrayBuilder().add(Json.createObjectBuilder().add("physicalid", physicalId))).add("options", Json.createArrayBuilder()).build());
            JsonArray status = output.getJsonArray("report");
            String sucess = output.getString("status");
            // Deletion counts as failed when the report array has any entry or the status is not
            // "success"; the first report entry's "error" string then replaces the generic
            // translated message.
            if (!status.isEmpty() || !sucess.equals("success")) {
               String errorMsg = dsfctNLS.dsfctPUBLICgetTranslation(context, "ENOXFunctional.DeleteReference.DeleteError", new String[0]);
               if (!status.isEmpty()) {
                  JsonObject error = status.getJsonObject(0);
                  if (error != null) {
                     errorMsg = error.getString("error");
                  }
               }

               // This exception is thrown inside the try, so it also goes through handleException
               // below with the DELELTE_IMPLEMENT_LINK tag.
               throw new ENOXException(STATUS_CODE_400, errorMsg);
            }

            // When no transaction is active after the service call, one is started on the context
            // before the method returns.
            if (!context.isTransactionActive()) {
               context.start(true);
            }
         } catch (Exception e) {
            throw FLPExceptionUtil.handleException(context, e, "DELELTE_IMPLEMENT_LINK");
         }

         return ENOXMiscTools.getStandardResponseSuccess(dsfctNLS.dsfctPUBLICgetTranslation(context, "ENOXFunctional.DeleteReference.Success", new String[0]));
      }
   }

   /**
    * For each entry of the required "instances" array, resolves or creates the referenced
    * dsfct:FctItem, then creates a dsfct:FctInstance under is_rootID that points to it; the new
    * instance ids come back in input order.
    */
   public List<String> createFunctionalInstances(final Context i_context, final String is_rootID, final JsonObject ijson_input) throws ENOXException {
      return (List<String>) new ENOXTransaction(true) {
         public List<String> onExecute() throws ENOXException {
            try {
               dsfctAuthoringImplPUBLIC.this.checkJsonKey(i_context, ijson_input, "instances", dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.CreateInstance.InstancesInputError", new String[0]));
               JsonArray ja_instances = ijson_input.getJsonArray("instances");
               List<String> instanceIds = new ArrayList(ja_instances.size());

               for(int i = 0; i < ja_instances.size(); ++i) {
                  JsonObject objInstance = ja_instances.getJsonObject(i);
                  String referenceID = null;
                  // A "referencedItem" entry takes precedence: it creates a new reference under
                  // the root and skips the cyclic check. Otherwise an existing reference is taken
                  // from "referencedObject" or "referencedID".
                  if (objInstance.containsKey("referencedItem")) {
                     JsonObject objRefItem = objInstance.getJsonObject("referencedItem");
                     referenceID = FLDataAccess.createReferenceItem(i_context, is_rootID, "dsfct:FctItem", objRefItem);
                  } else {
                     // An entry with none of the three keys aborts the whole call with status 500,
                     // even after earlier entries were already passed to createInstance in this
                     // transaction.
                     if (!objInstance.containsKey("referencedID") && !objInstance.containsKey("referencedObject")) {
                        throw new ENOXException(STATUS_CODE_500, dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.CreateInstance.Instances.ReferenceMissingError", new String[0]));
                     }

                     referenceID = this.getExistingReferenceID(objInstance);
                     // Rejects an existing reference that would form a cycle under the root; the
                     // check runs before the instance is created.
                     AuthoringUtil.checkCyclicLink(i_context, is_rootID, referenceID);
                  }

                  instanceIds.add(FLDataAccess.createInstance(i_context, "dsfct:FctInstance", is_rootID, referenceID, objInstance));
               }

               return instanceIds;
            } catch (Exception e) {
               throw FLPExceptionUtil.handleException(i_context, e, "INSERT_FUNCTIONAL_REFERENCE");
            }
         }

         // When both keys are present, "referencedObject" wins, and decodeRoot is called on it
         // before its "identifier" is read. A missing "identifier" makes getString throw into the
         // caller's catch.
         private String getExistingReferenceID(JsonObject objInstance) throws ENOXException {
            String objID = null;
            if (objInstance.containsKey("referencedObject")) {
               JsonObject json_referencedObject = objInstance.getJsonObject("referencedObject");
               ENOXLinkableDataWrapper.decodeRoot(i_context, json_referencedObject, true);
               objID = json_referencedObject.getString("identifier");
            } else if (objInstance.containsKey("referencedID")) {
               objID = objInstance.getString("referencedID");
            }

            return objID;
         }
      }.execute(i_context);
   }

   /**
    * Passes the dsfct:FctInstance metatype, so replaceInstance runs the functional cyclic check.
    */
   public List<String> replaceFunctionalInstance(Context context, String parentId, String instanceId, JsonObject json) throws ENOXException {
      return this.replaceInstance(context, parentId, instanceId, json, "dsfct:FctInstance");
   }

   /**
    * Shared by the functional, flow and interface replace methods. It reads the required
    * "referencedObject", takes its "identifier" as the new reference, runs the cyclic check for
    * dsfctMetatypeInstance, then asks the authoring services to swap the instance's reference and
    * returns a one-element list.
    */
   private List<String> replaceInstance(final Context i_context, final String is_parentID, final String is_instanceID, final JsonObject ijson_input, final String dsfctMetatypeInstance) throws ENOXException {
      return (List<String>) new ENOXTransaction(true) {
         public List<String> onExecute() throws ENOXException {
            try {
               dsfctAuthoringImplPUBLIC.this.checkJsonKey(i_context, ijson_input, "referencedObject", dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.ReplaceInstance.ReferencedObjectMissingError", new String[0]));
               JsonObject jo_referencedObject = ijson_input.getJsonObject("referencedObject");
               ENOXLinkableDataWrapper.decodeRoot(i_context, jo_referencedObject, true);
               String objID = jo_referencedObject.getString("identifier");
               // dsfct:Interface matches neither branch, so interface replacements run no
               // cyclic-link check.
               if ("dsfct:FlowInstance".equals(dsfctMetatypeInstance)) {
                  AuthoringUtil.checkFlowCyclicLink(i_context, is_parentID, objID);
               } else if ("dsfct:FctInstance".equals(dsfctMetatypeInstance)) {
                  AuthoringUtil.checkCyclicLink(i_context, is_parentID, objID);
               }

               List<String> psIDs = new ArrayList(1);
               // The new reference id comes first and the instance being replaced second; callers
               // receive the id that the service returns, not is_instanceID.
               String instanceID = FLCorpusServicesProvider.getAuthoringServices().replaceLogicalInstance(i_context, objID, is_instanceID);
               psIDs.add(instanceID);
               return psIDs;
            } catch (Exception e) {
               throw FLPExceptionUtil.handleException(i_context, e, "REPLACE_FUNCTIONAL_REFERENCE");
            }
         }
      }.execute(i_context);
   }

   /**
    * Deletes every listed instance in a single authoring-services call; the flow and interface
    * delete methods delegate here. An empty array is rejected with 400, and JsonUtil.convertToList
    * turns the elements into ids.
    */
   public ENOXJsonObjectBuilder deleteFunctionalInstances(final Context i_context, final JsonArray json_instances) throws ENOXException {
      return (ENOXJsonObjectBuilder) new ENOXTransaction(true) {
         public ENOXJsonObjectBuilder onExecute() throws ENOXException {
            try {
               if (json_instances.isEmpty()) {
                  throw new ENOXException(STATUS_CODE_400, dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.DeleteInstance.InstanceIDMandatory", new String[0]));
               } else {
                  List<String> instanceIds = JsonUtil.convertToList(json_instances);
                  FLCorpusServicesProvider.getAuthoringServices().deleteLogicalInstances(i_context, instanceIds);
                  return ENOXMiscTools.getStandardResponseSuccess(dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.DeleteInstance.Success", new String[0]));
               }
            } catch (Exception e) {
               throw FLPExceptionUtil.handleException(i_context, e, "DETACH_FUNCTIONAL_REFERENCE");
            }
         }
      }.execute(i_context);
   }

   /**
    * Same steps as createFunctionalReferences, but it builds dsfct:FlowItem objects through
    * createFlowItems and passes no root id; failures carry the CREATE_FUNCTIONAL_REFERENCE tag.
    */
   public List<String> createFlowReferences(final Context i_context, final JsonObject ijson_input) throws ENOXException {
      return (List<String>) new ENOXTransaction(true) {
         public List<String> onExecute() throws ENOXException {
            try {
               dsfctAuthoringImplPUBLIC.this.checkJsonKey(i_context, ijson_input, "items", dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.CreateFlowItems.ItemsInputError", new String[0]));
               JsonArray ja_item = ijson_input.getJsonArray("items");
               JsonObject[] jaInput = new JsonObject[ja_item.size()];

               for(int i = 0; i < ja_item.size(); ++i) {
                  JsonObject objItem = ja_item.getJsonObject(i);
                  jaInput[i] = objItem;
               }

               return FLDataAccess.createFlowItems(i_context, "dsfct:FlowItem", jaInput);
            } catch (Exception e) {
               throw FLPExceptionUtil.handleException(i_context, e, "CREATE_FUNCTIONAL_REFERENCE");
            }
         }
      }.execute(i_context);
   }

   /**
    * Flow references are deleted by physical id exactly like functional references, with the same
    * messages.
    */
   public ENOXJsonObjectBuilder deleteFlowReference(Context i_context, String is_id) throws ENOXException {
      return this.deleteFunctionalReference(i_context, is_id);
   }

   /**
    * Flow counterpart of createFunctionalInstances. It accepts only "referencedItem" or
    * "referencedObject" (no "referencedID") and creates new flow items without a root. Existing
    * references go through the flow cyclic check before a dsfct:FlowInstance is created under
    * is_rootID.
    */
   public List<String> createFlowInstances(final Context i_context, final String is_rootID, final JsonObject ijson_input) throws ENOXException {
      return (List<String>) new ENOXTransaction(true) {
         public List<String> onExecute() throws ENOXException {
            try {
               dsfctAuthoringImplPUBLIC.this.checkJsonKey(i_context, ijson_input, "instances", dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.CreateInstance.InstancesInputError", new String[0]));
               JsonArray ja_instances = ijson_input.getJsonArray("instances");
               List<String> instanceIds = new ArrayList(ja_instances.size());

               for(int i = 0; i < ja_instances.size(); ++i) {
                  JsonObject objInstance = ja_instances.getJsonObject(i);
                  String referenceID = null;
                  if (objInstance.containsKey("referencedItem")) {
                     JsonObject objRefItem = objInstance.getJsonObject("referencedItem");
                     referenceID = FLDataAccess.createFlowItem(i_context, "dsfct:FlowItem", objRefItem);
                  } else {
                     if (!objInstance.containsKey("referencedObject")) {
                        throw new ENOXException(STATUS_CODE_500, dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.CreateInstance.Instances.ReferenceMissingError", new String[0]));
                     }

                     JsonObject jo_referencedObject = objInstance.getJsonObject("referencedObject");
                     ENOXLinkableDataWrapper.decodeRoot(i_context, jo_referencedObject, true);
                     referenceID = jo_referencedObject.getString("identifier");
                     AuthoringUtil.checkFlowCyclicLink(i_context, is_rootID, referenceID);
                  }

                  instanceIds.add(FLDataAccess.createFlowInstance(i_context, "dsfct:FlowInstance", is_rootID, referenceID, objInstance));
               }

               return instanceIds;
            } catch (Exception e) {
               throw FLPExceptionUtil.handleException(i_context, e, "INSERT_FUNCTIONAL_REFERENCE");
            }
         }
      }.execute(i_context);
   }

   public ENOXJsonObjectBuilder deleteFlowInstances(Context i_context, JsonArray jsonArray) throws ENOXException {
      return this.deleteFunctionalInstances(i_context, jsonArray);
   }

   public List<String> replaceFlowInstance(Context context, String is_parentID, String is_instanceID, JsonObject ijson_input) throws ENOXException {
      return this.replaceInstance(context, is_parentID, is_instanceID, ijson_input, "dsfct:FlowInstance");
   }

   /**
    * Creates dsfct:Interface instances under is_rootID. A "referencedItem" entry creates a
    * dsfct:FlowItem as the referenced object, and an existing "referencedObject" is used with no
    * cyclic-link check.
    */
   public List<String> createFunctionalInterfaces(final Context i_context, final String is_rootID, final JsonObject ijson_input) throws ENOXException {
      return (List<String>) new ENOXTransaction(true) {
         public List<String> onExecute() throws ENOXException {
            try {
               dsfctAuthoringImplPUBLIC.this.checkJsonKey(i_context, ijson_input, "instances", dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.CreateInstance.InstancesInputError", new String[0]));
               JsonArray ja_instances = ijson_input.getJsonArray("instances");
               List<String> instanceIds = new ArrayList(ja_instances.size());

               for(int i = 0; i < ja_instances.size(); ++i) {
                  JsonObject objInstance = ja_instances.getJsonObject(i);
                  String referenceID = null;
                  if (objInstance.containsKey("referencedItem")) {
                     JsonObject objRefItem = objInstance.getJsonObject("referencedItem");
                     referenceID = FLDataAccess.createFlowItem(i_context, "dsfct:FlowItem", objRefItem);
                  } else {
                     if (!objInstance.containsKey("referencedObject")) {
                        throw new ENOXException(STATUS_CODE_500, dsfctNLS.dsfctPUBLICgetTranslation(i_context, "ENOXFunctional.CreateInstance.Instances.ReferenceMissingError", new String[0]));
                     }

                     JsonObject jo_referencedObject = objInstance.getJsonObject("referencedObject");
                     ENOXLinkableDataWrapper.decodeRoot(i_context, jo_referencedObject, true);
                     referenceID = jo_referencedObject.getString("identifier");
                  }

                  instanceIds.add(FLDataAccess.createFunctionalInterface(i_context, "dsfct:Interface", is_rootID, referenceID, objInstance));
               }

               return instanceIds;
            } catch (Exception e) {
               throw FLPExceptionUtil.handleException(i_context, e, "INSERT_FUNCTIONAL_REFERENCE");
            }
         }
      }.execute(i_context);
   }

   /**
    * Interfaces are deleted through the same logical-instance deletion as functional and flow
    * instances.
    */
   public ENOXJsonObjectBuilder deleteFunctionalInterfaces(Context i_context, JsonArray jsonArray) throws ENOXException {
      return this.deleteFunctionalInstances(i_context, jsonArray);
   }

   /**
    * Reuses replaceInstance with the dsfct:Interface metatype, so the replacement must still
    * arrive as "referencedObject".
    */
   public List<String> replaceFunctionalInterface(Context context, String parentId, String instanceId, JsonObject json) throws ENOXException {
      return this.replaceInstance(context, parentId, instanceId, json, "dsfct:Interface");
   }
}
