/*
 * Publishes creation and deletion of top-level functional items and flow items themselves, as
 * opposed to the content stored under them. Each method obtains authoring services from
 * dsfctFactoryPUBLIC for the request context and delegates to the service method of the same name.
 * The create methods are instance methods that take the context as Object, cast it, and receive a
 * whole JSON body under the CREATE_ITEMS template. The delete methods are static and take a
 * Context directly plus only the root identifier, using the EMPTY body template and declaring the
 * broader throws Exception.
 */
package com.lanvebex.catia.xapps.dsfct.V1.procedures;

import com.lanvebex.catia.xapps.dsfct.interfaces.dsfctFactoryPUBLIC;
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

/**
 * Public API procedures exposing the creation and deletion of functional items and flow items.
 */
public class dsfctRootAuthoringPUBLIC {

    /**
     * public exposed create functional references
     * @param context
     * @param bodyContent
     * @return List of Functional item created
     * @throws ENOXException
     */
    @root(rootType= "dsfct:FctItem",operation = root.RootOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL) @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Create Functional items",
            description = "Create Functional items",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            response = "dsfct:FctItem",
            tag = "dsfct:FctItem")
    public List<String> createFunctionalReferences(@context Object context, JsonObject bodyContent) throws ENOXException{
        // The context is cast to Context for both the factory lookup and the service call, so a
        // non-Context value fails with a ClassCastException first. The returned list is the
        // service's result exactly as given.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).createFunctionalReferences((Context) context,bodyContent);
    }

    /**
     * public exposed delete functional reference
     * @param context
     * @param idFctRef
     * @return ENOXJsonObjectBuilder
     * @throws Exception
     */
    @defaultParam(defaultParam.ParamTemplate.ALL) @csrf
    @root(rootType= "dsfct:FctItem",operation = root.RootOperation.DELETE)
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Delete a Functional Item",
            description = "Delete a Functional Item",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "dsfct:FctItem")
    public static ENOXJsonObjectBuilder deleteFunctionalReference(@context Context context, @rootID String idFctRef) throws Exception{
        // The context already arrives typed as Context, so no cast is needed. idFctRef is the
        // @rootID value of the item to delete. Any exception from the service, checked or not,
        // propagates to the caller because the method declares Exception.
        return dsfctFactoryPUBLIC.getAuthoringServices(context).deleteFunctionalReference(context,idFctRef);
    }

    /**
     * Create Functional Flow items
     * @param context
     * @param bodyContent
     * @return List of Flow item created
     * @throws ENOXException
     */
    @root(rootType= "dsfct:FlowItem",operation = root.RootOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL) @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Create Functional Flow items",
            description = "Create Functional Flow items",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            response = "dsfct:FlowItem",
            tag = "dsfct:FlowItem")
    public List<String> createFlowReferences(@context Object context, JsonObject bodyContent) throws ENOXException{
        // This follows the same path as functional item creation, routed instead to the flow-item
        // service method under a dsfct:FlowItem root with the CREATE_ITEMS body template.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).createFlowReferences((Context) context,bodyContent);
    }

    /**
     * Delete a Functional Flow Item
     * @param context
     * @param idFlowRef
     * @return ENOXJsonObjectBuilder
     * @throws Exception
     */
    @defaultParam(defaultParam.ParamTemplate.ALL) @csrf
    @root(rootType= "dsfct:FlowItem",operation = root.RootOperation.DELETE)
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Delete a Functional Flow Item",
            description = "Delete a Functional Flow Item",
            bodyTemplate = openAPIProcedure.BodyTemplate.EMPTY,
            response = "default",
            tag = "dsfct:FlowItem")
    public static ENOXJsonObjectBuilder deleteFlowReference(@context Context context, @rootID String idFlowRef) throws Exception{
        // Like the other delete, this method is static. It passes the @rootID flow item identifier
        // straight to the service and returns its builder unchanged.
        return dsfctFactoryPUBLIC.getAuthoringServices(context).deleteFlowReference(context,idFlowRef);
    }
}
