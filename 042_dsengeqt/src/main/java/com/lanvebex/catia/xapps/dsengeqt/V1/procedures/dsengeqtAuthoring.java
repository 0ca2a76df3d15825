/*
 * Declares the bulk-update web procedures for equipment, mounting equipment and their instances.
 * Annotations bind each procedure to root or content types with the BULKUPDATE operation, and add
 * CSRF protection and OpenAPI metadata. All four bodies are the same: get the authoring service
 * from dsengeqtFactory for the context, pass the whole JSON array to UpdateEqtObject, and return
 * the updated ids. Routing by type therefore happens only in the annotations, and a single service
 * call handles every type. The class holds no state, since every method is static.
 */
package com.lanvebex.catia.xapps.dsengeqt.V1.procedures;

import com.lanvebex.catia.xapps.dsengeqt.interfaces.IdsengeqtAuthoring;
import com.lanvebex.catia.xapps.dsengeqt.interfaces.dsengeqtFactory;
import com.lanvebex.enovia.xapps.annotations.content;
import com.lanvebex.enovia.xapps.annotations.contents;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;

public class dsengeqtAuthoring {

    /**
     * Used when the URI root is an Equipment. The body template is the framework's bulk-update
     * shape, so one request can carry several objects to change.
     */
    @root(rootType = "dsengeqt:Equipment", operation = root.RootOperation.BULKUPDATE)
    @csrf
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Update Equipments.",
            description = "Update Equipment(s) based on URI called",
            bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE,
            response = "dsengeqt:Equipment",
            tag = "dsengeqt:Equipment")
    public static List<String> updateEquipments(@context Context context, JsonArray jsonInArray) throws Exception {
        System.out.println(" ==== updateEquipments -- in ===");
        // The service is looked up on every call and is never cached, so each request gets
        // whatever the factory returns for its context.
        IdsengeqtAuthoring iEngEqtServices = dsengeqtFactory.getAuthoringServices( context );
        // Exceptions pass through unchanged to the framework, since the method declares throws
        // Exception.
        return iEngEqtServices.UpdateEqtObject( context, jsonInArray );
    }

    /**
     * Same body as updateEquipments; only the root type, response schema and tag differ, so
     * MountingEquipment updates reach the same UpdateEqtObject call.
     */
    @root(rootType = "dsengeqt:MountingEquipment", operation = root.RootOperation.BULKUPDATE)
    @csrf
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Update Equipments.",
            description = "Update Equipment(s) based on URI called",
            bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE,
            response = "dsengeqt:MountingEquipment",
            tag = "dsengeqt:MountingEquipment")
    public static List<String> updateMountingEquipments(@context Context context, JsonArray jsonInArray) throws Exception {
        System.out.println(" ==== updateMountingEquipments -- in ===");
        IdsengeqtAuthoring iEngEqtServices = dsengeqtFactory.getAuthoringServices( context );
        return iEngEqtServices.UpdateEqtObject( context, jsonInArray );
    }

    // dsengeqt:EquipmentInst contents
    @contents({@content(rootType = "dseng:EngItem", contentType = "dsengeqt:EquipmentInst", operation = content.ContentOperation.BULKUPDATE),
			@content(rootType = "dsengeqt:Equipment", contentType = "dsengeqt:EquipmentInst", operation = content.ContentOperation.BULKUPDATE),
			@content(rootType = "dsengeqt:MountingEquipment", contentType = "dsengeqt:EquipmentInst", operation = content.ContentOperation.BULKUPDATE)})
    @csrf
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Update Equipments Instances.",
            description = "Update Equipments Instances(s) based on URI called",
            bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE,
            response = "dsengeqt:EquipmentInst",
            tag = "dsengeqt:EquipmentInst")
    public static List<String> updateEquipmentsInstances(@context Context context, JsonArray jsonInArray) throws Exception {
        // Used for EquipmentInst contents under an engineering item, an equipment or a mounting
        // equipment root; all three bindings share this one body.
        System.out.println(" ==== updateEquipmentsInstances -- in ===");
        IdsengeqtAuthoring iEngEqtServices = dsengeqtFactory.getAuthoringServices( context );
        return iEngEqtServices.UpdateEqtObject( context, jsonInArray );
    }

    /**
     * Mounting-equipment instances are bound under an engineering item or a mounting equipment
     * root only; unlike EquipmentInst, no Equipment root is listed.
     */
    @contents({@content(rootType = "dseng:EngItem", contentType = "dsengeqt:MountingEquipmentInst", operation = content.ContentOperation.BULKUPDATE),
            @content(rootType = "dsengeqt:MountingEquipment", contentType = "dsengeqt:MountingEquipmentInst", operation = content.ContentOperation.BULKUPDATE),})
    @csrf
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @openAPIProcedure(
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Update Mounting Equipments Instances.",
            description = "Update Mounting Equipments Instances(s) based on URI called",
            bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE,
            response = "dsengeqt:MountingEquipmentInst",
            tag = "dsengeqt:MountingEquipmentInst")
    public static List<String> updateMountingEquipmentsInstances(@context Context context, JsonArray jsonInArray) throws Exception {
        System.out.println(" ==== updateMountingEquipmentsInstances -- in ===");
        IdsengeqtAuthoring iEngEqtServices = dsengeqtFactory.getAuthoringServices( context );
        // The returned list is whatever UpdateEqtObject reports, so its order and contents depend
        // on the service, not on this procedure.
        return iEngEqtServices.UpdateEqtObject( context, jsonInArray );
    }
}
