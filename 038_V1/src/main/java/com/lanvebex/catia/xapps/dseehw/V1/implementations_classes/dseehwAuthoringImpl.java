/*
 * Maps client-facing attribute names to type-specific ones before handing writes to the platform.
 * setAttributes resolves a logical type from a prefixed subtype, renames PartNumber or the three
 * time base keys through EEHWUtils, and passes the result to the CRS service.
 * createLogicalInstances validates each submitted instance and rewrites its time base attribute
 * names by prefixing the instance type. Then, inside one transaction, it creates or resolves a
 * reference item for each instance and creates the instance under the root. Both methods reject
 * bad input with an ENOXException that carries an HTTP-style status.
 */
package com.lanvebex.catia.xapps.dseehw.V1.implementations_classes;

import com.lanvebex.catia.xapps.dseehw.V1.utils.EEHWUtils;
import com.lanvebex.catia.xapps.dseehw.implementations.dseehwConstants;
import com.lanvebex.catia.xapps.dseehw.interfaces.IdseehwAuthoring;
import com.lanvebex.catia.xapps.dseehw.utils.DSEEHWNls;
import com.lanvebex.catia.xapps.dslog.V1.implementations.AuthoringUtil;
import com.lanvebex.catia.xapps.dslog.util.db.FLDataAccess;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXCRS;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXLinkableDataWrapper;

