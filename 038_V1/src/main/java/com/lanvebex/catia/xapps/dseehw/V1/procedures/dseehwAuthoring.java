/*
 * Exposes public endpoints that create and delete EE hardware reference items. Creation checks
 * each submitted item's type, renames a PartNumber attribute to a type-specific name, and passes
 * all rewritten items to FLDataAccess in one call. Deletion forwards the root id to the dslog
 * authoring services.
 */
package com.lanvebex.catia.xapps.dseehw.V1.procedures;

import com.lanvebex.catia.xapps.dseehw.V1.utils.EEHWUtils;
import com.lanvebex.catia.xapps.dseehw.implementations.dseehwConstants;
import com.lanvebex.catia.xapps.dslog.interfaces.dslogFactoryPUBLIC;
import com.lanvebex.catia.xapps.dslog.util.db.FLDataAccess;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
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
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class dseehwAuthoring {
   
    /**
     * Registered as the create operation on dseehw:EEHwItem roots and marked with the csrf
     * annotation.
     */
    @root(rootType = "dseehw:EEHwItem", operation = root.RootOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(
        exposition = ENOXCommonConstants.Visibility.PUBLIC, 
        summary="Create EE Hardware items",
        description= CREATE_ITEMS_DESCR,
        bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
        response="dseehw:EEHwItem",
        tag="dseehw:EEHwItem"
    )
    /**
     * @summary creates EE Hardware reference items
     * @description Create EE Items
     *
     * @pre
     *     context is ok and input control
     * @result
     *    list returned by the item creation, Error.
     */
    public List<String> createLogicalReferences(@context Object context, JsonObject body)
            throws ENOXException {
        // Works on a copy of the request body.
        JsonObject oBody = dseehwConstants.BUILDER_FACTORY.createObjectBuilder(body).build();
        oBody.toString();

        JsonArray items = oBody.getJsonArray("items");

        if (items == null) {
            throw new ENOXException(400, "wrong payload : must have a items array.");
        }

        // Sized for every element, but only the first index slots are filled, because non-object
        // elements are skipped.
        JsonObject[] newItemObjs = new JsonObject[items.size()];
        int index = 0;
        for (JsonValue jsonValue : items) {
            if (jsonValue instanceof JsonObject ) {
                JsonObject item = (JsonObject)jsonValue;
                JsonObject newItemObj=item;
                String type = item.getString("type");
                // A type outside the EE reference types stops the request with 400 before any item
                // is created.
                if (!EEHWUtils.isEEReferenceType((Context) context, type, null)) {
                    throw new ENOXException(400,
                            "You are not authorize to create this type " + type + " with this url.");
                }
                // map PartNumber to the type-specific attribute name
                JsonValue attributesValue =  item.get(ATTRIBUTES);
                if(attributesValue!=null){
                    // Items without attributes, or without PartNumber, are passed on unchanged.
                    JsonValue partNumberVal =  ((JsonObject)attributesValue).get(PART_NUMBER);
                    if(partNumberVal!=null){
                        String mappedPartNumberAttr = null;
                        // The rebuilt item keeps only type and attributes; other top-level fields
                        // of the original are not copied.
                        JsonObjectBuilder itemBuilder = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();
                        itemBuilder.add("type",type);
                        JsonObjectBuilder attributesBuider = dseehwConstants.BUILDER_FACTORY.createObjectBuilder();
                        Set<Map.Entry<String, JsonValue>> entrySet = ((JsonObject)attributesValue).entrySet();
                        for (Map.Entry<String, JsonValue> entry : entrySet) {
                            String key = entry.getKey();
                            JsonValue value = entry.getValue();
                            if(key.equals(PART_NUMBER)){
                                if(mappedPartNumberAttr ==null){
                                    // For example, type EEECU maps PartNumber to EEECUPartNumber,
                                    // while other attribute keys keep their names.
                                    mappedPartNumberAttr = type + PART_NUMBER;
                                }
                                attributesBuider.add(mappedPartNumberAttr, value);
                            }else{
                                attributesBuider.add(key, value);
                            }
                        }

                        itemBuilder.add(ATTRIBUTES, attributesBuider.build());
                        newItemObj=itemBuilder.build();
                    }else{
                        newItemObj=item;
                    }

                }

                newItemObjs[index]=newItemObj;
                index++;
            }

        }

        // Arrays.copyOf trims the array to the filled slots: three elements with one non-object
        // give an array of two.
        return FLDataAccess.createReferenceItems((Context) context, "dseehw:EEHwItem", Arrays.copyOf(newItemObjs, index));
    }

    /**
     * Registered as the delete operation on dseehw:EEHwItem roots. The root id comes from the
     * request, and the dslog service's result is returned as is.
     */
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @root(rootType = "dseehw:EEHwItem", operation = root.RootOperation.DELETE )
    @openAPIProcedure(
        exposition = ENOXCommonConstants.Visibility.PUBLIC, 
        summary="Delete a EE Item",
        description="Delete a EE Item",
        bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
        response="default",
        tag="dseehw:EEHwItem"
    )
    public static ENOXJsonObjectBuilder deleteLogicalReference(
		@context Context ctx,
        @rootID String oid
    ) throws Exception { 

        return dslogFactoryPUBLIC.getAuthoringServices(ctx).deleteLogicalReference(ctx, oid);

    }
    

    /**
     * Used as the OpenAPI description of the create endpoint.
     */
    private static final String CREATE_ITEMS_DESCR = "Creates EE Hardware Reference objects; can be of several types:"
        + "EETopology, EEECU, EEActuator, EESensor, EESwitch, EEDevice,"
        + "EEElectricalDevice, or derived types.";

    /**
     * Key names read from each item's JSON; PartNumber is the client-facing name that gets
     * renamed.
     */
    private static final String ATTRIBUTES = "attributes";
    private static final String PART_NUMBER = "PartNumber";


}
