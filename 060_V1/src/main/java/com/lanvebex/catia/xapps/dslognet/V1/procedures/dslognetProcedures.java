/*
 * Exposes navigation over nets as cobot operations: the connected equipments of a net occurrence,
 * the nets of a net group occurrence, the net group of a net occurrence and the extremity
 * specification of a net group occurrence. Each method prints an entry line, gets the navigation
 * services from dslognetFactory for the injected matrix.db.Context and returns the JSON builder
 * that the service builds from the unchanged input. The bodyExample and response entries give the
 * request and response shapes by naming members of dslognetOpenAPIImpl.
 */
package com.lanvebex.catia.xapps.dslognet.V1.procedures;

import com.lanvebex.catia.xapps.dslognet.interfaces.dslognetFactory;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.cobot;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import java.util.Map;

import jakarta.json.JsonObject;

import matrix.db.Context;

public class dslognetProcedures {

    /**
     * Registered as the cobot operation dslognet:getConnectedEquipments but delegates to the
     * service's getConnectedObjects; the context is injected already typed as matrix.db.Context,
     * so no cast is needed.
     */
    @cobot(operation = "dslognet:getConnectedEquipments")
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Get all the Connected Equipments from the given specified Electrical Net occurrence",
            description = "Get all the Connected Equipments from the given specified Electrical Net occurrence",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslognet.implementations.dslognetOpenAPIImpl.getConnectedEquipmentsRequest",
            response = "com.lanvebex.catia.xapps.dslognet.implementations.dslognetOpenAPIImpl.getConnectedEquipmentsResponse",
            tag = "dslognet:NetInst")
    @csrf
    public ENOXJsonObjectBuilder getConnectedEquipments(@context Context context,
                                      JsonObject input) throws ENOXException {
        System.out.println(" ==== createEqtReferences -- in ===");
        return dslognetFactory.getNavigationServices(context).getConnectedObjects(context,input);
    }
    
    /**
     * Takes a net group occurrence in the input and asks the service's getNetInstances for its
     * nets.
     */
    @cobot(operation = "dslognet:getNetInstances")
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Get all the Nets from the given specified Electrical Net Group occurrence",
            description = "Get all the Nets from the given specified Electrical Net Group occurrence",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslognet.implementations.dslognetOpenAPIImpl.getNetInstancesRequest",
            response = "com.lanvebex.catia.xapps.dslognet.implementations.dslognetOpenAPIImpl.getNetInstancesResponse",
            tag = "dslognet:NetGroupInst")
    @csrf
    public ENOXJsonObjectBuilder getNetInstances(@context Context context,
                                           JsonObject input) throws ENOXException {
        System.out.println(" ==== getConnectedObjects -- in ===");
        return dslognetFactory.getNavigationServices(context).getNetInstances(context,input);
    }
    
    /**
     * Works in the other direction from getNetInstances: from a net occurrence, the service
     * returns the net group that holds it.
     */
    @cobot(operation = "dslognet:getNetGroupInstance")
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Get the Net Group from the given specified Electrical Net occurrence",
            description = "Get the Net Group from the given specified Electrical Net occurrence",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslognet.implementations.dslognetOpenAPIImpl.getNetGroupInstanceRequest",
            response = "com.lanvebex.catia.xapps.dslognet.implementations.dslognetOpenAPIImpl.getNetGroupInstanceResponse",
            tag = "dslognet:NetInst")
    @csrf
    public ENOXJsonObjectBuilder getNetGroupInstance(@context Context context,
                                           JsonObject input) throws ENOXException {
        System.out.println(" ==== getNetGroupInstance -- in ===");
        return dslognetFactory.getNavigationServices(context).getNetGroupInstance(context,input);
    }
    
    /**
     * Delegates to the service's getNetGroupExtremitySpecification and, like getNetInstances, is
     * tagged dslognet:NetGroupInst.
     */
    @cobot(operation = "dslognet:getNetGroupExtremitySpecification")
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Get all the NetGroupExtremities from the given specified Electrical Net Group occurrence",
            description = "Get all the NetGroupExtremities from the given specified Electrical Net Group occurrence",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslognet.implementations.dslognetOpenAPIImpl.getNetGroupExtremitySpecificationRequest",
            response = "com.lanvebex.catia.xapps.dslognet.implementations.dslognetOpenAPIImpl.getNetGroupExtremitySpecificationResponse",
            tag = "dslognet:NetGroupInst")
    @csrf
    public ENOXJsonObjectBuilder getNetGroupExtremitySpecification(@context Context context,
                                           JsonObject input) throws ENOXException {
        System.out.println(" ==== getNetGroupExtremitySpecification -- in ===");
        return dslognetFactory.getNavigationServices(context).getNetGroupExtremitySpecification(context,input);
    }
    
    
    /**
     * Unlike the methods above it has no annotations, and it accepts the call without setting any
     * attribute.
     */
    public void setAttributes(ENOXContext context, String sParentID, String sChildID, Map<String, Object> mAttributsToSet)
            throws ENOXException {
    }

}