import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class dseehwAuthoringImpl implements IdseehwAuthoring {

    private static final String ATTRIBUTES = "attributes";
    private static final String PART_NUMBER = "PartNumber";
    /**
     * Client-facing time base keys; before storage they are renamed to type-specific attribute
     * names.
     */
    private static final String CCRxTimeBase = "comConfigurationRxTimeBase";
    private static final String CCTxTimeBase = "comConfigurationTxTimeBase";
    private static final String CCGwTimeBase = "comConfigurationGwTimeBase";

    /**
     * subType must carry a "type_" or "relationship_" prefix, and the remainder is looked up as a
     * reference type or an instance type. This method never writes to the caller's map. When no
     * key needs renaming, that same map goes to the CRS call; otherwise a new map is built.
     */
    public void setAttributes(ENOXContext ctx, String subType, String objectID, Map<String, Object> attributes)
            throws ENOXException {
        String logicalTypeName = null;
        String subTypeName = null;

        // 1 for a reference type, 2 for an instance relationship, 0 when neither prefix matched.
        int subtypeValue = 0;

        Context mxCtx = (Context) ctx.getContext();

        // With no database context no type check runs and logicalTypeName stays null, so the
        // renames below are skipped.
        if (mxCtx != null) {

            if (subType.startsWith("type_")) {
                subtypeValue = 1;
                // For example, "type_EEECU" gives "EEECU", since the prefix is five characters
                // long.
                subTypeName = subType.substring(5);
                logicalTypeName = EEHWUtils.getLogicalEEReferenceType(mxCtx, subTypeName, "");
            } else if (subType.startsWith("relationship_")) {
                subtypeValue = 2;
                // The prefix "relationship_" is thirteen characters long, so everything after it
                // is the type name.
                subTypeName = subType.substring(13);
                logicalTypeName = EEHWUtils.getLogicalEEInstanceType(mxCtx, subTypeName, "");

            }

            // Also reached when subType has neither prefix, since no lookup ran; the call is
            // refused with 403 before anything is written.
            if (logicalTypeName == null) {
                String errNLSKey = "dseehw.Attribute.Patch.WrongTypeError";
                String errMsg = DSEEHWNls.getTranslation(ctx, errNLSKey, new String[] {
                        (subtypeValue == 1) ? subTypeName : subTypeName });
                throw new ENOXException(403, errMsg);
            }

        }
        Map<String, Object> newAttrs = attributes;
        // Only one family of keys is renamed per call: when PartNumber is present, any time base
        // keys are copied under their own names.
        if (attributes.containsKey("PartNumber")) {
            newAttrs = new HashMap<>();
            for (String key : attributes.keySet()) {
                // Without a resolved logical type, PartNumber is kept under its own name.
                if (key.equals("PartNumber") && logicalTypeName != null) {
                    String mappedPartNumberKey = EEHWUtils.getMappedPartNumberAttribute(logicalTypeName);
                    newAttrs.put(mappedPartNumberKey, attributes.get("PartNumber"));
                } else {
                    newAttrs.put(key,attributes.get(key));
                }
            }
        } else if (attributes.containsKey(CCRxTimeBase)||attributes.containsKey(CCTxTimeBase)||attributes.containsKey(CCGwTimeBase)) {
            newAttrs = new HashMap<>();
            for (String key : attributes.keySet()) {
                // With no logical type no mapping is possible, so every key is copied unchanged.
                if ((logicalTypeName == null)) {
                    newAttrs.put(key, attributes.get(key));
                    continue;
                }
                if (key.equals(CCRxTimeBase)) {
                    String mappedTimeBaseAttr = EEHWUtils.getMappedRXTimeBase(logicalTypeName);
                    newAttrs.put(mappedTimeBaseAttr, attributes.get(CCRxTimeBase));
                }else if (key.equals(CCTxTimeBase)) {
                    String mappedTimeBaseAttr = EEHWUtils.getMappedTXTimeBase(logicalTypeName);
                    newAttrs.put(mappedTimeBaseAttr, attributes.get(CCTxTimeBase));
                }else if (key.equals(CCGwTimeBase)) {
                    String mappedTimeBaseAttr = EEHWUtils.getMappedGWTimeBase(logicalTypeName);
                    newAttrs.put(mappedTimeBaseAttr, attributes.get(CCGwTimeBase));
                }else{
                    newAttrs.put(key, attributes.get(key));
                }
                
            }
        }
        Map<String, Object> attrsMap = new HashMap<String, Object>();
        // A null CRS service ends the call with 500 and nothing is written.
        IENOXCRS crsObj = ENOXCRSFactory.getXCRS(ctx);
        if (crsObj != null) {
            crsObj.setAttributes(ctx, subType, objectID, newAttrs, attrsMap);
        } else {
            String errNLSKey = "dseehw.Attributes.Patch.Error";
            String errMsg = DSEEHWNls.getTranslation(ctx, errNLSKey, new String[] {});
            throw new ENOXException(500, errMsg);
        }

    }

    /**
     * Works in two phases. First every item is validated and rewritten outside any transaction, so
     * a bad type or a forbidden attribute fails before anything is created. Then all creations run
     * in a single transaction, returning one id per accepted item in input order.
     */
    @Override
    public List<String> createLogicalInstances(Context ctx, String rootType, JsonObject body) throws ENOXException {

        // Works on a copy of the request body.
        JsonObject wrapBody = dseehwConstants.BUILDER_FACTORY.createObjectBuilder(body).build();

        JsonArray items = wrapBody.getJsonArray("instances");

        if (items == null) {
            throw new ENOXException(400, "wrong payload : must have a items array.");
        }

        JsonObject[] newInstanceObjs = new JsonObject[items.size()];
        int index = 0;
        JsonArrayBuilder instancesArrayBuilder = dseehwConstants.BUILDER_FACTORY.createArrayBuilder();
        // Elements that are not JSON objects are skipped without error.
        for (JsonValue jsonValue : items) {
            if (jsonValue instanceof JsonObject) {
                JsonObject item = (JsonObject) jsonValue;
                JsonObject newInstanceObj = item;

                String type = item.getString("type");
                // Each type must be an EE instance type; otherwise the request ends with 400 and
                // nothing is created.
                if (!EEHWUtils.isEEInstanceType(ctx, type, null)) {
                    throw new ENOXException(400,
                            "You are not authorize to create this type " + type + " with this url.");
                }

                // Items without attributes, or with none of the three time base keys, are passed
                // on unchanged.
                JsonValue attributesValue = item.get(ATTRIBUTES);
                if (attributesValue != null) {
                    JsonValue ccgtbJsonVal = ((JsonObject) attributesValue).get(CCGwTimeBase);
                    boolean isCCGwTimeBase = ccgtbJsonVal != null;
                    JsonValue cctbJsonVal = ((JsonObject) attributesValue).get(CCTxTimeBase);
                    boolean isCCTxTimeBase = cctbJsonVal != null;
                    JsonValue ccrtbJsonVal = ((JsonObject) attributesValue).get(CCRxTimeBase);
                    boolean isCCRxTimeBase = ccrtbJsonVal != null;

                    if (!isCCGwTimeBase && !isCCTxTimeBase && !isCCRxTimeBase) {
                        newInstanceObj = item;
                    } else {
                        // time base attributes are rejected on rack instances and subsystems
                        boolean isTimeConfigurationClass=false;
                        // Any time base key on an EERackInstance or EESubSystem item ends the
                        // whole request with 400.
                        if (!type.equals("EERackInstance") && !type.equals("EESubSystem")) {
                            isTimeConfigurationClass=true;
                        }
                        if(!isTimeConfigurationClass){
                            throw  new ENOXException(400, "No such attribute for the type " + type + ".");
                        }
                        // The rebuilt item carries only type, attributes and one reference key;
                        // other top-level fields of the original item are not copied.
                        JsonObjectBuilder itemBuilder = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();
                        itemBuilder.add("type", type);
                        JsonObjectBuilder attributesBuider = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();
                        Set<Map.Entry<String, JsonValue>> entrySet = ((JsonObject) attributesValue).entrySet();
                        for (Map.Entry<String, JsonValue> entry : entrySet) {
                            String key = entry.getKey();
                            JsonValue value = entry.getValue();
                            if (key.equals(CCGwTimeBase)) {
                                // Time base keys are renamed by prefixing the type, so type T with
                                // comConfigurationGwTimeBase becomes TcomConfigurationGwTimeBase.
                                attributesBuider.add(type + CCGwTimeBase, value);
                            }else if (key.equals(CCTxTimeBase)){
                                attributesBuider.add(type + CCTxTimeBase, value);
                            }else if (key.equals(CCRxTimeBase)){
                                attributesBuider.add(type + CCRxTimeBase, value);
                            } else {
                                attributesBuider.add(key, value);
                            }
                        }

                        itemBuilder.add(ATTRIBUTES, attributesBuider.build());

                        // Only the first reference key found is kept, in the order referencedItem,
                        // referencedObject, referencedID.
                        JsonValue referencedItemVal = item.get("referencedItem");
                        if (referencedItemVal != null) {
                            itemBuilder.add("referencedItem", referencedItemVal);
                        } else {
                            JsonValue referencedObjectVal = item.get("referencedObject");
                            if (referencedObjectVal != null) {
                                itemBuilder.add("referencedObject", referencedObjectVal);
                            } else {
                                JsonValue referencedIDVal = item.get("referencedID");
                                if (referencedIDVal != null) {
                                    itemBuilder.add("referencedID", referencedIDVal);
                                }
                            }
                        }
                        newInstanceObj = itemBuilder.build();
                    }

                }
                // Each accepted item, rewritten or not, goes into the instances array that the
                // transaction reads.
                instancesArrayBuilder.add(newInstanceObj);
                newInstanceObjs[index] = newInstanceObj;
                index++;
            }
        }
        JsonObjectBuilder instancesObjBuilder = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();
        instancesObjBuilder.add("instances", instancesArrayBuilder.build());
        JsonObject instances = instancesObjBuilder.build();
        // The anonymous transaction's onExecute runs when execute(ctx) is called, and the ids it
        // returns become the method result.
        return (List<String>) new ENOXTransaction(true) {
            @Override
            public List<String> onExecute() throws ENOXException {
                try {
                    if (!instances.containsKey("instances"))
                        throw new ENOXException(400,
                                "wrong payload: must have key instances");
                    JsonArray instankeys = instances.getJsonArray("instances");
                    List<String> sDigitalModelIds = new ArrayList<>(instankeys.size());
                    String itemId = null;

                    // Ids are added in the same order as the entries of the instances array.
                    for (int k = 0; k < instankeys.size(); k++) {

                        JsonObject instkey = instankeys.getJsonObject(k);

                        // A referencedItem means a new dslog:LogItem reference is created under
                        // rootType, and the instance points to it.
                        if (instkey.containsKey("referencedItem")) {
                            JsonObject itemkey = instkey.getJsonObject("referencedItem");
                            itemId = FLDataAccess.createReferenceItem(ctx, rootType, "dslog:LogItem", itemkey);
                        } else if (instkey.containsKey("referencedID") || instkey.containsKey("referencedObject")) {
                            // An existing reference is checked for cyclic linking against rootType
                            // before the instance is created.
                            itemId = getExistingReferenceID(instkey);
                            AuthoringUtil.checkCyclicLink(ctx, rootType, itemId);
                        } else {
                            // An instance with no reference key cannot be created.
                            throw new ENOXException(500,
                                    "Missing reference link for instance");
                        }

                        // createInstance receives the full instance object, including its
                        // attributes, together with the resolved reference id.
                        sDigitalModelIds.add(
                                FLDataAccess.createInstance(ctx, "dseehw:EEHwInstance",
                                        rootType, itemId, instkey));
                    }

                    return sDigitalModelIds;
                } catch (Exception e) {
                    throw new ENOXException(500,
                            "Error when creating instances.");
                }
            }

            // referencedObject wins over referencedID when both are present; the object is passed
            // to decodeRoot before its identifier field is read. Returns null when neither key
            // exists.
            private String getExistingReferenceID(JsonObject instkey) throws ENOXException {
                String itemId = null;
                if (instkey.containsKey("referencedObject")) {
                    JsonObject itemkey = instkey.getJsonObject("referencedObject");
                    ENOXLinkableDataWrapper.decodeRoot(ctx, itemkey, true);
                    itemId = itemkey.getString("identifier");
                } else if (instkey.containsKey("referencedID")) {
                    itemId = instkey.getString("referencedID");
                }
                return itemId;
            }
        }.execute(ctx);
    }
}
