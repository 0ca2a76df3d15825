/*
 * Exposes two create procedures for equipment: one creates Equipment references at root level, the
 * other creates Equipment instances under a Logical Item. Each logs an entry line, gets the
 * authoring service from dslogeqtFactory with the request context, and returns that service's list
 * of strings unchanged.
 */
package com.lanvebex.catia.xapps.dslogeqt.V1.procedures;

import com.lanvebex.catia.xapps.dslogeqt.interfaces.dslogeqtFactory;
import com.lanvebex.enovia.xapps.annotations.content;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.annotations.rootID;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

public class dslogeqtAuthoring {

    /**
     * Root-level create on dslogeqt:Equipment; the JSON body is forwarded as is, so all validation
     * and item creation happen in the service's createEqts.
     */
    @root(rootType = "dslogeqt:Equipment", operation = root.RootOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(description = "Creates Equipment References",
            summary = "Creates Equipments",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            response = "dslogeqt:Equipment",
            tag = "dslogeqt:Equipment"
    )
    public List<String> createEqtReferences(@context Object iContext, JsonObject json) throws ENOXException {
        System.out.println(" ==== createEqtReferences -- in ===");
        // The context arrives typed as Object and is cast to Context for both the factory lookup
        // and the service call; a value that is not a Context fails here with a
        // ClassCastException.
        return dslogeqtFactory.getAuthoringServices((Context) iContext).createEqts((Context) iContext, json);
    }

    /**
     * Content-level create: logItemId, bound as the root ID, names the Logical Item that receives
     * the new instances and is passed unchanged to createEqtInstances.
     */
    @content(rootType = "dslog:LogItem", contentType = "dslogeqt:EquipmentInst", operation = content.ContentOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(description = "Create Equipment Instances instanciated in a Logical Item",
            summary = "Create Equipment Instances",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            exposition = ENOXCommonConstants.Visibility.PUBLIC,
            response = "dslogeqt:EquipmentInst",
            tag = "dslogeqt:EquipmentInst"
    )
    public List<String> createEqtInstances(@context Object iContext, @rootID String logItemId, JsonObject json) throws ENOXException {
        System.out.println(" ==== createEqtInstances -- in ===");
        return dslogeqtFactory.getAuthoringServices((Context) iContext).createEqtInstances((Context) iContext, logItemId, json);
    }
}
