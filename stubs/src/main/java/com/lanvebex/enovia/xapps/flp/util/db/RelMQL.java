// Stand-in for the platform's RelMQL: queries on connections, answered from the stand-in database.
package com.lanvebex.enovia.xapps.flp.util.db;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class RelMQL {
    /** The first value of a select on each connection, by its id; an id that names no connection has no entry. */
    public static Map<String, String> getDomainRelationshipInfo(Context context, List<String> ids, String select)
            throws ENOXException {
        Map<String, String> values = new HashMap<>();
        for (String id : ids) {
            JsonNode connection = context.db().connection(id);
            List<String> selected = context.db().select(connection, select);
            if (!selected.isEmpty()) {
                values.put(id, selected.get(0));
            }
        }
        return values;
    }
}
