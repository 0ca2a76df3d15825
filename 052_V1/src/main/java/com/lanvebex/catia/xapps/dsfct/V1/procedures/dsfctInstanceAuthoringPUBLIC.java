/*
 * Publishes create, replace and delete procedures for three kinds of content held under items:
 * functional instances and functional interfaces under a dsfct:FctItem root, and flow instances
 * under a dsfct:FlowItem root. The class keeps no fields. Every method casts the injected context
 * object to matrix.db.Context and asks dsfctFactoryPUBLIC for an authoring-services object built
 * from that context. It then forwards its own arguments unchanged to the service method of the
 * same name and returns whatever that returns. Annotations on each method declare the root and
 * content types, the operation kind and the public OpenAPI description. The method bodies
 * themselves do no checking or reshaping of input.
 */
package com.lanvebex.catia.xapps.dsfct.V1.procedures;

import com.lanvebex.catia.xapps.dsfct.interfaces.dsfctFactoryPUBLIC;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.content;
import com.lanvebex.enovia.xapps.annotations.contentID;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

/**
 * Groups public API endpoints to perform Create , Delete , Replace operations on functional instances, flow instances and functional interfaces
 */
public class dsfctInstanceAuthoringPUBLIC {
    /**
     * Create Functional Instances for an Item
     * @param context
     * @param rootId
     * @param object
     * @return List<String>
     * @throws ENOXException
     */
    @content(rootType = "dsfct:FctItem",contentType = "dsfct:FctInstance", operation = content.ContentOperation.CREATE )
    @defaultParam(defaultParam.ParamTemplate.ALL ) @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Create Functional Instances for an Item",
            description = "Create Functional Instances for an Item",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = { "com.lanvebex.catia.xapps.dsfct.V1.openapi.custom.PUBLIC.createFunctionalInstances_P" },
            response = "dsfct:FctInstance",
            tag = "dsfct:FctInstance")
    public List<String> createFunctionalInstances(@context Object context, @rootID String rootId,JsonObject object ) throws ENOXException{
        // The context parameter arrives as Object, so it is cast to Context twice: once to fetch
        // the services and once to pass along. Any non-Context value fails with a
        // ClassCastException before the service runs. rootId names the parent functional item, and
        // object is the request body, whose shape follows the custom example class named in
        // bodyExample. The returned list of strings comes straight from the service.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).createFunctionalInstances((Context) context,rootId,object);
    }

    /**
     * Replace the referenced Functional Item of a Functional Instance
     * @param context
     * @param rootId
     * @param contentId
     * @param object
     * @return List<String>
     * @throws ENOXException
     */
    @content(rootType = "dsfct:FctItem", contentType = "dsfct:FctInstance", operation = content.ContentOperation.REPLACE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Replace the referenced Functional Item of a Functional Instance",
            description = "Replace the referenced Functional Item of a Functional Instance",
            bodyTemplate = openAPIProcedure.BodyTemplate.ADD_CONTENT_OBJECT,
            response = "dsfct:FctInstance",
            tag = "dsfct:FctInstance")
    public List<String> replaceFunctionalInstance(@context Object context, @rootID String rootId, @contentID String contentId, JsonObject object) throws ENOXException{
        // Replace differs from create by also taking the @contentID value, which picks the
        // existing functional instance under rootId. The body follows the ADD_CONTENT_OBJECT
        // template. All three values go to the service in the same order: root first, then
        // content, then body.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).replaceFunctionalInstance((Context) context, rootId, contentId, object);
    }

    /**
     * Delete Functional Instances from an Item
     * @param context
     * @param array
     * @return ENOXJsonObjectBuilder
     * @throws ENOXException
     */
    @content(rootType = "dsfct:FctItem",contentType = "dsfct:FctInstance", operation = content.ContentOperation.DELETE )
    @defaultParam(defaultParam.ParamTemplate.ALL ) @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Delete Functional Instances from an Item",
            description = "Delete Functional Instances from an Item",
            bodyTemplate = openAPIProcedure.BodyTemplate.ARRAY,
            bodyExample = { "Instance ID1", "Instance ID2" },
            response = "default",
            tag = "dsfct:FctInstance")
    public ENOXJsonObjectBuilder deleteFunctionalInstances(@context Object context, JsonArray array ) throws ENOXException{
        // Unlike create and replace, no @rootID is received here. The body is a plain JSON array
        // of instance identifiers, as in the bodyExample, and only the context and that array
        // reach the service. Which item each instance belongs to is therefore left to the service.
        // The builder it returns is passed back as is, matching the "default" response declared
        // above.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).deleteFunctionalInstances((Context) context,array);
    }

    /**
     * Create Functional Flow Instances for a Flow Item
     * @param context
     * @param rootId
     * @param object
     * @return List<String>
     * @throws ENOXException
     */
    @content(rootType = "dsfct:FlowItem",contentType = "dsfct:FlowInstance", operation = content.ContentOperation.CREATE )
    @defaultParam(defaultParam.ParamTemplate.ALL ) @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Create Functional Flow Instances for a Flow Item",
            description = "Create Functional Flow Instances for a Flow Item",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = { "com.lanvebex.catia.xapps.dsfct.V1.openapi.custom.PUBLIC.createFlowInstances_P" },
            response = "dsfct:FlowInstance",
            tag = "dsfct:FlowInstance")
    public List<String> createFlowInstances(@context Object context, @rootID String rootId, JsonObject object) throws ENOXException{
        // This is the same delegation as functional-instance creation, but keyed to a
        // dsfct:FlowItem root. The body shape is given by the createFlowInstances_P example class
        // rather than by a standard template.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).createFlowInstances((Context) context,rootId,object);
    }

    /**
     * This replace procedure mirrors replaceFunctionalInstance for flow content. It takes a flow
     * item as root and the flow instance to change as content, with the body following the
     * ADD_CONTENT_OBJECT template and the response typed as dsfct:FlowInstance.
     */
    @content(rootType = "dsfct:FlowItem", contentType = "dsfct:FlowInstance", operation = content.ContentOperation.REPLACE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Replace the referenced Functional Flow Item of a Flow Instance",
            description = "Replace the referenced Functional Flow Item of a Flow Instance",
            bodyTemplate = openAPIProcedure.BodyTemplate.ADD_CONTENT_OBJECT,
            response = "dsfct:FlowInstance",
            tag = "dsfct:FlowInstance")
    public List<String> replaceFlowInstance(@context Object context, @rootID String rootId, @contentID String contentId, JsonObject object) throws ENOXException{
        // Arguments are forwarded in root, content, body order. Because rootId and contentId are
        // both strings, swapping them here would still compile but would address the wrong
        // objects.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).replaceFlowInstance((Context) context, rootId, contentId, object);
    }

    /**
     * Delete Functional Flow Instances from a Flow Item
     * @param context
     * @param array
     * @return ENOXJsonObjectBuilder
     * @throws ENOXException
     */
    @content(rootType = "dsfct:FlowItem",contentType = "dsfct:FlowInstance", operation = content.ContentOperation.DELETE )
    @defaultParam(defaultParam.ParamTemplate.ALL ) @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Delete Functional Flow Instances from a Flow Item",
            description = "Delete Functional Flow Instances from a Flow Item",
            bodyTemplate = openAPIProcedure.BodyTemplate.ARRAY,
            bodyExample = { "Instance ID1", "Instance ID2" },
            response = "default",
            tag = "dsfct:FlowInstance")
    public ENOXJsonObjectBuilder deleteFlowInstances(@context Object context, JsonArray array ) throws ENOXException{
        // This takes only the array of flow instance identifiers, with no root identifier, and
        // returns the service's builder unchanged.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).deleteFlowInstances((Context) context,array);
    }

    /**
     * Create Functional Interface for an Functional Item, refering a Flow Item
     * @param context
     * @param rootId
     * @param object
     * @return List<String>
     * @throws ENOXException
     */
    @content(rootType = "dsfct:FctItem",contentType = "dsfct:Interface", operation = content.ContentOperation.CREATE )
    @defaultParam(defaultParam.ParamTemplate.ALL ) @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Create Functional Interface for an Functional Item, refering a Flow Item",
            description = "Create Functional Interface for an Functional Item, refering a Flow Item",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = { "com.lanvebex.catia.xapps.dsfct.V1.openapi.custom.PUBLIC.createFunctionalInterfaces_P" },
            response = "dsfct:Interface",
            tag = "dsfct:Interface")
    public List<String> createFunctionalInterfaces(@context Object context, @rootID String rootId, JsonObject object) throws ENOXException{
        // Interfaces are content of a functional item, so rootId is the functional item. There is
        // no separate parameter for the flow item being referred to, so any such reference must
        // travel inside the body, whose shape follows the createFunctionalInterfaces_P example
        // class.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).createFunctionalInterfaces((Context) context,rootId,object);
    }

    /**
     * Delete Functional Interface from a Functional Item
     * @param context
     * @param array
     * @return ENOXJsonObjectBuilder
     * @throws ENOXException
     */
    @content(rootType = "dsfct:FctItem",contentType = "dsfct:Interface", operation = content.ContentOperation.DELETE )
    @defaultParam(defaultParam.ParamTemplate.ALL ) @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Delete Functional Interface from a Functional Item",
            description = "Delete Functional Interface from a Functional Item",
            bodyTemplate = openAPIProcedure.BodyTemplate.ARRAY,
            bodyExample = { "Interface ID1", "Interface ID2" },
            response = "default",
            tag = "dsfct:Interface")
    public ENOXJsonObjectBuilder deleteFunctionalInterfaces(@context Object context, JsonArray array ) throws ENOXException{
        // The body is an array of interface identifiers. As with the other deletes, no root
        // identifier reaches the service, only the context and the array.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).deleteFunctionalInterfaces((Context) context,array);
    }

    /**
     * Replace the referenced Functional Flow Item of a Functional Interface
     * @param context
     * @param rootId
     * @param contentId
     * @param object
     * @return List<String>
     * @throws ENOXException
     */
    @content(rootType = "dsfct:FctItem",contentType = "dsfct:Interface", operation = content.ContentOperation.REPLACE )
    @defaultParam(defaultParam.ParamTemplate.ALL ) @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Replace the referenced Functional Flow Item of a Functional Interface",
            description = "Replace the referenced Functional Flow Item of a Functional Interface",
            bodyTemplate = openAPIProcedure.BodyTemplate.ADD_CONTENT_OBJECT,
            response = "dsfct:Interface",
            tag = "dsfct:Interface")
    public List<String> replaceFunctionalInterface(@context Object context, @rootID String rootId, @contentID String contentId, JsonObject object) throws ENOXException{
        // contentId selects the interface under the functional item rootId whose flow item
        // reference is swapped. The arguments reach the service in root, content, body order, the
        // same as the other two replace procedures.
        return dsfctFactoryPUBLIC.getAuthoringServices((Context) context).replaceFunctionalInterface((Context) context,rootId,contentId,object);
    }
}
