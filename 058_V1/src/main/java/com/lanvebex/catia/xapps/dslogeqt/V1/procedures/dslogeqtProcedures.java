/*
 * Exposes two cobot navigation operations that start from an Electrical Equipment occurrence given
 * in the JSON input and return the items connected to it. Nets are fetched through the navigation
 * service's getConnectedObjects and connectors through its getConnectedConnectors. Each method
 * logs an entry line to standard output, looks up the navigation service from dslogeqtFactory with
 * the request context, and returns that service's result unchanged. The class holds no fields, so
 * calls do not depend on one another.
 */
package com.lanvebex.catia.xapps.dslogeqt.V1.procedures;

import com.lanvebex.catia.xapps.dslogeqt.interfaces.dslogeqtFactory;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.cobot;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import jakarta.json.JsonObject;

import matrix.db.Context;

public class dslogeqtProcedures {

    /**
     * The request and response shapes are named by fully qualified class names in the OpenAPI
     * annotation with a custom body template, so the schema is defined in those classes.
     */
    @cobot(operation = "dslogeqt:getConnectedNets")
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(
            response = "com.lanvebex.catia.xapps.dslogeqt.implementations.dslogeqtOpenAPIImpl.getConnectedNetsResponse",
            bodyExample = "com.lanvebex.catia.xapps.dslogeqt.implementations.dslogeqtOpenAPIImpl.getConnectedNetsRequest",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            summary = "Get all the Connected Nets from the given specified Electrical Equipment occurrence",
            description = "Get all the Connected Nets from the given specified Electrical Equipment occurrence",
            tag = "dslogeqt:EquipmentInst",
            exposition = ENOXCommonConstants.Visibility.PUBLIC
    )
    public ENOXJsonObjectBuilder getConnectedNets(@context Context iContext, JsonObject input) throws ENOXException {
        System.out.println(" ==== getConnectedNets -- in ===");
        // The context is already typed as Context here, so no cast is needed, and the result goes
        // back as a builder rather than a built JsonObject.
        return dslogeqtFactory.getNavigationServices(iContext).getConnectedObjects(iContext, input);
    }

    @cobot(operation = "dslogeqt:getConnectedConnectors")
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(
            response = "com.lanvebex.catia.xapps.dslogeqt.implementations.dslogeqtOpenAPIImpl.getConnectedConnectorsResponse",
            bodyExample = "com.lanvebex.catia.xapps.dslogeqt.implementations.dslogeqtOpenAPIImpl.getConnectedConnectorsRequest",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            summary = "Get all the Connected Connector(Harness, Shell) from the given specified Electrical Equipment occurrence",
            description = "Get all the Connected Connector(Harness, Shell) from the given specified Electrical Equipment occurrence",
            tag = "dslogeqt:EquipmentInst",
            exposition = ENOXCommonConstants.Visibility.PUBLIC
    )
    public ENOXJsonObjectBuilder getConnectedConnectors(@context Context iContext, JsonObject input) throws ENOXException {
        System.out.println(" ==== getConnectedConnectors -- in ===");
        // Same flow as getConnectedNets, but it calls getConnectedConnectors and passes the input
        // JSON through untouched.
        return dslogeqtFactory.getNavigationServices(iContext).getConnectedConnectors(iContext, input);
    }


}
