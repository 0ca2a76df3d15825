/*
 * Resolves, for a list of relationship physical ids, the object each relationship points to, and
 * returns an encoded description of that object keyed by the input id. The relationship lookup
 * goes through DomainRelationship.getInfo, and all targets are encoded in one batch by
 * ENOXLinkableDataWrapper.encodeRoots.
 */
package com.lanvebex.catia.xapps.dsengelec.V1.computed_properties;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.computedProperty;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXLinkableDataWrapper;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import matrix.db.Context;
import matrix.util.StringList;

public class dsengelecComputedProperties
{
    @computedProperty(name = "dsmvengelec:attribute.instanceDetails.referencedObject")
    public Map<String, ENOXJsonObjectBuilder> getEngInstanceReferencedObjectDetails(@context Context context, List<String> ids) throws ENOXException {
        
        Map<String, ENOXJsonObjectBuilder> engInstanceReferencedObjectDetails=new HashMap<String, ENOXJsonObjectBuilder>(ids.size());

        // First step maps each relationship physical id to the physical id of its "to" end; the
        // keys come from the query result, not from the input list.
        Map<String, Object> idRoots2Id = getDomainRelationshipInfo(context, ids, "to.physicalid");
        List<String> tmp = new ArrayList<String>();
        for (Object id : idRoots2Id.values()) tmp.add((String) id);
        Map<String, ENOXJsonObjectBuilder> id2Roots = ENOXLinkableDataWrapper.encodeRoots(context, tmp);
        // Second step chains both maps in input order; an id that the query did not return gets a
        // null target id here.
        for (String id : ids) engInstanceReferencedObjectDetails.put(id, id2Roots.get(idRoots2Id.get(id)));
        return engInstanceReferencedObjectDetails;
    }

    /**
     * Returns a Map<physicalID,attributeValue>
     */
    public Map<String, Object> getDomainRelationshipInfo(Context context, List<String> ids, String attribute ) throws ENOXException{
        MapList res = getDomainRelationshipInfo(context, ids.toArray(new String[0]), StringList.create("physicalid", attribute));
        HashMap<String, Object>resMap = new HashMap<>();
        res.forEach((Consumer<Map>) (mapping) -> {
            // Rows are keyed by the relationship's own physicalid, so a repeated id keeps the
            // value from the last row.
            resMap.put((String) mapping.get("physicalid"), mapping.get(attribute));
        });
        return resMap;
    }

    public MapList getDomainRelationshipInfo(Context context, String[] relIds, StringList resultSelects ) throws ENOXException {
        MapList mlRelIdsInfo;
        try {
            mlRelIdsInfo = DomainRelationship.getInfo(context, relIds, resultSelects);
        } catch (FrameworkException e) {
            // Database failures surface as an ENOXException with HTTP status 500, keeping the
            // original message and cause.
            throw new ENOXException(HttpURLConnection.HTTP_INTERNAL_ERROR, e.getMessage(), e);
        }
        return mlRelIdsInfo;
    }
}
