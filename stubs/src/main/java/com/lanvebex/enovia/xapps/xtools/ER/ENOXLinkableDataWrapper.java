// Stand-in for the platform's ENOXLinkableDataWrapper: an object's linkable data, as the corpora hand it out.
package com.lanvebex.enovia.xapps.xtools.ER;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.common.linkabledata.ENOLinkableData;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ENOXLinkableDataWrapper {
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

    /** encodeRoot of each id of an object of the data, keyed by id; an id the data lacks has no entry. */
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
