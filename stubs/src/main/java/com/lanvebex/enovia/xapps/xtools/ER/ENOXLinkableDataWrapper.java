// Stand-in for the platform's ENOXLinkableDataWrapper: an object's linkable data, as the corpora hand it out.
package com.lanvebex.enovia.xapps.xtools.ER;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.common.linkabledata.ENOLinkableData;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import com.fasterxml.jackson.databind.JsonNode;

import jakarta.json.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ENOXLinkableDataWrapper {
    /** The id of the object that linkable data points at: its identifier, refused with 404 when no object has it. */
    public static String decodeRoot(Context context, JsonObject linkableData, boolean check) throws ENOXException {
        String id = linkableData.getString("identifier", null);
        if (id == null || context.db().object(id) == null) {
            throw new ENOXException(404, "object " + id + " does not exist");
        }
        return id;
    }

    public static ENOXJsonObjectBuilder encodeRoot(Context context, String physicalId) throws ENOXException {
        JsonNode item = context.db().object(physicalId);
        if (item == null) {
            throw new ENOXException(404, "object " + physicalId + " does not exist");
        }
        String type = item.path("type").asText();
        return new ENOXJsonObjectBuilder().add("source", ENOLinkableData.getSource(context)).add("type", type)
                .add("identifier", physicalId)
                .add("relativePath", ENOLinkableData.getRelativePath(physicalId, ENOLinkableData.getPublicResourceURI(context, type)));
    }

    /** The linkable data of each id that names an object of the data; the others are left out. */
    public static Map<String, ENOXJsonObjectBuilder> encodeRoots(Context context, List<String> physicalIds) throws ENOXException {
        Map<String, ENOXJsonObjectBuilder> roots = new HashMap<>();
        for (String id : physicalIds) {
            if (context.db().object(id) != null) {
                roots.put(id, encodeRoot(context, id));
            }
        }
        return roots;
    }
}
