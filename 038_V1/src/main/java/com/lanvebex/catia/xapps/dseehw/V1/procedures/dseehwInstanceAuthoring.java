/*
 * Exposes public endpoints that create and delete EE hardware instances under an EE hardware item.
 * Both methods only cast the context to a database Context and delegate the work. Creation goes to
 * the dseehw authoring services and deletion to the dslog authoring services.
 */
package com.lanvebex.catia.xapps.dseehw.V1.procedures;

import com.lanvebex.catia.xapps.dseehw.interfaces.dseehwFactory;
import com.lanvebex.catia.xapps.dslog.interfaces.dslogFactoryPUBLIC;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.content;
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

public class dseehwInstanceAuthoring {
    /**
     * Registered as the content create operation for dseehw:EEHwInstance under a dseehw:EEHwItem
     * root, with a custom request body example.
     */
    @content(rootType = "dseehw:EEHwItem", contentType = "dseehw:EEHwInstance", operation = content.ContentOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Create EE Hardware Instances for an Item", description = "Create EE Hardware Instances for an Item", bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM, bodyExample = "com.lanvebex.catia.xapps.dslog.V1.openapi.custom.PUBLIC.createLogicalInstances_P", response = "dseehw:EEHwInstance", tag = "dseehw:EEHwInstance")
    /**
     * @summary Create Instance to the logical Item
     * @description Create Instance to the logical Item
     *
     * @pre
     *      context is ok and input control
     */
    public List<String> createLogicalInstances(@context Object ctx,
        @rootID String rootOID,
        JsonObject body) throws ENOXException {
            // The root item's id is passed in the rootType position of createLogicalInstances, and
            // the service's list is returned unchanged.
            return dseehwFactory.getAuthoringServices((Context) ctx).createLogicalInstances((Context) ctx, rootOID, body);
    }


    /**
     * Content delete operation whose body is a JSON array of instance ids, as the OpenAPI example
     * shows.
     */
    @content(rootType = "dseehw:EEHwItem", contentType = "dseehw:EEHwInstance", operation = content.ContentOperation.DELETE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(
        exposition = ENOXCommonConstants.Visibility.PUBLIC, 
        summary = "Delete EE Hardware Instances from an Item",
        description = "Delete EE Hardware Instances from an Item",
        bodyTemplate = openAPIProcedure.BodyTemplate.ARRAY,
        bodyExample = {"Instance ID1","Instance ID2"},
        response="default",
        tag="dseehw:EEHwInstance"
    )
    /**
     * @description Delete EE Hardware Instances from an Item
     *
     * @pre
     *     context is ok and input control
     */
    public ENOXJsonObjectBuilder deleteLogicalInstances(@context Object ctx,
        JsonArray body) throws ENOXException {
        // Both the deletion itself and the response built from it come from the dslog service.
        return dslogFactoryPUBLIC.getAuthoringServices((Context) ctx).deleteLogicalInstances((Context) ctx, body);
    }



}
