/*
 * Exposes the creation procedures of the net model: Net and NetGroup references, Net and NetGroup
 * instances inside a logical item, and shell connectors, connectors and pins inside an equipment.
 * Every method prints an entry line to standard output, casts the injected context to
 * matrix.db.Context, gets the authoring services from dslognetFactory for that context and hands
 * over the JSON body unchanged, returning the service's list as is. The annotations register each
 * method: @root for standalone references, @content for items created under the root named by
 * @rootID, and @csrf on all of them. Each also carries an OpenAPI description whose visibility is
 * public for net items and protected for equipment items.
 */
package com.lanvebex.catia.xapps.dslognet.V1.procedures;

import com.lanvebex.catia.xapps.dslognet.interfaces.dslognetFactory;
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

public class dslognetAuthoring {

    /**
     * A root creation of dslognet:Net takes no root ID because the created references stand alone;
     * the context arrives as Object and must be a matrix.db.Context, or the cast fails.
     */
    @root(rootType = {"dslognet:Net"}, operation = root.RootOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Create Nets",
            description = "Creates Net References",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            response = "dslognet:Net",
            tag = "dslognet:Net")
    public List<String> createNetReferences(@context Object context,
                                      JsonObject input) throws ENOXException {
        System.out.println(" ==== createNetReferences -- in ===");
        // The factory is asked for authoring services on every call, using the same context that
        // is then passed to createNets.
        return dslognetFactory.getAuthoringServices((Context) context).createNets((Context) context,
                input);
    }
    
    /**
     * Instances are created as content of a dslog:LogItem, whose ID arrives in rootId and is
     * passed to the service ahead of the body.
     */
    @content(rootType = {"dslog:LogItem"},
            contentType = "dslognet:NetInst",
            operation = content.ContentOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Create Net Instances",
            description = "Creates Net Instances instanciated in a Logical Item",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            response = "dslognet:NetInst",
            tag = "dslognet:NetInst")
    public List<String> createNetInstances(@context Object context, @rootID String rootId,
                                     JsonObject input) throws ENOXException {
        System.out.println(" ==== createNetInstances -- in ===");
        return dslognetFactory.getAuthoringServices((Context) context).createNetInstances((Context) context, rootId,
                input);
    }
    
    /**
     * Follows the same flow as createNetReferences, but creates dslognet:NetGroup references
     * through createNetGroups.
     */
    @root(rootType = {"dslognet:NetGroup"}, operation = root.RootOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Create Net Group",
            description = "Creates Net group References",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            response = "dslognet:NetGroup",
            tag = "dslognet:NetGroup")
    public List<String> createNetGroupReferences(@context Object context,
                                      JsonObject input) throws ENOXException {
        System.out.println(" ==== createNetGroupReferences -- in ===");
        return dslognetFactory.getAuthoringServices((Context) context).createNetGroups((Context) context,
                input);
    }
    
    /**
     * Creates dslognet:NetGroupInst content under the dslog:LogItem named by rootId, through
     * createNetGroupInstances.
     */
    @content(rootType = {"dslog:LogItem"},
            contentType = "dslognet:NetGroupInst",
            operation = content.ContentOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC,
            summary = "Create Net Group Instances",
            description = "Creates Net Group Instances instanciated in a Logical Item",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            response = "dslognet:NetGroupInst",
            tag = "dslognet:NetGroupInst")
    public List<String> createNetGroupInstances(@context Object context, @rootID String rootId,
                                     JsonObject input) throws ENOXException {
        System.out.println(" ==== createNetInstances -- in ===");
        return dslognetFactory.getAuthoringServices((Context) context).createNetGroupInstances((Context) context, rootId,
                input);
    }
    
    /**
     * Equipment content operations are documented with protected visibility, unlike the public net
     * operations above, and the equipment ID comes in rootID.
     */
    @content(rootType = {"dslogeqt:Equipment"},
            contentType = "dslognet:ShellConnector",
            operation = content.ContentOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PROTECTED,
            summary = "Create Shell connector",
            description = "Create Shell connector in an Equipment",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            response = "dslognet:ShellConnector",
            tag = "dslognet:ShellConnector")
    public List<String> createShellConnector(@context Object context, @rootID String rootID,
                                       JsonObject input) throws ENOXException {
        System.out.println(" ==== createShellConnector -- in ===");
        return dslognetFactory.getAuthoringServices((Context) context).createShellConnector((Context) context,
                rootID,input);
    }
    
    /**
     * Creates dslognet:Connector content in the equipment named by rootID; only the service method
     * differs from createShellConnector.
     */
    @content(rootType = {"dslogeqt:Equipment"},
            contentType = "dslognet:Connector",
            operation = content.ContentOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PROTECTED,
            summary = "Create connector",
            description = "Create connector in an Equipment",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            response = "dslognet:Connector",
            tag = "dslognet:Connector")
    public List<String> createConnector(@context Object context, @rootID String rootID,
                                       JsonObject input) throws ENOXException {
        System.out.println(" ==== createShellConnector -- in ===");
        return dslognetFactory.getAuthoringServices((Context) context).createConnector((Context) context,
                rootID,input);
    }

    /**
     * Creates dslognet:Pin content on the equipment named by rootID through the service's
     * createPin.
     */
    @content(rootType = {"dslogeqt:Equipment"},
            contentType = "dslognet:Pin",
            operation = content.ContentOperation.CREATE)
    @defaultParam(defaultParam.ParamTemplate.ALL)
    @csrf
    @openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PROTECTED,
            summary = "Create pin",
            description = "Create pin on an Equipment",
            bodyTemplate = openAPIProcedure.BodyTemplate.CREATE_ITEMS,
            response = "dslognet:Pin",
            tag = "dslognet:Pin")
    public List<String> createPin(@context Object context, @rootID String rootID,
                                       JsonObject input) throws ENOXException {
        System.out.println(" ==== createShellConnector -- in ===");
        return dslognetFactory.getAuthoringServices((Context) context).createPin((Context) context,
                rootID,input);
    }
    

}
